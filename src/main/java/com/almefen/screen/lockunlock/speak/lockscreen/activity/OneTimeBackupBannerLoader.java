/*
 * When run, first tries to show the video ad on the activity held by the given
 * OneTimeBackupAdLoader, then requests a banner for the configured banner placement.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class OneTimeBackupBannerLoader implements Runnable {
    final OneTimeBackupAdLoader loader;

    OneTimeBackupBannerLoader(OneTimeBackupAdLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.activity.showUnityAd();
        UnityBanners.loadBanner(loader.activity, ApplicationClass.bannerType);
    }
}
