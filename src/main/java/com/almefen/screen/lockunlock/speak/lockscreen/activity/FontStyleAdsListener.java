/*
 * An ad listener that FontStyleActivity.onCreate registers. Every callback is empty, so ready,
 * start, finish and error events cause no action here, and the activity reference is only kept.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class FontStyleAdsListener implements IUnityAdsListener {
    final FontStyleActivity activity;

    FontStyleAdsListener(FontStyleActivity fontStyleActivity) {
        this.activity = fontStyleActivity;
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
