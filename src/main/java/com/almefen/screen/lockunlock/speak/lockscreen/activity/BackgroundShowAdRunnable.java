/*
 * Runnable that, when it runs, asks the background activity to show its Unity video ad.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class BackgroundShowAdRunnable implements Runnable {
   final BackgroundActivity activity;

   BackgroundShowAdRunnable(BackgroundActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showUnityAd();
   }
}
