/*
 * Unity Ads listener for AlbumImagesActivity whose four callbacks (ready, start, finish, error)
 * all have empty bodies, so no ad event changes the activity even though a reference to it is
 * kept.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class AlbumImagesAdsListener implements IUnityAdsListener {
    final AlbumImagesActivity activity;

    AlbumImagesAdsListener(AlbumImagesActivity albumImagesActivity) {
        activity = albumImagesActivity;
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
