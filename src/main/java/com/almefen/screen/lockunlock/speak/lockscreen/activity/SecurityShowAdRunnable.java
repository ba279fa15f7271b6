/*
 * Runnable that calls showAd on the stored SecurityActivity, so the ad attempt can be posted with
 * a delay.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class SecurityShowAdRunnable implements Runnable {
    final SecurityActivity activity;

    SecurityShowAdRunnable(SecurityActivity securityActivity) {
        activity = securityActivity;
    }

    public void run() {
        activity.showAd();
    }
}
