package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads listener tied to FingerPrintPasswordActivity. All four callbacks (ready, start,
 * finish, error) have empty bodies, so registering it lets ad events arrive without changing
 * anything in the activity.
 */
class FingerPrintAdsListener implements IUnityAdsListener {
    final FingerPrintPasswordActivity activity;

    FingerPrintAdsListener(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        activity = fingerPrintPasswordActivity;
    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {


    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
