/*
 * A Runnable that, when posted, calls the activity's showUnityAd, which shows the video only if it
 * is ready.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class FontStyleAdShowTask implements Runnable {
    final FontStyleActivity activity;

    FontStyleAdShowTask(FontStyleActivity fontStyleActivity) {
        this.activity = fontStyleActivity;
    }

    public void run() {
        this.activity.showUnityAd();
    }
}
