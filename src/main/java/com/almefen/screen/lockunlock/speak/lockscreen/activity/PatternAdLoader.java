/*
 * Runs on the pattern screen's handler. It starts the Unity video ad load, then 100 ms later posts
 * a PatternBannerLoader, which shows that ad and requests a banner.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class PatternAdLoader implements Runnable {
   final PatternPasswordActivity activity;
   final Handler handler;

   PatternAdLoader(PatternPasswordActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   public void run() {
      UnityAds.load(ApplicationClass.videoType);
      this.handler.postDelayed(new PatternBannerLoader(this), 100);
   }
}
