/*
 * Negative button of the set-background dialog: it only shows a short toast with the system No
 * text and leaves the stored background unchanged, while the dialog closes itself after the click.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PhoneAlbumImagesAdapter adapter;

    CancelDialogListener(PhoneAlbumImagesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        Toast.makeText(this.adapter.activity.getApplicationContext(), android.R.string.no, Toast.LENGTH_SHORT).show();
    }
}
