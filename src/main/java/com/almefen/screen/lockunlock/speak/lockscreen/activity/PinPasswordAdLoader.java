package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Requests the video placement first, then posts PinPasswordBannerLoader 100 ms later on the same
 * handler's thread.
 */
class PinPasswordAdLoader implements Runnable {
    final PinPasswordActivity activity;
    final Handler handler;

    PinPasswordAdLoader(PinPasswordActivity pinPasswordActivity, Handler handler) {
        activity = pinPasswordActivity;
        this.handler = handler;
    }

    @Override
    public void run() {

        UnityAds.load(ApplicationClass.videoType);

        handler.postDelayed(new PinPasswordBannerLoader(this), 100);

    }
}
