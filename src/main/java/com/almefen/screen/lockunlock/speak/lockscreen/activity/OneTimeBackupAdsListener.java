/*
 * Unity Ads listener for OneTimeBackupActivity whose ready, start, finish and error callbacks all
 * have empty bodies, so ad events are received but change nothing on the stored activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class OneTimeBackupAdsListener implements IUnityAdsListener {
    final OneTimeBackupActivity activity;

    OneTimeBackupAdsListener(OneTimeBackupActivity oneTimeBackupActivity) {
        activity = oneTimeBackupActivity;
    }

    public void onUnityAdsReady(String str) {
    }

    public void onUnityAdsStart(String str) {
    }

    public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
    }
}
