/*
 * Click listener tied to a PreviewActivity, which resets that activity's answer field and
 * forgot_card on every tap.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;

class PreviewCancelClickListener implements View.OnClickListener {
    final PreviewActivity activity;

    PreviewCancelClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the answer and hides forgot_card without saving anything.
     */
    public void onClick(View view) {
        // setText fires every TextWatcher attached to the field, as with any edit.
        this.activity.answerEditText.setText("");
        // GONE rather than INVISIBLE, so the card also gives up its space in the layout.
        this.activity.forgot_card.setVisibility(View.GONE);
    }
}
