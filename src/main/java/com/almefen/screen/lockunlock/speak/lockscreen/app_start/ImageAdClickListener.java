/*
 * Handles taps on the exit ad dialog's image. It opens, in a new task, the playurl of the ad at
 * its stored index in adsList, which is read at click time.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ImageAdClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;
    final int adIndex;

    ImageAdClickListener(SplashHomeActivity splashHomeActivity, int i) {
        this.activity = splashHomeActivity;
        this.adIndex = i;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(adIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
