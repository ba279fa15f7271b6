/*
 * Listens to the app-wide interstitial that proceedToNextScreen has shown. When the ad is closed
 * it detaches itself, clears the shared ad and request, and asks the application to load a new
 * one. Only then does it open PolicyActivity, so the next screen follows the ad. Load and failure
 * events only call super.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;

class HomeInterstitialAdCallback extends AdListener {
    final SplashHomeActivity activity;

    HomeInterstitialAdCallback(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The listener is detached before the reference is cleared, so the old ad no longer calls
        // back into this activity.
        ApplicationClass.getInstance().interstitialAd.setAdListener(null);
        ApplicationClass.getInstance().interstitialAd = null;
        ApplicationClass.getInstance().adRequest = null;
        ApplicationClass.getInstance().initInterstitialAd();
        activity.startActivity(new Intent(this.activity, PolicyActivity.class));
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
