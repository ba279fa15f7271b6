/*
 * A task that starts SplashHomeActivity from SplashActivity using that activity's context field,
 * then plays a right-in/left-out slide in place of the default transition.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Intent;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

class SplashToHomeRunnable implements Runnable {
    final SplashActivity activity;

    SplashToHomeRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.context, SplashHomeActivity.class);
        activity.startActivity(intent);
        // This must follow startActivity to replace that launch's transition.
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
