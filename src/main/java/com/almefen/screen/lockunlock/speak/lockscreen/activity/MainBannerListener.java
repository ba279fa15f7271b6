/*
 * Receives Unity banner callbacks for MainActivity and acts only when a banner has loaded, placing
 * its view in bannerAdLayout; the unload, show, click, hide and error callbacks are empty and
 * change nothing.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

class MainBannerListener implements IUnityBannerListener {
    final MainActivity activity;

    MainBannerListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * The view is removed from bannerAdLayout before being added, so a banner that is reported
     * loaded again while already in that layout is re-added instead of making addView fail on a
     * view that still has a parent.
     */
    @Override
    public void onUnityBannerLoaded(String placementId, View view) {

        ((ViewGroup) activity.findViewById(R.id.bannerAdLayout)).removeView(view);
        ((ViewGroup) activity.findViewById(R.id.bannerAdLayout)).addView(view);

    }


    @Override
    public void onUnityBannerUnloaded(String placementId) {

    }


    @Override
    public void onUnityBannerShow(String placementId) {

    }


    @Override
    public void onUnityBannerClick(String placementId) {

    }


    @Override
    public void onUnityBannerHide(String placementId) {

    }


    @Override
    public void onUnityBannerError(String message) {

    }
}
