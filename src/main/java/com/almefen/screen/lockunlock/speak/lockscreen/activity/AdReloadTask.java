/*
 * Runnable that, when run, asks UnityAds to load the ApplicationClass.videoType placement and then
 * posts a BannerLoadTask, built around this task, on the same handler 100 ms later.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class AdReloadTask implements Runnable {
    final MainActivity activity;
    final Handler handler;

    AdReloadTask(MainActivity mainActivity, Handler handler) {
        activity = mainActivity;
        this.handler = handler;
    }


    @Override
    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        handler.postDelayed(new BannerLoadTask(this), 100);

    }
}
