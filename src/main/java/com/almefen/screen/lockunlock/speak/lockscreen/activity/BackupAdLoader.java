/*
 * Runnable posted on a Handler for BackupActivity that asks Unity Ads to load the video placement
 * named by ApplicationClass.videoType, then posts a BackupBannerLoader on the same handler 100 ms
 * later.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BackupAdLoader implements Runnable {
    final BackupActivity activity;
    final Handler handler;

    BackupAdLoader(BackupActivity backupActivity, Handler handler) {
        activity = backupActivity;
        this.handler = handler;
    }
    @Override
    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        // The 100 ms delay runs the show-and-banner step on the handler's thread after the load
        // request has been issued.
        handler.postDelayed(new BackupBannerLoader(this), 100);

    }
}
