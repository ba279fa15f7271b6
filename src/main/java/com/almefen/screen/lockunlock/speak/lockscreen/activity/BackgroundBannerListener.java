/*
 * Receives Unity banner callbacks for the background screen. A loaded banner is put into the
 * bannerAdLayout container, and every other banner event is left without effect.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.services.banners.IUnityBannerListener;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

class BackgroundBannerListener implements IUnityBannerListener {
   final BackgroundActivity activity;

   BackgroundBannerListener(BackgroundActivity activity) {
      this.activity = activity;
   }

   /**
    * Removing the view first lets a banner that already sits in bannerAdLayout be added again.
    * Otherwise addView would throw because the child already has a parent.
    */
   public void onUnityBannerLoaded(String placementId, View view) {
      ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).removeView(view);
      ((ViewGroup) this.activity.findViewById(R.id.bannerAdLayout)).addView(view);
   }
   public void onUnityBannerUnloaded(String placementId) {
   }
   public void onUnityBannerShow(String placementId) {
   }
   public void onUnityBannerClick(String placementId) {
   }
   public void onUnityBannerHide(String placementId) {
   }
   public void onUnityBannerError(String message) {
   }
}
