/*
 * Runs on the voice screen's handler. It starts the Unity video ad load, then posts a
 * VoiceBannerLoader 100 ms later, which shows the ad and requests a banner.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class VoiceAdLoader implements Runnable {
   final VoiceActivity activity;
   final Handler handler;

   VoiceAdLoader(VoiceActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   public void run() {
      UnityAds.load(ApplicationClass.videoType);
      this.handler.postDelayed(new VoiceBannerLoader(this), 100);
   }
}
