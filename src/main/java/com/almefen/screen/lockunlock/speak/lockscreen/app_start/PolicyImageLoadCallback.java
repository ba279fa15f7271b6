/*
 * Picasso callback for the policy ad dialog's image. On success it shows the image container and
 * the app name and hides the spinner. On error it does nothing, so the container stays invisible
 * and the spinner keeps showing.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;

class PolicyImageLoadCallback implements Callback {
    final SplashHomeActivity outerActivity;
    final RelativeLayout layout;
    final ProgressBar progressBar;
    final TextView titleView;

    PolicyImageLoadCallback(SplashHomeActivity splashHomeActivity, RelativeLayout relativeLayout, ProgressBar progressBar, TextView textView) {
        this.outerActivity = splashHomeActivity;
        this.layout = relativeLayout;
        this.progressBar = progressBar;
        this.titleView = textView;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        System.gc();
        layout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the spinner's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }
}
