package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Delayed task that tries to show the Unity video on the backup screen.
 */
class OneTimeBackupUpdateRunnable implements Runnable {
    final OneTimeBackupActivity activity;

    OneTimeBackupUpdateRunnable(OneTimeBackupActivity oneTimeBackupActivity) {
        activity = oneTimeBackupActivity;
    }

    public void run() {
        activity.showUnityAd();
    }
}
