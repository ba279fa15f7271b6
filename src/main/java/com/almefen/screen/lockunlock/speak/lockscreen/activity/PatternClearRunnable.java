/*
 * Runnable that writes an error-level log line and then clears the drawn pattern from the
 * activity's pattern view, leaving an empty grid.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;

class PatternClearRunnable implements Runnable {
   final PatternPasswordActivity activity;

   PatternClearRunnable(PatternPasswordActivity activity) {
      this.activity = activity;
   }

   public void run() {
       Log.e("LockScreenService-2", "run -> run");
      this.activity.patternLockView.clearPattern();
   }
}
