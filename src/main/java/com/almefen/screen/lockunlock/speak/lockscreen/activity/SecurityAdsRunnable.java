package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Requests the video load, then runs SecurityBannerRunnable 100 ms later on the same handler. This
 * puts the show attempt after the load request.
 */
class SecurityAdsRunnable implements Runnable {
    final SecurityActivity activity;
    final Handler handler;

    SecurityAdsRunnable(SecurityActivity securityActivity, Handler handler2) {
        activity = securityActivity;
        handler = handler2;
    }

    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        handler.postDelayed(new SecurityBannerRunnable(this), 100);
    }
}
