/*
 * Dialog click listener that connects a dialog to MainActivity, so that pressing a button starts
 * the activity's overlay permission request.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;

class OverlayPermissionListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OverlayPermissionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Every click calls requestOverlayPermission, whatever the button id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike the cancel listeners, this one makes no dismiss call on the dialog.
        activity.requestOverlayPermission();

    }
}
