package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.view.View;
import android.widget.AdapterView;

class PreviewSpinnerListener implements AdapterView.OnItemSelectedListener {
    final PreviewActivity activity;
    final String[] selectedQuestion;

    PreviewSpinnerListener(PreviewActivity activity, String[] selectedQuestion) {
        this.activity = activity;
        this.selectedQuestion = selectedQuestion;
    }

    /**
     * Acts only while the question spinner is visible. The answer is cleared
     * on every selection.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.activity.spinner_d.getVisibility() == View.VISIBLE) {
            this.activity.answerEditText.getText().clear();
            this.selectedQuestion[0] = (String) adapterView.getItemAtPosition(i);
            // The spinner position is stored as selectedQuestionIndex, and the submit listener
            // saves it under "backup item".
            this.activity.selectedQuestionIndex = i;
            // Position 0 is the placeholder. It disables the answer and stores "none", which
            // submit rejects.
            if (i == 0) {
                this.activity.answerEditText.setEnabled(false);
                this.selectedQuestion[0] = "none";
                return;
            }
            this.activity.answerEditText.setEnabled(true);
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
