package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Shows the interstitial if ready, then reloads the banner for the held activity.
 */
class PasswordActivityBannerRunnable implements Runnable {
    final UnityAdsReloader holder;

    PasswordActivityBannerRunnable(UnityAdsReloader holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.activity.showUnityAd();
        UnityBanners.loadBanner(this.holder.activity, ApplicationClass.bannerType);
    }
}
