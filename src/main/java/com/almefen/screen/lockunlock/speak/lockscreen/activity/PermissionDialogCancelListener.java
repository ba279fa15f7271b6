/*
 * Dialog button listener that only dismisses the dialog, whatever button index i is passed. The
 * MainActivity reference is stored but onClick does not read it.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;

class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionDialogCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
