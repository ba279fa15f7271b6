package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Second stage after SecurityAdsRunnable. It tries to show the ad, then loads the banner on the
 * parent's activity.
 */
class SecurityBannerRunnable implements Runnable {
    final SecurityAdsRunnable parent;

    SecurityBannerRunnable(SecurityAdsRunnable securityAds) {
        parent = securityAds;
    }

    public void run() {
        parent.activity.showAd();
        UnityBanners.loadBanner(parent.activity, ApplicationClass.bannerType);
    }
}
