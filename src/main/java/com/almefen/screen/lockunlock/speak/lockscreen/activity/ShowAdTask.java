/*
 * Runnable that calls MainActivity.showAd, so a delayed Handler post can trigger the video ad.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class ShowAdTask implements Runnable {
    final MainActivity activity;

    ShowAdTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showAd();
    }
}
