/*
 * Runs on the album screen's handler. It starts loading the Unity video ad, then posts an
 * AlbumBannerLoader 100 ms later, which shows that ad and requests a banner.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Handler;

import com.unity3d.ads.UnityAds;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;

class AlbumAdLoader implements Runnable {
   final AlbumImagesActivity activity;
   final Handler handler;

   AlbumAdLoader(AlbumImagesActivity activity, Handler handler) {
      this.activity = activity;
      this.handler = handler;
   }

   @Override
   public void run() {
      UnityAds.load(ApplicationClass.videoType);
      this.handler.postDelayed(new AlbumBannerLoader(this), 100);
   }
}
