package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * When one zoom animation ends, starts the other one on the view. The caller passes no view, so
 * nothing is started.
 */
class ZoomInAnimationListener implements Animation.AnimationListener {
    final AlbumAdapter adapter;
    final View view;
    final Animation nextAnimation;

    ZoomInAnimationListener(AlbumAdapter adapter, View view, Animation nextAnimation) {
        this.adapter = adapter;
        this.view = view;
        this.nextAnimation = nextAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (view != null) {
            view.startAnimation(nextAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
