package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Intent;
import android.view.View;

/**
 * Click handler that starts MainActivity from PolicyActivity with an explicit intent and no flags;
 * PolicyActivity itself is not finished here.
 */
class PolicyHomeClickListener implements View.OnClickListener {
    final PolicyActivity activity;

    PolicyHomeClickListener(PolicyActivity policyActivity) {
        activity = policyActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity,MainActivity.class));

    }
}
