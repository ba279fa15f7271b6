/*
 * Handles the exit ad dialog's cancel button: it dismisses the activity's current dialog and then
 * opens ExitActivity, the same screen shown when no ads are available.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.ExitActivity;

class ExitDialogClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    ExitDialogClickListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.startActivity(new Intent(this.activity, ExitActivity.class));
    }
}
