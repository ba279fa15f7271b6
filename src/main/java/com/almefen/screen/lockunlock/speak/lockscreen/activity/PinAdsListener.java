/*
 * Unity Ads listener for the PIN screen. Its start, ready, error and finish callbacks are empty,
 * so no video ad event affects that screen. It only holds the activity it was given.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class PinAdsListener implements IUnityAdsListener {
   public void onUnityAdsStart(String zoneId) {
   }
   public void onUnityAdsReady(String zoneId) {
   }
   public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
   }
   public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
   }

   final PinPasswordActivity activity;

   PinAdsListener(PinPasswordActivity activity) {
      this.activity = activity;
   }

}
