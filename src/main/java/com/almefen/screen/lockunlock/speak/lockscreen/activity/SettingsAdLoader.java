/*
 * Runs on the settings screen's handler. It starts loading the Unity video ad, then posts a
 * SettingsBannerLoader 100 ms later, which shows the ad and requests a banner.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class SettingsAdLoader implements Runnable {
   final SettingsActivity activity;
   final Handler handler;

   SettingsAdLoader(SettingsActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   public void run() {
      UnityAds.load(ApplicationClass.videoType);
      this.handler.postDelayed(new SettingsBannerLoader(this), 100);
   }
}
