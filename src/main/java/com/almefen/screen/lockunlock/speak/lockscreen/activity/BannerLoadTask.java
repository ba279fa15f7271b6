package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BannerLoadTask implements Runnable {
    final AdReloadTask holder;

    BannerLoadTask(AdReloadTask holder) {
        this.holder = holder;
    }

    /**
     * Shows the video if it is ready, then requests a new banner for the same activity.
     */
    public void run() {
        this.holder.activity.showAd();
        UnityBanners.loadBanner(this.holder.activity, ApplicationClass.bannerType);
    }
}
