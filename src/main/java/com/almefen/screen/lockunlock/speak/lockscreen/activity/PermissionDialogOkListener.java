package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * OK on the microphone permission alert opens this app's settings page, where a
 * permission denied for good can still be granted.
 */
class PermissionDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionDialogOkListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
