package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class PinRefreshRunnable implements Runnable {
   final PinPasswordActivity activity;

   PinRefreshRunnable(PinPasswordActivity activity) {
      this.activity = activity;
   }

   /**
    * Wraps showUnityAd so it can be posted to a Handler.
    */
   public void run() {
      this.activity.showUnityAd();
   }
}
