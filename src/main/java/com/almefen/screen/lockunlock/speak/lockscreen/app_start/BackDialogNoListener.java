/*
 * Handles the back dialog's no button: it dismisses the shared dialog if it is showing and stays
 * on the screen, leaving the activity unchanged.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.View;

class BackDialogNoListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    BackDialogNoListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog.isShowing()) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
        }
    }
}
