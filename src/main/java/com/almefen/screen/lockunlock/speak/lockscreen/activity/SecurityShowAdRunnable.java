package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Delayed task that calls showAd on the activity. It holds the activity until it runs.
 */
class SecurityShowAdRunnable implements Runnable {
    final SecurityActivity activity;

    SecurityShowAdRunnable(SecurityActivity securityActivity2) {
        activity = securityActivity2;
    }

    public void run() {
        activity.showAd();
    }
}
