/*
 * Runnable that asks the pattern-password activity to show its Unity video ad when it runs.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class PatternShowAdRunnable implements Runnable {
   final PatternPasswordActivity activity;

   PatternShowAdRunnable(PatternPasswordActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.showUnityAd();
   }
}
