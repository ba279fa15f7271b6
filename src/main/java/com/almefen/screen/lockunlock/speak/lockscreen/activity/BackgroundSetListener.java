/*
 * Confirm button of the background dialog. It shows a confirmation toast, highlights the offered
 * drawable, stores it in preferences as the chosen background, and closes the background screen.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

class BackgroundSetListener implements DialogInterface.OnClickListener {
   final BackgroundActivity activity;
   /**
    * Drawable resource id of the built-in image this dialog offers. The same value is highlighted
    * and saved under selectedImagebyPosition.
    */
   final int bgResource;

   BackgroundSetListener(BackgroundActivity activity, int bgResource) {
      this.activity = activity;
      this.bgResource = bgResource;
   }

   public void onClick(DialogInterface dialog, int id) {
      Toast.makeText(activity.getApplicationContext(), "Your Lock Screen Background is Set.", Toast.LENGTH_SHORT).show();
      activity.highlightSelected(bgResource);
      // Clearing the stored URI and saving this drawable id makes that built-in image the chosen
      // background.
      PrefsHelper.putString(BackgroundActivity.instance, "selectedImageUri", null);
      PrefsHelper.putInt(BackgroundActivity.instance, "selectedImagebyPosition", bgResource);
      // Finishing comes last, so the screen closes only after both preference writes have been
      // made.
      activity.finish();
   }
}
