/*
 * A Runnable whose run does nothing; onActivityResult posts it when request code 101 returns.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

class NoopRunnable implements Runnable {
    final SplashHomeActivity activity;

    NoopRunnable(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void run() {
    }
}
