/*
 * AdMob listener that, once BackupActivity's interstitial closes, detaches itself, clears the
 * shared interstitialAd and adRequest on ApplicationClass, calls initInterstitialAd, and then
 * opens the pattern password screen.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.google.android.gms.ads.AdListener;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BackupPatternAdListener extends AdListener {
    final BackupActivity activity;

    BackupPatternAdListener(BackupActivity backupActivity) {
        super();
        activity = backupActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Must run while interstitialAd still holds the closed ad; detaching before nulling keeps
        // the old ad from reaching this activity again.
        ApplicationClass.getInstance().interstitialAd.setAdListener(null);
        ApplicationClass.getInstance().interstitialAd = null;
        ApplicationClass.getInstance().adRequest = null;
        ApplicationClass.getInstance().initInterstitialAd();
        activity.openPatternPassword();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    /**
     * Load failures only go to the superclass, so the pattern screen opens only after a close.
     */
    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }
}
