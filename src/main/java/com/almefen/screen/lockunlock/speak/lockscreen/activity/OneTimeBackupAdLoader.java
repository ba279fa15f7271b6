/*
 * Keeps the backup screen and its handler together, so the ad sequence is scheduled on that
 * handler. The banner step it posts reads the activity back through this loader.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

/**
 * Starts loading the video ad, then 100 ms later posts OneTimeBackupBannerLoader with this loader.
 */
class OneTimeBackupAdLoader implements Runnable {
   final OneTimeBackupActivity activity;
   final Handler handler;

   OneTimeBackupAdLoader(OneTimeBackupActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      UnityAds.load(ApplicationClass.videoType);
      this.handler.postDelayed(new OneTimeBackupBannerLoader(this), 100);
   }
}
