package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Registered as the Unity ads listener. Every callback is empty, so ready, finish and error events
 * cause no action.
 */
class AlbumImagesAdsListener implements IUnityAdsListener {
    final AlbumImagesActivity activity;

    AlbumImagesAdsListener(AlbumImagesActivity albumImagesActivity) {
        activity = albumImagesActivity;
    }

    public void onUnityAdsReady(String placementId) {
    }

    public void onUnityAdsStart(String placementId) {
    }

    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    }

    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }
}
