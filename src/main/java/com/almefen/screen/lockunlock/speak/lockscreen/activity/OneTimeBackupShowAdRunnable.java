/*
 * Runnable that calls showUnityAd on the stored OneTimeBackupActivity, so the ad attempt can be
 * delayed by posting it.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class OneTimeBackupShowAdRunnable implements Runnable {
    final OneTimeBackupActivity activity;

    OneTimeBackupShowAdRunnable(OneTimeBackupActivity oneTimeBackupActivity) {
        activity = oneTimeBackupActivity;
    }

    public void run() {
        activity.showUnityAd();
    }
}
