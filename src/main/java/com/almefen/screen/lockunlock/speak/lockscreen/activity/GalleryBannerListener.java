/*
 * Unity banner listener for the gallery screen. When a banner loads, its view is placed into the
 * bannerAdLayout container; unload, show, click, hide and error events are ignored.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

class GalleryBannerListener implements IUnityBannerListener {
    final GalleryActivity gallery;

    GalleryBannerListener(GalleryActivity activity) {
        this.gallery = activity;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        ViewGroup container=gallery.findViewById(R.id.bannerAdLayout);
        // addView throws if the view still has a parent. Removing it from this container first
        // covers the case where an earlier load already placed it there.
        container.removeView(view);
         container=gallery.findViewById(R.id.bannerAdLayout);
        container.addView(view);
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
