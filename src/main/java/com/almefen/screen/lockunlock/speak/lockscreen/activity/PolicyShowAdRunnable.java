package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Wraps PolicyActivity.showUnityAd in a Runnable so it can be posted to a Handler and run later.
 */
class PolicyShowAdRunnable implements Runnable {
    final PolicyActivity activity;

    PolicyShowAdRunnable(PolicyActivity policyActivity) {
        activity = policyActivity;
    }

    @Override
    public void run() {
        activity.showUnityAd();

    }
}
