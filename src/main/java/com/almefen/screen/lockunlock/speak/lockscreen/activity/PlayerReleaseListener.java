/*
 * Completion listener that frees a MediaPlayer's resources as soon as playback ends. The player
 * cannot be used again after release.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.media.MediaPlayer;

class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    final PreviewActivity preview;

    PlayerReleaseListener(PreviewActivity activity) {
        this.preview = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();

    }
}
