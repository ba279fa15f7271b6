package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Runs for a OneTimeBackupAdLoader. It tries the video first, then requests the banner for the
 * same activity.
 */
class BackupBannerRunnable implements Runnable {
    final OneTimeBackupAdLoader owner;

    BackupBannerRunnable(OneTimeBackupAdLoader oneTimeBackupAdLoader) {
        owner = oneTimeBackupAdLoader;
    }

    public void run() {
        owner.activity.showUnityAd();
        UnityBanners.loadBanner(owner.activity, ApplicationClass.bannerType);
    }
}
