/*
 * Runnable that calls showUnityAd on the stored AlbumImagesActivity when it runs, for posting the
 * ad attempt through a handler.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class AlbumImagesShowAdRunnable implements Runnable {
    final AlbumImagesActivity activity;

    AlbumImagesShowAdRunnable(AlbumImagesActivity albumImagesActivity) {
        activity = albumImagesActivity;
    }

    public void run() {
        activity.showUnityAd();
    }
}
