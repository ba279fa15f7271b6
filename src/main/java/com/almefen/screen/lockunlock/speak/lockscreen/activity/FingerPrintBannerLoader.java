package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Shows the video ad if ready, then loads the banner for the loader's activity.
 */
class FingerPrintBannerLoader implements Runnable {
    final FingerPrintAdLoader loader;

    FingerPrintBannerLoader(FingerPrintAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.activity.showUnityAd();
        UnityBanners.loadBanner(this.loader.activity, ApplicationClass.bannerType);
    }
}
