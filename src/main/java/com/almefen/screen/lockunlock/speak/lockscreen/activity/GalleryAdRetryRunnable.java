/*
 * Fallback used by GalleryActivity when Unity Ads was not initialized. It requests the video
 * placement again, then schedules GalleryBannerRetryRunnable 100 ms later on the same handler to
 * show the ad and load the banner.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class GalleryAdRetryRunnable  implements Runnable {

    final GalleryActivity activity;
    final Handler handler;

    GalleryAdRetryRunnable(GalleryActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        this.handler.postDelayed(new GalleryBannerRetryRunnable(this), 100);
    }


}
