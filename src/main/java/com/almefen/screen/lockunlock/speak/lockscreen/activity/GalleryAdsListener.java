/*
 * Registered by GalleryActivity as the Unity Ads listener. Every callback body is empty, so ready,
 * start, error and finish events, including the finish state, are received and ignored.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class GalleryAdsListener implements IUnityAdsListener {
    final GalleryActivity activity;

    GalleryAdsListener(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onUnityAdsReady(String str) {
    }

    public void onUnityAdsStart(String str) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String str) {
    }

    public void onUnityAdsFinish(String str, UnityAds.FinishState finishState) {
    }
}
