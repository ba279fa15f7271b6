package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.View;
import android.view.animation.Animation;

/**
 * The zoom-out half of the pair; it behaves exactly like ZoomInAnimationListener.
 */
class ZoomOutAnimationListener extends ZoomInAnimationListener {

    ZoomOutAnimationListener(SplashHomeActivity splashHomeActivity, View view, Animation nextAnimation) {
        super(splashHomeActivity, view, nextAnimation);
    }
}
