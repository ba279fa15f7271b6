package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Runs for an AlbumAdLoader. It tries the video on that loader's activity first, then loads the
 * banner placement.
 */
class VoiceBannerRunnable implements Runnable {
    final AlbumAdLoader owner;

    VoiceBannerRunnable(AlbumAdLoader albumAdLoader) {
        owner = albumAdLoader;
    }

    public void run() {
        owner.activity.showUnityAd();
        UnityBanners.loadBanner(owner.activity, ApplicationClass.bannerType);
    }
}
