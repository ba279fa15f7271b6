/*
 * Wraps BackupActivity.showUnityAd in a Runnable so the call can be posted to a Handler and run
 * later on its thread.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class BackupShowAdRunnable implements Runnable {
    final BackupActivity activity;

    BackupShowAdRunnable(BackupActivity backupActivity) {
        activity = backupActivity;
    }

    @Override
    public void run() {
        activity.showUnityAd();

    }
}
