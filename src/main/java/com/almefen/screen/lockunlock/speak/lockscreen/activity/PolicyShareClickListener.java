package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

/**
 * Click handler that shares a text/plain message through the system chooser. The subject is the
 * app name, and the body holds a download prompt and a store listing link built from the running
 * package name.
 */
class PolicyShareClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyShareClickListener(PolicyActivity policyActivity) {
        activity = policyActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");

            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

            String shareMessage = "Download this amazing " + activity.getString(R.string.app_name) + " from Playstore, Please search in playstore or click below to download.\n\n";

            // The link ends with getPackageName(), so it follows the installed application id
            // rather than a fixed value.
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n";
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser lets the user pick the target each time. Any exception raised while
            // building or starting the share is caught and ignored, so a failed share leaves the
            // screen as it was.
            activity.startActivity(Intent.createChooser(share, "choose one"));

        } catch (Exception e) {

        }

    }
}
