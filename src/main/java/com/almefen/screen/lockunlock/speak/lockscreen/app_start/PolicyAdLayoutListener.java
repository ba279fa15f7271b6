package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.widget.RelativeLayout;

/**
 * The same resize for the ad dialog shown before PolicyActivity.
 */
class PolicyAdLayoutListener extends AdLayoutListener {

    PolicyAdLayoutListener(SplashHomeActivity splashHomeActivity, RelativeLayout imageBox) {
        super(splashHomeActivity, imageBox);
    }
}
