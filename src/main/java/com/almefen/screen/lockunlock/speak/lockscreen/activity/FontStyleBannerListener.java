/*
 * Unity banner callback for FontStyleActivity. Only a loaded banner causes work: the delivered
 * view is placed into the bannerAdLayout container, and the other five callbacks ignore their
 * events.
 */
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

    public void onUnityBannerClick(String str) {
    }

    public void onUnityBannerHide(String str) {
    }

    /**
     * Removing the view first lets a banner view that is already a child of bannerAdLayout be
     * added again, without addView throwing because the view already has a parent.
     */
    public void onUnityBannerLoaded(String str, View view) {
        ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).removeView(view);
        ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).addView(view);
    }

    public void onUnityBannerUnloaded(String str) {
    }

    public void onUnityBannerError(String str) {
    }

    public void onUnityBannerShow(String str) {
    }
}
