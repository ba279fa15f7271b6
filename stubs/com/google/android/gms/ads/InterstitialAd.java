// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.InterstitialAd), which no
// registry here serves. Plain stand-in with no fill: the ad never reports loaded, so show does
// nothing and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
