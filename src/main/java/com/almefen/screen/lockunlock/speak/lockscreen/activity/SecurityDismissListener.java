package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SecurityDismissListener implements DialogInterface.OnDismissListener {
    final SecurityActivity activity;

    SecurityDismissListener(SecurityActivity securityActivity) {
        activity = securityActivity;
    }

    /**
     * A dismissal while cancelOnDismiss is still true finishes the activity with RESULT_CANCELED.
     * The answer listener clears cancelOnDismiss before its own dismiss to skip this.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        if (activity.cancelOnDismiss) {
            Intent result = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, result);
            dialog.dismiss();
            activity.finish();
        }
    }
}
