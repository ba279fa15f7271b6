package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

class FontStyleBannerListener implements IUnityBannerListener {
    final FontStyleActivity activity;

    FontStyleBannerListener(FontStyleActivity activity) {
        this.activity = activity;
    }

    public void onUnityBannerClick(String placementId) {
    }

    public void onUnityBannerHide(String placementId) {
    }

    /**
     * Removing the view first keeps a banner that is already in bannerAdLayout from being added
     * there twice.
     */
    public void onUnityBannerLoaded(String placementId, View view) {
        ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).removeView(view);
        ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).addView(view);
    }

    public void onUnityBannerUnloaded(String placementId) {
    }

    public void onUnityBannerError(String message) {
    }

    public void onUnityBannerShow(String placementId) {
    }
}
