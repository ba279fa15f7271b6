package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.View;
import android.view.animation.Animation;

/**
 * The same zoom pairing for the ad dialog shown before PolicyActivity.
 */
class PolicyZoomOutAnimationListener extends ZoomOutAnimationListener {

    PolicyZoomOutAnimationListener(SplashHomeActivity splashHomeActivity, View view, Animation nextAnimation) {
        super(splashHomeActivity, view, nextAnimation);
    }
}
