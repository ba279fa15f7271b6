/*
 * Handles the submit button of the security-question card in two modes, chosen by whether
 * spinner_d is visible. With the spinner shown, the user picks a question and answer, which are
 * saved with the spinner index when securityMode is newPIN. With it hidden, the typed answer is
 * checked against the stored question and answer when securityMode is forgot. Invalid input
 * produces either a toast that hideToastTask clears 2000 ms later or an error on the answer field.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Context;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

class PreviewSubmitClickListener implements View.OnClickListener {
    final Context context;
    final PreviewActivity activity;
    /**
     * One-element array shared with PreviewSpinnerListener, which writes the chosen question into
     * it, or "none" for position 0.
     */
    final String[] selectedQuestion;

    PreviewSubmitClickListener(PreviewActivity activity, String[] selectedQuestion, Context context) {
        this.activity = activity;
        this.selectedQuestion = selectedQuestion;
        this.context = context;
    }

    public void onClick(View view) {
        if (this.activity.spinner_d.getVisibility() == View.VISIBLE) {
            if (this.selectedQuestion[0].equals("none")) {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText(R.string.please_select_questions);
                this.activity.toastHandler.postDelayed(this.activity.hideToastTask, 2000);
            } else if (this.activity.answerEditText.getText().toString().equals("")) {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText(R.string.please_enter_answer);
                this.activity.toastHandler.postDelayed(this.activity.hideToastTask, 2000);
            } else if (this.activity.answerEditText.getText().toString().length() < 5) {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText(R.string.password_more_than_five);
                this.activity.toastHandler.postDelayed(this.activity.hideToastTask, 2000);
            } else if (this.activity.securityMode.equals("newPIN")) {
                PrefsHelper.putInt(context, "backup item", this.activity.selectedQuestionIndex);
                this.activity.saveAnswerAndUnlock(this.selectedQuestion[0], this.activity.answerEditText.getText().toString().trim());
                this.activity.forgot_card.setVisibility(View.GONE);
            }
        } else if (this.activity.answerEditText.getText().toString().equals("")) {
            this.activity.toastText.setVisibility(View.VISIBLE);
            this.activity.toastText.setText(R.string.please_enter_answer);
            this.activity.toastHandler.postDelayed(this.activity.hideToastTask, 2000);
        } else if (this.activity.answerEditText.getText().toString().length() < 5) {
            this.activity.answerEditText.setError("Doesn't match");
            this.activity.answerEditText.setText("");
        } else if (this.activity.securityMode.equals("forgot")) {
            // Both the question shown in tv_question and the trimmed answer are compared without
            // regard to case, so "Blue" matches a stored "blue".
            if (this.activity.tv_question.getText().toString().equalsIgnoreCase(PrefsHelper.getString(context, "backup_question")) && PrefsHelper.getString(context, "backup_answer").equalsIgnoreCase(this.activity.answerEditText.getText().toString().trim())) {
                this.activity.unlockIfPanelShown();
                this.activity.forgot_card.setVisibility(View.GONE);
                return;
            }
            this.activity.answerEditText.setError("Doesn't match");
            this.activity.answerEditText.setText("");
        }
    }
}
