/*
 * Posted with a delay so GalleryActivity.showAd runs again once the requested video ad may be
 * ready.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class GalleryShowAdRunnable  implements Runnable {

    final GalleryActivity activity;

    GalleryShowAdRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showAd();
    }


}
