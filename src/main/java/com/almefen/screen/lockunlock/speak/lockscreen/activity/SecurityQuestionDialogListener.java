/*
 * Fills in a question dialog's texts and visibility when it appears. questionType picks one of two
 * modes: "forgot" shows the user's stored question as a hint with Cancel and Verify buttons, and
 * any other value shows the question spinner with a Submit button. The caller passes every view
 * in, so the dialog layout must already be inflated. Only onShow reads them.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

class SecurityQuestionDialogListener implements DialogInterface.OnShowListener {
    final SecurityActivity activity;
    final EditText answerField;
    final TextView titleView;
    final String questionType;
    final LinearLayout cancelLayout;
    final TextView hintView;
    final Spinner questionSpinner;
    final TextView descriptionView;
    final TextView cancelButton;
    final TextView verifyButton;
    final Context context;
    final TextView answerLabel;
    SecurityQuestionDialogListener(SecurityActivity activity, EditText answerField, TextView titleView, TextView answerLabel, String questionType, LinearLayout cancelLayout, TextView hintView, Spinner questionSpinner, TextView descriptionView, TextView cancelButton, TextView verifyButton, Context context) {
        this.activity = activity;
        this.answerField = answerField;
        this.titleView = titleView;
        this.answerLabel = answerLabel;
        this.questionType = questionType;
        this.cancelLayout = cancelLayout;
        this.hintView = hintView;
        this.questionSpinner = questionSpinner;
        this.descriptionView = descriptionView;
        this.cancelButton = cancelButton;
        this.verifyButton = verifyButton;
        this.context = context;
    }

    public void onShow(DialogInterface dialogInterface) {
        // These three texts are set the same in both modes, before the branch.
        answerField.setHint(R.string.answer_your_question);
        titleView.setText(R.string.questions);
        answerLabel.setText(R.string.answer);
        // questionType must not be null, because equals is called on it; the match is exact and
        // case-sensitive.
        if (questionType.equals("forgot")) {
            cancelLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            questionSpinner.setVisibility(View.GONE);
            descriptionView.setText(R.string.provide_answer);
            answerField.setEnabled(true);
            cancelButton.setText(R.string.cancel);
            verifyButton.setText(R.string.verify);
            // The stored "backup item" index picks the hint: 1 movie, 2 food, 3 actress, 4 lucky
            // number, 5 born city. A value of 0 falls through to the food hint below. A value such
            // as 7 matches no case and leaves hintView's text as it was.
            if (PrefsHelper.getInt(context, "backup item") != 0) {
                if (PrefsHelper.getInt(context, "backup item") == 1) {
                    hintView.setText(R.string.fav_movie);
                }
                if (PrefsHelper.getInt(context, "backup item") == 2) {
                    hintView.setText(R.string.fav_food);
                }
                if (PrefsHelper.getInt(context, "backup item") == 3) {
                    hintView.setText(R.string.fav_actress);
                }
                if (PrefsHelper.getInt(context, "backup item") == 4) {
                    hintView.setText(R.string.lucky_number);
                }
                if (PrefsHelper.getInt(context, "backup item") == 5) {
                    hintView.setText(R.string.born_city);
                    return;
                }
                return;
            }
            hintView.setText(R.string.fav_food);
            return;
        }
        // Setup mode does not touch answerField's enabled state or cancelButton's text, so those
        // keep whatever the layout or an earlier show gave them.
        cancelLayout.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        questionSpinner.setVisibility(View.VISIBLE);
        descriptionView.setText(R.string.security_q);
        verifyButton.setText(R.string.submit);
    }
}
