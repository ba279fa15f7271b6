/*
 * Handles the back dialog's yes button: it closes that dialog if it is showing, then starts the
 * exit flow.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.View;

class BackDialogYesListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    BackDialogYesListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dialog.isShowing()) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
        }
        // This runs after the dismiss because the exit path stores a new dialog in the same field,
        // and the back dialog would then stay open.
        activity.onExitConfirmed();
    }
}
