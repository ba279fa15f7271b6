package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.google.android.gms.ads.c_2;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BackupAdCloseListener extends c_2 {
    final BackupActivity activity;

    BackupAdCloseListener(BackupActivity backupActivity) {
        super();
        activity = backupActivity;
    }

    @Override
    public void a() {
        super.a();
        // interstitialAd must be non-null here. It is used before it is nulled, and swapping these
        // lines would throw NullPointerException.
        ApplicationClass.getInstance().interstitialAd.a((c_2) null);
        ApplicationClass.getInstance().interstitialAd = null;
        ApplicationClass.getInstance().adRequest = null;
        ApplicationClass.getInstance().initInterstitialAd();
        // The pattern screen opens only after the shared interstitial and request have been reset.
        activity.openPatternPassword();
    }

    @Override
    public void d() {
        super.d();
    }

    @Override
    public void a(int i) {
        super.a(i);
    }
}
