/*
 * Runnable that tells the voice activity to show its Unity video ad when it runs.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class VoiceShowAdRunnable implements Runnable {
   final VoiceActivity activity;

   VoiceShowAdRunnable(VoiceActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showUnityAd();
   }
}
