/*
 * Handles the back dialog's rate button. It delegates to openStorePage, which tries the store app
 * first and falls back to the web page.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.View;

class RateButtonListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    RateButtonListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openStorePage();
    }
}
