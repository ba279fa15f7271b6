/*
 * Confirm button of the settings purchase dialog. It shows an indeterminate "Please wait" progress
 * dialog, asks billing to purchase adsProductKey, then dismisses the progress dialog.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class SettingsConfirmListener implements DialogInterface.OnClickListener {
   final SettingsActivity activity;

   SettingsConfirmListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int id) {
      // The progress dialog is stored on the activity, so SettingsCancelListener can find and
      // close it too.
      activity.progressDialog = ProgressDialog.show(activity.context, "Please wait", "", true);
      activity.billing.purchase(activity.context, activity.adsProductKey, "");
      activity.progressDialog.dismiss();
   }
}
