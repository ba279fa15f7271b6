/*
 * Click listener that makes a view act like the back key by calling the gallery screen's
 * onBackPressed.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;

class GalleryBackClickListener implements View.OnClickListener {
    final GalleryActivity gallery;

    GalleryBackClickListener(GalleryActivity activity) {
        this.gallery = activity;
    }

    @Override
    public void onClick(View v) {
        gallery.onBackPressed();
    }
}
