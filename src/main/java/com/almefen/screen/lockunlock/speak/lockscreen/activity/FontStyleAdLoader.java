/*
 * Runnable that asks Unity Ads to load the ApplicationClass.videoType placement. It then posts a
 * FontStyleBannerRetryTask, given this loader, to run 100 ms later on the same handler.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class FontStyleAdLoader implements Runnable {
    final FontStyleActivity activity;
    final Handler handler;

    FontStyleAdLoader(FontStyleActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        this.handler.postDelayed(new FontStyleBannerRetryTask(this), 100);
    }
}
