/*
 * Picasso callback that reveals the ad dialog's image frame and app name, and hides its progress
 * bar, once the ad image has loaded.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

class AdLoadCallback implements Callback {
    final AlbumAdapter adapter;
    final RelativeLayout layout;
    final ProgressBar progressBar;
    final TextView titleView;

    AdLoadCallback(AlbumAdapter adapter, RelativeLayout layout, ProgressBar progressBar, TextView titleView) {
        this.adapter = adapter;
        this.layout = layout;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    public void onSuccess() {
        System.gc();
        this.layout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.INVISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load changes nothing, so the progress bar keeps showing and the frame stays
     * invisible, as showAdOrStart left it.
     */
    @Override
    public void onError() {
    }
}
