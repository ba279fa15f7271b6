// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.AdView), which no registry
// here serves. Plain stand-in with no fill: an empty view that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
