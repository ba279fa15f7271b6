package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

/**
 * Adds the loaded Unity banner view to PolicyActivity's bannerAdLayout container. Every other
 * banner callback has an empty body, so unload, show, click, hide and error events are ignored.
 */
class PolicyBannerListener implements IUnityBannerListener {
    final PolicyActivity activity;

    PolicyBannerListener(PolicyActivity policyActivity) {
        activity = policyActivity;
    }

    /**
     * The view is removed from the same container before it is added, so a repeated load of a view
     * already placed there does not throw in addView.
     */
    @Override
    public void onUnityBannerLoaded(String s, View view) {
        ((ViewGroup) activity.findViewById(R.id.bannerAdLayout)).removeView(view);
        ((ViewGroup) activity.findViewById(R.id.bannerAdLayout)).addView(view);
    }

    @Override
    public void onUnityBannerUnloaded(String s) {

    }

    @Override
    public void onUnityBannerShow(String s) {

    }

    @Override
    public void onUnityBannerClick(String s) {

    }

    @Override
    public void onUnityBannerHide(String s) {

    }

    @Override
    public void onUnityBannerError(String s) {

    }
}
