/*
 * Validates the answer typed in SecurityActivity's security-question dialog and finishes the
 * activity with a result. A visible spinner means set mode: a question must be chosen and an
 * answer of at least five characters given, and for action "newPIN" the question index is saved
 * and the question and trimmed answer are returned as "set". A hidden spinner means check mode:
 * for action "forgot", the shown question and typed answer are compared with the stored backup
 * pair, and a match returns "get". It shares cancelOnDismiss with SecurityDismissListener and
 * clears it before dismissing so the dismissal is not treated as a cancel.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

class SecurityAnswerClickListener implements View.OnClickListener {
    final Spinner spinner;
    /**
     * Read only at click time and only at element 0, so whoever holds the same array can change
     * the chosen question after this listener is built.
     */
    final String[] selectedQuestion;
    final Context context;
    final EditText answerField;
    final Dialog dialog;
    final TextView questionView;
    final SecurityActivity activity;

    SecurityAnswerClickListener(SecurityActivity securityActivity, Spinner spinner, String[] selectedQuestion, Context context, EditText answerField, Dialog dialog, TextView questionView) {
        activity = securityActivity;
        this.spinner = spinner;
        this.selectedQuestion = selectedQuestion;
        this.context = context;
        this.answerField = answerField;
        this.dialog = dialog;
        this.questionView = questionView;
    }

    @Override
    public void onClick(View view) {

        if (spinner.getVisibility() == View.VISIBLE) {
            // selectedQuestion[0] holds the chosen question, and "none" means nothing has been
            // picked yet.
            if (selectedQuestion[0].equals("none")) {
                Toast.makeText(context, R.string.please_select_questions, Toast.LENGTH_SHORT).show();

            } else {
                if (answerField.getText().toString().equals("")) {
                    Toast.makeText(context, R.string.please_enter_answer, Toast.LENGTH_SHORT).show();
                } else {
                    // Length is measured on the untrimmed text while the stored answer is trimmed,
                    // so "  abc  " (7 chars) passes here and "abc" is returned.
                    if (answerField.getText().toString().length() < 5) {
                        Toast.makeText(context, R.string.password_more_than_five, Toast.LENGTH_SHORT).show();
                    } else {
                        // cancelOnDismiss is cleared before the dialog is dismissed so
                        // SecurityDismissListener does not also finish with RESULT_CANCELED.
                        activity.cancelOnDismiss = false;
                        if (activity.action.equals("newPIN")) {
                            // Only the question index is saved here; the question text and answer
                            // go back to the caller in the result intent.
                            PrefsHelper.putInt(context, "backup item", activity.questionIndex);
                            Intent result = new Intent();
                            result.putExtra("situation", "set");
                            result.putExtra("question", selectedQuestion[0]);
                            result.putExtra("answer", answerField.getText().toString().trim());

                            activity.setResult(Activity.RESULT_OK, result);
                            dialog.dismiss();
                            activity.finish();
                        }
                    }
                }
            }

        } else {
            // Check mode repeats the empty and five-character checks but needs no question
            // selection.
            if (answerField.getText().toString().equals("")) {
                Toast.makeText(context, R.string.please_enter_answer, Toast.LENGTH_SHORT).show();
            } else {
                if (answerField.getText().toString().length() < 5) {
                    Toast.makeText(context, R.string.password_more_than_five, Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.action.equals("forgot")) {
                        // Both comparisons ignore case and only the typed answer is trimmed, so a
                        // stored answer "Rex" matches a typed " rex ".
                        if (questionView.getText().toString().equalsIgnoreCase(PrefsHelper.getString(context, "backup_question")) && PrefsHelper.getString(context, "backup_answer").equalsIgnoreCase(answerField.getText().toString().trim())) {
                            activity.cancelOnDismiss = false;

                            Intent result = new Intent();
                            result.putExtra("situation", "get");
                            activity.setResult(Activity.RESULT_OK, result);
                            dialog.dismiss();
                            activity.finish();
                        } else {
                            // On a mismatch the field is flagged and cleared and the dialog stays
                            // open for another try.
                            answerField.setError("Doesn't match");
                            answerField.setText("");
                        }
                    }
                }
            }

        }
    }
}
