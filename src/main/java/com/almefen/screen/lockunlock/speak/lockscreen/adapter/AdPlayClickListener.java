/*
 * Click handler for the ad dialog's download button; it opens the same playurl as the image click
 * for the ad at the stored position.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;

class AdPlayClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final int position;

    AdPlayClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Opening the link leaves the dialog up; only the cancel button dismisses it and starts the
     * waiting intent.
     */
    public void onClick(View view) {
        this.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(this.position).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
