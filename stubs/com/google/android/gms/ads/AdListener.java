// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads.AdListener), which no registry
// here serves. The callbacks are empty so subclasses may call super.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
