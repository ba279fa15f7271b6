// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.MobileAds), which no registry
// here serves. Plain stand-in with no fill: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
