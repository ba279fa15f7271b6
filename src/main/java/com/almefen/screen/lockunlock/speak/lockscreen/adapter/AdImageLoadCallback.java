package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.View;

import c.e.b.l;

/**
 * The ad tile stays hidden until its image has loaded.
 */
class AdImageLoadCallback implements l {
    final AdAdapter adapter;
    final AdAdapter.AdViewHolder holder;

    AdImageLoadCallback(AdAdapter adapter, AdAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a() {
    }

    @Override
    public void onSuccess() {
        System.gc();
        this.holder.adFrame.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the progress bar's space, so the layout does not shift.
        this.holder.loadingBar.setVisibility(View.INVISIBLE);
        this.holder.appNameText.setVisibility(View.VISIBLE);
    }
}
