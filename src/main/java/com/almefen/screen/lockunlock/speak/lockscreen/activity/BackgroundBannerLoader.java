/*
 * A Runnable that, when run, calls showUnityAd on the loader's activity and then has UnityBanners
 * load a banner of ApplicationClass.bannerType for that same activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BackgroundBannerLoader implements Runnable {
   final BackgroundAdLoader loader;

   BackgroundBannerLoader(BackgroundAdLoader loader) {
      this.loader = loader;
   }

   public void run() {
      this.loader.activity.showUnityAd();
      UnityBanners.loadBanner(this.loader.activity, ApplicationClass.bannerType);
   }
}
