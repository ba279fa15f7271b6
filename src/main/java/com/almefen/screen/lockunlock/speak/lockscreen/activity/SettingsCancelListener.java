/*
 * Cancel button of a settings dialog. It cancels the dialog and also closes the activity's
 * progress dialog if one is still on screen.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;

class SettingsCancelListener implements DialogInterface.OnClickListener {
   final SettingsActivity activity;

   SettingsCancelListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int id) {
      dialog.cancel();
      // The null check covers the case where no progress dialog has been created yet. The
      // isShowing check skips one that is already closed.
      if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
         activity.progressDialog.dismiss();
      }
   }
}
