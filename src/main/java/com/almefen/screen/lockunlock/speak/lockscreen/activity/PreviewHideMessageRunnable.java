package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;

class PreviewHideMessageRunnable implements Runnable {
    final PreviewActivity activity;

    PreviewHideMessageRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the toast text. It is posted 2000 ms after each message.
     */
    public void run() {
        this.activity.toastText.setVisibility(View.GONE);
    }
}
