package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class PatternRefreshRunnable implements Runnable {
   final PatternPasswordActivity activity;

   PatternRefreshRunnable(PatternPasswordActivity activity) {
      this.activity = activity;
   }

   /**
    * Wraps showUnityAd so it can be posted to a Handler.
    */
   public void run() {
      this.activity.showUnityAd();
   }
}
