/*
 * Runnable that, when it runs, tells the PIN activity to show its Unity video ad.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class PinShowAdRunnable implements Runnable {
   final PinPasswordActivity activity;

   PinShowAdRunnable(PinPasswordActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showUnityAd();
   }
}
