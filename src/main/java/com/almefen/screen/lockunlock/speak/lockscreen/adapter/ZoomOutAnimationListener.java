package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * The zoom-out half of the pair; it behaves exactly like ZoomInAnimationListener.
 */
class ZoomOutAnimationListener extends ZoomInAnimationListener {

    ZoomOutAnimationListener(AlbumAdapter adapter, View view, Animation nextAnimation) {
        super(adapter, view, nextAnimation);
    }
}
