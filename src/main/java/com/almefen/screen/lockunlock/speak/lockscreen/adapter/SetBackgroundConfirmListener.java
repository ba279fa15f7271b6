/*
 * OK handler of the set-background dialog: it saves the chosen path under selectedImageUri and
 * resets selectedImagebyPosition to 0. It then finishes whichever of AlbumImagesActivity,
 * GalleryActivity and BackgroundActivity still has a live instance.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.AlbumImagesActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackgroundActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.GalleryActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

class SetBackgroundConfirmListener implements DialogInterface.OnClickListener {
    final PhoneAlbumImagesAdapter adapter;
    final int position;

    SetBackgroundConfirmListener(PhoneAlbumImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        Toast.makeText(this.adapter.activity.getApplicationContext(), "Your Lock Screen Background is Set.", Toast.LENGTH_SHORT).show();
        // The path comes from the adapter's list at the position fixed when the dialog was built.
        PrefsHelper.putString(this.adapter.activity, "selectedImageUri", this.adapter.paths.get(this.position));
        PrefsHelper.putInt(this.adapter.activity, "selectedImagebyPosition", 0);
        // Each static reference is checked for null first, so only existing instances are
        // finished, in this order.
        if (AlbumImagesActivity.instance != null) {
            AlbumImagesActivity.instance.finish();
        }
        if (GalleryActivity.getInstance() != null) {
            GalleryActivity.getInstance().finish();
        }
        if (BackgroundActivity.instance != null) {
            BackgroundActivity.instance.finish();
        }
    }
}
