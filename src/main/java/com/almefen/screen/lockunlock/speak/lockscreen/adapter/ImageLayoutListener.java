package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Runs once after layout and makes the ad image box as tall as it is wide.
 */
class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlbumAdapter adapter;
    final RelativeLayout imageBox;

    ImageLayoutListener(AlbumAdapter adapter, RelativeLayout imageBox) {
        this.adapter = adapter;
        this.imageBox = imageBox;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the resize below does not trigger another pass.
        imageBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = imageBox.getLayoutParams();
        params.height = imageBox.getMeasuredWidth();
        imageBox.setLayoutParams(params);
    }
}
