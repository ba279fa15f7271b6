/*
 * Runnable that calls showAd on the Preview2Activity it was built with when a Handler runs it.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

class Preview2ShowAdRunnable implements Runnable {

    final Preview2Activity activity;

    Preview2ShowAdRunnable(Preview2Activity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAd();
    }
}
