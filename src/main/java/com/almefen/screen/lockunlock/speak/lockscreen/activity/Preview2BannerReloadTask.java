/*
 * Posted by Preview2AdRetryTask and reaches the activity through that task's field. It calls
 * showAd, then loads a banner into the same activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class Preview2BannerReloadTask implements Runnable {
    final Preview2AdRetryTask task;

    Preview2BannerReloadTask(Preview2AdRetryTask task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.showAd();
        UnityBanners.loadBanner(this.task.activity, ApplicationClass.bannerType);
    }
}
