package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class BackgroundAdLoader implements Runnable {
   final BackgroundActivity activity;
   final Handler handler;

   BackgroundAdLoader(BackgroundActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   /**
    * Starts loading the video ad, then 100 ms later posts BackgroundBannerLoader with this loader.
    */
   public void run() {
      UnityAds.load(ApplicationClass.videoType);
      this.handler.postDelayed(new BackgroundBannerLoader(this), 100);
   }
}
