/*
 * Posted by ServiceUtils.startCountdown; each run lowers the shared count, shows it, and reposts
 * itself on the same handler a second later. Example: 1 becomes 0 and shows "wait for 0 seconds.",
 * then 0 becomes -1 and shows "Done!" with no repost.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.utils;

import android.os.Handler;
import android.widget.TextView;

/**
 * Counts ServiceUtils.lockoutSeconds down by one each second, stopping after it reaches -1.
 */
class LockoutTickRunnable implements Runnable {
    final Handler handler;
    final TextView timerText;

    LockoutTickRunnable(Handler handler, TextView timerText) {
        this.handler = handler;
        this.timerText = timerText;
    }

    @Override
    public void run() {
        ServiceUtils.lockoutSeconds--;
        if (ServiceUtils.lockoutSeconds > -1) {
            timerText.setText("wait for " + ServiceUtils.lockoutSeconds + " seconds.");
            handler.postDelayed(this, 1000);
        } else {
            timerText.setText("Done!");
        }
    }
}
