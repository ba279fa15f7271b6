/*
 * Second step of the retry chain started by GalleryAdRetryRunnable. It reaches the activity
 * through that task, attempts to show the video ad, then requests the banner placement.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class GalleryBannerRetryRunnable  implements Runnable {

    final GalleryAdRetryRunnable retryTask;

    GalleryBannerRetryRunnable(GalleryAdRetryRunnable retryTask) {
        this.retryTask = retryTask;
    }

    public void run() {
        this.retryTask.activity.showAd();
        UnityBanners.loadBanner(this.retryTask.activity, ApplicationClass.bannerType);
    }
}
