package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Requests the video load, then runs SecurityBannerLoader 100 ms later on the same handler. This
 * puts the show attempt after the load request.
 */
class SecurityAdLoader implements Runnable {
    final SecurityActivity activity;
    final Handler handler;

    SecurityAdLoader(SecurityActivity securityActivity, Handler handler) {
        activity = securityActivity;
        this.handler = handler;
    }

    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        handler.postDelayed(new SecurityBannerLoader(this), 100);
    }
}
