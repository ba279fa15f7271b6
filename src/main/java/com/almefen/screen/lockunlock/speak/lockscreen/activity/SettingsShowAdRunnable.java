/*
 * Runnable that, when it runs, asks the settings activity to show its Unity video ad.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class SettingsShowAdRunnable implements Runnable {
   final SettingsActivity activity;

   SettingsShowAdRunnable(SettingsActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showUnityAd();
   }
}
