/*
 * A Runnable that requests a video load, then posts a Preview2BannerReloadTask 100 ms later on the
 * same handler. That task reads both fields kept here.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class Preview2AdRetryTask implements Runnable {
    final Preview2Activity activity;
    final Handler handler;

    Preview2AdRetryTask(Preview2Activity preview2Activity, Handler handler2) {
        this.activity = preview2Activity;
        this.handler = handler2;
    }

    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        this.handler.postDelayed(new Preview2BannerReloadTask(this), 100);
    }
}
