package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class ActivityBannerLoader implements Runnable {
   final PinPasswordAdLoader host;

   ActivityBannerLoader(PinPasswordAdLoader host) {
      this.host = host;
   }

   /**
    * This is the second step after PinPasswordAdLoader's delay. It shows the video ad, then loads
    * the banner on its activity.
    */
   public void run() {
      this.host.activity.showUnityAd();
      UnityBanners.loadBanner(this.host.activity, ApplicationClass.bannerType);
   }
}
