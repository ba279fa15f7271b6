/*
 * Unity Ads listener tied to a Preview2Activity. All four callbacks have empty bodies, so finish,
 * error, start and ready events for any placement reach it and change nothing.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class Preview2AdsListener implements IUnityAdsListener {
    final Preview2Activity activity;

    Preview2AdsListener(Preview2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
    }

    @Override
    public void onUnityAdsStart(String s) {
    }

    @Override
    public void onUnityAdsReady(String s) {
    }
}
