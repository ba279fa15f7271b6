/*
 * TextWatcher that reacts to each edit by checking whether PreviewActivity's answerEditText is
 * empty. It then sets txt_submit's text color from the context's resources. The before and after
 * callbacks do nothing.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

class PreviewAnswerWatcher implements TextWatcher {
    final PreviewActivity activity;
    /**
     * This context is used only to look up color resources.
     */
    final Context context;

    PreviewAnswerWatcher(PreviewActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * This is a no-op, because only onTextChanged reacts to edits.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reads the activity's answerEditText rather than s. The submit text is set to white whether
     * the field is empty or not.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty means a length of 0, so a field holding only spaces counts as non-empty.
        if (this.activity.answerEditText.getText().toString().length() == 0) {
            this.activity.txt_submit.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            this.activity.txt_submit.setTextColor(this.context.getResources().getColor(R.color.white));
        }
    }

    /**
     * This is a no-op, because the color is already set during onTextChanged.
     */
    public void afterTextChanged(Editable s) {
    }
}
