package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

/**
 * One tick of the fingerprint lockout display: it shows the remaining seconds from
 * ServiceUtils.lockoutSeconds and reschedules the activity's timer runnable, or shows completion
 * and restores the fingerprint state.
 */
class FingerPrintTimerRunnable implements Runnable {
    final FingerPrintPasswordActivity activity;

    FingerPrintTimerRunnable(FingerPrintPasswordActivity fingerPrintPasswordActivity) {
        activity = fingerPrintPasswordActivity;
    }

    @Override
    public void run() {
        // Ticks once a second until the lock countdown runs out
        if (ServiceUtils.lockoutSeconds > -1) {
            activity.timerText.setText("wait for " + ServiceUtils.lockoutSeconds + " seconds.");
            // The runnable that is reposted is activity.timerRunnable, not this object, so the
            // next tick runs whatever runnable the activity keeps in that field.
            activity.timerHandler.postDelayed(activity.timerRunnable, 1000);
        } else {
            activity.timerText.setText("Done!");
            activity.setupFingerprintState();
        }
    }
}
