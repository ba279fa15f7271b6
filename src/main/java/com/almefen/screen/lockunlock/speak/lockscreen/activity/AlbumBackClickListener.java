/*
 * Click listener that sends any click on its view to the album activity's onBackPressed, so the
 * view acts like the system Back key.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
   final AlbumImagesActivity activity;

   AlbumBackClickListener(AlbumImagesActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      activity.onBackPressed();
   }
}
