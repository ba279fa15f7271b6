/*
 * Reaches FontStyleActivity through a FontStyleAdLoader's activity field. It shows the video if
 * ready, then loads a banner into that activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class FontStyleBannerRetryTask implements Runnable {
    final FontStyleAdLoader task;

    FontStyleBannerRetryTask(FontStyleAdLoader fontStyleAdLoader) {
        this.task = fontStyleAdLoader;
    }

    public void run() {
        this.task.activity.showUnityAd();
        UnityBanners.loadBanner(this.task.activity, ApplicationClass.bannerType);
    }
}
