/*
 * Unity Ads listener kept for SecurityActivity; all four callbacks are empty, so ready, start,
 * finish and error events change nothing on that screen.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class SecurityAdsListener implements IUnityAdsListener {
    final SecurityActivity activity;

    SecurityAdsListener(SecurityActivity securityActivity) {
        activity = securityActivity;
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
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
