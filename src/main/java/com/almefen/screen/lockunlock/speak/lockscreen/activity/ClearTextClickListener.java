/*
 * Click listener that empties the PreviewActivity's answer field in place each time the view it is
 * attached to is tapped.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    ClearTextClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.answerEditText.getText().clear();
    }
}
