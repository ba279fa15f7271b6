package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.animation.Animation;
import android.widget.Button;

/**
 * Restarts the shake on the download button each time it ends, so it shakes until the dialog
 * closes.
 */
class ShakeAnimationListener implements Animation.AnimationListener {
    final AlbumAdapter adapter;
    final Button button;
    final Animation shake;

    ShakeAnimationListener(AlbumAdapter adapter, Button button, Animation shake) {
        this.adapter = adapter;
        this.button = button;
        this.shake = shake;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        button.startAnimation(shake);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
