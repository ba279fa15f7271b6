/*
 * Unity banner listener that puts each loaded banner view into the SecurityActivity's
 * bannerAdLayout. Click, error, hide, show and unload events have empty bodies.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

class SecurityBannerListener implements IUnityBannerListener {
    final SecurityActivity activity;

    SecurityBannerListener(SecurityActivity securityActivity) {
        activity = securityActivity;
    }

    public void onUnityBannerClick(String placementId) {

    }

    public void onUnityBannerError(String error) {

    }

    public void onUnityBannerHide(String placementId) {

    }

    /**
     * Removing before adding lets the same view be re-attached to this layout on a repeated load,
     * since addView rejects a child that already has a parent.
     */
    public void onUnityBannerLoaded(String placementId, View view) {
        ((ViewGroup) activity.findViewById(R.id.bannerAdLayout)).removeView(view);
        ((ViewGroup) activity.findViewById(R.id.bannerAdLayout)).addView(view);
    }

    public void onUnityBannerShow(String placementId) {

    }

    public void onUnityBannerUnloaded(String placementId) {

    }
}
