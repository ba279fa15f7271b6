/*
 * Runnable that closes ExitActivity and every activity beneath it in the current task that shares
 * its affinity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class ExitFinishRunnable implements Runnable {
    final ExitActivity activity;

    ExitFinishRunnable(ExitActivity exitActivity) {
        activity = exitActivity;
    }

    @Override
    public void run() {
        activity.finish();
        // finishAffinity extends the finish() call above it to the lower activities with the same
        // affinity, not only this one.
        activity.finishAffinity();
    }
}
