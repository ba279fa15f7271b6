/*
 * Runnable that, when a Handler runs it, calls FingerPrintPasswordActivity.showUnityAd so the ad
 * check can run after a delay.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class FingerPrintShowAdRunnable implements Runnable {
    final FingerPrintPasswordActivity activity;

    FingerPrintShowAdRunnable(FingerPrintPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showUnityAd();
    }
}
