/*
 * Ad event listener that MainActivity registers with UnityAds. Every callback is empty, so ready,
 * start, finish and error events are received and ignored.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class MainAdsListener implements IUnityAdsListener {
    final MainActivity mainActivity;

    MainAdsListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onUnityAdsReady(String zoneId) {

    }

    @Override
    public void onUnityAdsStart(String zoneId) {

    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
