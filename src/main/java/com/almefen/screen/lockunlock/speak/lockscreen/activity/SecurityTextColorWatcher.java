/*
 * Text watcher that recolors a submit label as an answer field is edited. Only onTextChanged acts;
 * the before and after hooks are empty.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

/**
 * Updates submitText's color on every edit. The check reads answerField's current text, not the
 * CharSequence passed to onTextChanged.
 */
class SecurityTextColorWatcher implements TextWatcher {
    final SecurityActivity activity;
    final EditText answerField;
    final TextView submitText;
    final Context context;
    SecurityTextColorWatcher(SecurityActivity securityActivity, EditText editText, TextView textView, Context context) {
        activity = securityActivity;
        answerField = editText;
        submitText = textView;
        this.context = context;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field (length 0) takes the first branch and any typed character the second.
        // Both branches apply R.color.white from the passed context's resources.
        if (answerField.getText().toString().length() == 0) {
            submitText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            submitText.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
