package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK on the permission alert opens this app's settings page, where a permission denied for good
 * can still be granted. The result comes back under request code 101.
 */
class PermissionOkListener implements DialogInterface.OnClickListener {
    final SplashHomeActivity activity;

    PermissionOkListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);
    }
}
