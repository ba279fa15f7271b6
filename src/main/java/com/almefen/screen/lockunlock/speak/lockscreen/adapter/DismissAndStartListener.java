/*
 * Cancel button of the ad dialog: it closes the dialog held in the adapter and then starts the
 * intent that was waiting behind the ad.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.Intent;
import android.view.View;

class DismissAndStartListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final Intent intent;

    DismissAndStartListener(AlbumAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    public void onClick(View view) {
        this.adapter.adDialog.dismiss();
        this.adapter.context.startActivity(this.intent);
    }
}
