/*
 * Click listener that empties the given EditText through its Editable's clear(). The field itself
 * and the stored activity are otherwise left as they are.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.widget.EditText;

class SecurityClearClickListener implements View.OnClickListener {
    final SecurityActivity activity;
    final EditText editField;

    SecurityClearClickListener(SecurityActivity securityActivity, EditText editText) {
        activity = securityActivity;
        editField = editText;
    }

    public void onClick(View view) {
        editField.getText().clear();
    }
}
