package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Every callback here is empty, so registering this listener changes nothing in PolicyActivity
 * when Unity ads load, play or fail.
 */
class PolicyAdsListener implements IUnityAdsListener {
    final PolicyActivity activity;

    PolicyAdsListener(PolicyActivity policyActivity) {
        activity = policyActivity;
    }

    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {


    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

    }
}
