/*
 * Dialog button listener built with a BackgroundActivity; any button press, whatever its which id,
 * ends in the same dismissal.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;

class BackgroundPermissionCancelListener implements DialogInterface.OnClickListener {
   final BackgroundActivity activity;

   /**
    * The activity is stored, but onClick never reads it.
    */
   BackgroundPermissionCancelListener(BackgroundActivity activity) {
      this.activity = activity;
   }

   /**
    * Only closes the dialog; no preference or highlight changes.
    */
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
