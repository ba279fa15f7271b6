package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class VoiceRefreshRunnable implements Runnable {
   final VoiceActivity activity;

   VoiceRefreshRunnable(VoiceActivity activity) {
      this.activity = activity;
   }

   /**
    * Wraps showUnityAd so it can be posted to a Handler.
    */
   public void run() {
      this.activity.showUnityAd();
   }
}
