package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Second stage after SecurityAdLoader. It tries to show the ad, then loads the banner on the
 * loader's activity.
 */
class SecurityBannerLoader implements Runnable {
    final SecurityAdLoader loader;

    SecurityBannerLoader(SecurityAdLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.showAd();
        UnityBanners.loadBanner(loader.activity, ApplicationClass.bannerType);
    }
}
