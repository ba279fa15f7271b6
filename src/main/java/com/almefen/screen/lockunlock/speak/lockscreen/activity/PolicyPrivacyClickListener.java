package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Click handler that opens the privacy policy page in whatever app handles web links, and shows a
 * long toast when none is installed.
 */
class PolicyPrivacyClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyPrivacyClickListener(PolicyActivity policyActivity) {
        activity = policyActivity;
    }

    @Override
    public void onClick(View view) {
        // startActivity throws ActivityNotFoundException when no app accepts ACTION_VIEW for the
        // web address. Catching it keeps the click from crashing the activity, and the toast tells
        // the user to install a browser instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
            activity.startActivity(intent);

        } catch (ActivityNotFoundException exception) {
            Toast.makeText(activity, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_LONG).show();
            exception.printStackTrace();
        }

    }
}
