package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Posted to a handler so the ad is shown after a delay.
 */
class FingerPrintPasswordRunnable implements Runnable {
    final FingerPrintPasswordActivity activity;

    FingerPrintPasswordRunnable(FingerPrintPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showUnityAd();
    }
}
