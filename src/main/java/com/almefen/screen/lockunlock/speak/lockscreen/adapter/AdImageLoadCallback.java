/*
 * Picasso callback for one AdAdapter tile. On success it requests garbage collection, reveals the
 * image frame and the app name, and hides the progress bar.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

class AdImageLoadCallback implements Callback {
    final AdAdapter adapter;
    final AdAdapter.AdViewHolder holder;

    AdImageLoadCallback(AdAdapter adapter, AdAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        System.gc();
        this.holder.adFrame.setVisibility(View.VISIBLE);
        this.holder.loadingBar.setVisibility(View.INVISIBLE);
        this.holder.appNameText.setVisibility(View.VISIBLE);
    }
}
