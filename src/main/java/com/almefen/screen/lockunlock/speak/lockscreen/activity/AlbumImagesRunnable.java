package com.almefen.screen.lockunlock.speak.lockscreen.activity;

/**
 * Delayed task that tries to show the Unity video on the album screen.
 */
class AlbumImagesRunnable implements Runnable {
    final AlbumImagesActivity activity;

    AlbumImagesRunnable(AlbumImagesActivity albumImagesActivity) {
        activity = albumImagesActivity;
    }

    public void run() {
        activity.showUnityAd();
    }
}
