package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads lifecycle listener bound to BackupActivity. Every callback body is empty, so ready,
 * start, finish and error events for any placement change no state in the activity from here.
 */
class BackupUnityAdsListener implements IUnityAdsListener {
    final BackupActivity activity;

    BackupUnityAdsListener(BackupActivity backupActivity) {
        activity = backupActivity;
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
