/*
 * Handles the exit ad dialog's download button. When clicked, it reads the ad at its stored index
 * from the shared adsList and opens that playurl in a new task.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ButtonAdClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;
    final int adIndex;

    ButtonAdClickListener(SplashHomeActivity splashHomeActivity, int i) {
        this.activity = splashHomeActivity;
        this.adIndex = i;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(adIndex).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
