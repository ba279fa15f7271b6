/*
 * Second step of the chain started by BackupAdLoader: it runs on the handler's thread 100 ms after
 * the video load request, asks BackupActivity to show its Unity ad, then loads the banner into
 * that activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BackupBannerLoader implements Runnable {
    final BackupAdLoader adLoader;

    BackupBannerLoader(BackupAdLoader backupAdLoader) {
        adLoader = backupAdLoader;
    }

    @Override
    public void run() {
        adLoader.activity.showUnityAd();
        UnityBanners.loadBanner(adLoader.activity, ApplicationClass.bannerType);


    }
}
