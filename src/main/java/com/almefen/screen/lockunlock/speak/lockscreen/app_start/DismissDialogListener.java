/*
 * Handles the permission alert's negative button: it only dismisses the dialog it was clicked in
 * and uses neither the stored activity nor the button index.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final SplashHomeActivity activity;

    DismissDialogListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
