package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class SettingsRefreshRunnable implements Runnable {
   final SettingsActivity activity;

   SettingsRefreshRunnable(SettingsActivity activity) {
      this.activity = activity;
   }

   /**
    * Wraps showUnityAd so it can be posted to a Handler.
    */
   public void run() {
      this.activity.showUnityAd();
   }
}
