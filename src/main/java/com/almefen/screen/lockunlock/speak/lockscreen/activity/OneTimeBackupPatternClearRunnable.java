/*
 * Runnable that writes a fixed error-level log line and then wipes the pattern shown in
 * OneTimeBackupActivity's patternLockView.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;

/**
 * Clears the pattern view.
 */
class OneTimeBackupPatternClearRunnable implements Runnable {
    final OneTimeBackupActivity activity;

    OneTimeBackupPatternClearRunnable(OneTimeBackupActivity oneTimeBackupActivity) {
        activity = oneTimeBackupActivity;
    }

    public void run() {
        Log.e("LockScreenService-2", "run -> run");
        // patternLockView is read when the task runs, not when it is constructed, so it must be
        // set by then.
        activity.patternLockView.clearPattern();
    }
}
