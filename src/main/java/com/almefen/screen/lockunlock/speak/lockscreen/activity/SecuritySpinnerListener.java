package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Handles spinner picks. The picked text goes into selection[0], so whoever holds the same
 * one-element array sees it.
 */
class SecuritySpinnerListener implements AdapterView.OnItemSelectedListener {
   final SecurityActivity activity;
   final Spinner spinner;
   final EditText inputText;
   final String[] selection;

   SecuritySpinnerListener(SecurityActivity activity, Spinner spinner, EditText inputText, String[] selection) {
      this.activity = activity;
      this.spinner = spinner;
      this.inputText = inputText;
      this.selection = selection;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
      // Picks made while the spinner is hidden leave the input, the array and questionIndex
      // unchanged.
      if (spinner.getVisibility() == View.VISIBLE) {
         inputText.getText().clear();
         selection[0] = (String) parent.getItemAtPosition(pos);
         this.activity.questionIndex = pos;
         // the first entry means "no selection" and disables the input
         if (pos == 0) {
            inputText.setEnabled(false);
            // Position 0 stores the fixed marker "none" in place of its item text.
            selection[0] = "none";
         } else {
            inputText.setEnabled(true);
         }
      }
   }
   public void onNothingSelected(AdapterView<?> parent) {
   }
}
