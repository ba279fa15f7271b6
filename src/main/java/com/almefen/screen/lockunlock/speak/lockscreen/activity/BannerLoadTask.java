/*
 * Runnable that tries to show the held activity's video ad, then asks the ads SDK to load a banner
 * into that same activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BannerLoadTask implements Runnable {
    final AdReloadTask loader;

    BannerLoadTask(AdReloadTask loader) {
        this.loader = loader;
    }

    public void run() {
        this.loader.activity.showAd();
        UnityBanners.loadBanner(this.loader.activity, ApplicationClass.bannerType);
    }
}
