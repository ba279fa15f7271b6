/*
 * Click listener for a view in a security dialog. Any click dismisses that dialog and does nothing
 * else. The activity reference is kept alongside it.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
   final SecurityActivity activity;
   final Dialog dialog;

   DialogDismissListener(SecurityActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      dialog.dismiss();
   }
}
