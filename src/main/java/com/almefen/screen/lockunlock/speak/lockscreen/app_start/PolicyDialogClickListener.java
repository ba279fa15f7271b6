/*
 * Handles the policy ad dialog's cancel button: it dismisses the activity's current dialog and
 * opens PolicyActivity, the same destination used when no ads are available.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;

class PolicyDialogClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    PolicyDialogClickListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.startActivity(new Intent(this.activity, PolicyActivity.class));
    }
}
