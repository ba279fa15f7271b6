/*
 * Banner step tied to a PinPasswordAdLoader, from which it reads the PIN activity. It shows that
 * activity's video ad, then requests a Unity banner for it.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class PinPasswordBannerLoader implements Runnable {
   final PinPasswordAdLoader loader;

   PinPasswordBannerLoader(PinPasswordAdLoader loader) {
      this.loader = loader;
   }

   public void run() {
      this.loader.activity.showUnityAd();
      UnityBanners.loadBanner(this.loader.activity, ApplicationClass.bannerType);
   }
}
