package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;

class PreviewPatternClearRunnable implements Runnable {
    final PreviewActivity activity;

    PreviewPatternClearRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Writes an error-level log on every run before clearing plv_pattern.
     */
    public void run() {
        Log.e("LockScreenService-2", "run -> run");
        this.activity.plv_pattern.clearPattern();
    }
}
