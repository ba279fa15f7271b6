/*
 * Runnable posted for PolicyActivity that asks Unity Ads to load the video placement from
 * ApplicationClass.videoType, then posts a PolicyBannerLoader on the same handler 100 ms later.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class PolicyAdLoader implements Runnable {
    final PolicyActivity activity;
    final Handler handler;

    PolicyAdLoader(PolicyActivity policyActivity, Handler handler) {
        activity = policyActivity;
        this.handler = handler;
    }
    @Override
    public void run() {
        UnityAds.load(ApplicationClass.videoType);
        // The follow-up step runs on this handler's thread after the load request.
        handler.postDelayed(new PolicyBannerLoader(this), 100);

    }
}
