package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Runs once after layout and makes the ad image box of the exit-ad dialog as tall as it is wide.
 */
class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SplashHomeActivity activity;
    final RelativeLayout imageBox;

    AdLayoutListener(SplashHomeActivity splashHomeActivity, RelativeLayout imageBox) {
        this.activity = splashHomeActivity;
        this.imageBox = imageBox;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the resize below does not trigger another pass.
        imageBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = imageBox.getLayoutParams();
        params.height = imageBox.getMeasuredWidth();
        imageBox.setLayoutParams(params);
    }
}
