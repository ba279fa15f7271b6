package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;

/**
 * Posted 2000 ms after a rejected pattern so the view resets only after the error has been seen.
 */
class OneTimeBackupPatternClearRunnable implements Runnable {
    final OneTimeBackupActivity activity;

    OneTimeBackupPatternClearRunnable(OneTimeBackupActivity oneTimeBackupActivity) {
        activity = oneTimeBackupActivity;
    }

    public void run() {
        Log.e("LockScreenService-2", "run -> run");
        activity.patternLockView.clearPattern();
    }
}
