/*
 * One-shot global-layout listener for an AdAdapter tile. After the first layout of the tile's
 * image container, it unregisters itself and stores the measured width in the static
 * AdAdapter.imageWidth for all later binds. It then resizes this holder's views.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;

class AdWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdAdapter adapter;
    final AdAdapter.AdViewHolder holder;

    AdWidthLayoutListener(AdAdapter adapter, AdAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN), so older versions use
        // removeGlobalOnLayoutListener. Removing the listener first stops it firing again on later
        // layout passes, including the one caused by resizeViews.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.holder.imageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.holder.imageContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        AdAdapter.imageWidth = this.holder.imageContainer.getMeasuredWidth();
        this.adapter.resizeViews(this.holder);
    }
}
