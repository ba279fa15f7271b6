/*
 * Dialog button handler that shows a short "no" toast and then restores the highlight to match the
 * stored choice.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class BackgroundCancelListener implements DialogInterface.OnClickListener {
   final BackgroundActivity activity;

   BackgroundCancelListener(BackgroundActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      Toast.makeText(activity.getApplicationContext(), android.R.string.no, Toast.LENGTH_SHORT).show();
      // A non-zero selectedImage is the saved choice and is highlighted again. Zero means no image
      // was chosen, so every highlight is cleared.
      if (activity.selectedImage != 0) {
         activity.highlightSelected(activity.selectedImage);
      } else {
         activity.hideAllSelections();
      }
   }
}
