/*
 * Handles a tap on the start image. When allPermissionsGranted finds nothing missing, it calls
 * proceedToNextScreen; otherwise it requests the missing permissions with code 1 for
 * onRequestPermissionsResult.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

class StartButtonListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    StartButtonListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.allPermissionsGranted()) {
            activity.proceedToNextScreen();
            return;
        }
        // The array comes from the list that allPermissionsGranted has just rebuilt, so the grant
        // results follow its order.
        ActivityCompat.requestPermissions((Activity) activity.activityContext, activity.permissionsNeeded.toArray(new String[activity.permissionsNeeded.size()]), 1);
    }
}
