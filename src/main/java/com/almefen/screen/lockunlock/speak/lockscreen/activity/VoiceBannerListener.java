package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

/**
 * Puts the loaded Unity banner into VoiceActivity's bannerAdLayout container. The unloaded, show,
 * click, hide and error callbacks have empty bodies, so only a successful load changes the screen.
 */
class VoiceBannerListener implements IUnityBannerListener {
    final VoiceActivity activity;

    VoiceBannerListener(VoiceActivity voiceActivity) {
        activity = voiceActivity;
    }

    /**
     * Removing before adding means a view already in bannerAdLayout is re-added without addView
     * throwing over an existing parent; removeView leaves the layout untouched when the view is
     * not yet a child.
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
