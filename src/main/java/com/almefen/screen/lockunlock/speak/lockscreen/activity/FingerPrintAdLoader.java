/*
 * Runnable for a Handler: asks Unity to load the video placement, then after 100 ms posts
 * FingerPrintBannerLoader, built from itself, on the same handler.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class FingerPrintAdLoader implements Runnable {

    final FingerPrintPasswordActivity activity;
    final Handler handler;

    FingerPrintAdLoader(FingerPrintPasswordActivity activity, Handler handler){
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        handler.postDelayed(new FingerPrintBannerLoader(this), 100);
    }
}
