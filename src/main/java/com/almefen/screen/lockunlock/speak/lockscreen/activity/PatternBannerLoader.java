/*
 * Banner step of the pattern ad sequence, reaching the activity through its PatternAdLoader. It
 * shows the video ad and then requests a Unity banner for the activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class PatternBannerLoader implements Runnable {
   final PatternAdLoader loader;

   PatternBannerLoader(PatternAdLoader loader) {
      this.loader = loader;
   }

   public void run() {
      this.loader.activity.showUnityAd();
      UnityBanners.loadBanner(this.loader.activity, ApplicationClass.bannerType);
   }
}
