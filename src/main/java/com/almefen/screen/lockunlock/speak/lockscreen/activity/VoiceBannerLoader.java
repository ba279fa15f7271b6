/*
 * Banner step of the voice ad sequence, which reads the activity from its VoiceAdLoader. It shows
 * the video ad, then requests a Unity banner for that activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class VoiceBannerLoader implements Runnable {
   final VoiceAdLoader loader;

   VoiceBannerLoader(VoiceAdLoader loader) {
      this.loader = loader;
   }

   public void run() {
      this.loader.activity.showUnityAd();
      UnityBanners.loadBanner(this.loader.activity, ApplicationClass.bannerType);
   }
}
