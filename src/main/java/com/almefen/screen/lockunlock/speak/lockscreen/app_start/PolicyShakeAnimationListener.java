package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.animation.Animation;
import android.widget.Button;

/**
 * The same endless shake for the ad dialog shown before PolicyActivity.
 */
class PolicyShakeAnimationListener extends ShakeAnimationListener {

    PolicyShakeAnimationListener(SplashHomeActivity splashHomeActivity, Button button, Animation shake) {
        super(splashHomeActivity, button, shake);
    }
}
