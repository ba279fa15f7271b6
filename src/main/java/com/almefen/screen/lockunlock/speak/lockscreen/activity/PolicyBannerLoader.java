package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Second half of the PolicyAdLoader chain: 100 ms after the video load request, it calls
 * PolicyActivity.showUnityAd and then loads the banner into that activity.
 */
class PolicyBannerLoader implements Runnable {
    final PolicyAdLoader adLoader;

    PolicyBannerLoader(PolicyAdLoader policyAdLoader) {
        adLoader = policyAdLoader;
    }

    @Override
    public void run() {
        adLoader.activity.showUnityAd();
        UnityBanners.loadBanner(adLoader.activity, ApplicationClass.bannerType);

    }
}
