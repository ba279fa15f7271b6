/*
 * Second step of the album ad sequence, which reaches the activity through its AlbumAdLoader. It
 * shows the video ad, then requests a Unity banner for that activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class AlbumBannerLoader implements Runnable {
    final AlbumAdLoader loader;

    AlbumBannerLoader(AlbumAdLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.showUnityAd();
        UnityBanners.loadBanner(loader.activity, ApplicationClass.bannerType);
    }
}
