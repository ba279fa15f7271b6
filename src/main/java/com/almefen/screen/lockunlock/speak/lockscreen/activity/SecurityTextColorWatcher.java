package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.R;

/**
 * Updates hintView's color on every edit. The check reads passwordField's current text, not the
 * charSequence passed to onTextChanged.
 */
class SecurityTextColorWatcher implements TextWatcher {
    final SecurityActivity activity;
    final EditText passwordField;
    final TextView hintView;
    final Context context;
    SecurityTextColorWatcher(SecurityActivity securityActivity, EditText editText, TextView textView, Context context) {
        activity = securityActivity;
        passwordField = editText;
        hintView = textView;
        this.context = context;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Both the empty and non-empty branches currently apply the same white color.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (passwordField.getText().toString().length() == 0) {
            hintView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            hintView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public void afterTextChanged(Editable editable) {
    }
}
