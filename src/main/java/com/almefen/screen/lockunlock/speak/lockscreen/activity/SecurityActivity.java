/*
 * Shows a security-question dialog over the user's background, after starting video and banner ads
 * the same way Preview2Activity does. onCreate reads the "what" intent extra into action and
 * passes it to showSecurityQuestionDialog. That method builds the dialog, fills the question
 * spinner, and hands its views to separate listener classes. The spinner listener writes the
 * chosen question into a shared one-element array, and the submit listener reads it from there.
 * SecurityDismissListener handles dismissal.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityActivity extends AppCompatActivity {
    private ImageView mainImage;

    private SecurityActivity activity;

    /**
     * The "what" extra from the launching intent. It is null when the intent carries no such
     * extra.
     */
    String action;
    int questionIndex;
    /**
     * Starts as true for each new activity instance.
     */
    boolean cancelOnDismiss = true;

    /**
     * Plays the video only when the SDK reports it ready; otherwise the call does nothing.
     */
    final void showAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * The toast appears after the default back handling has run in super.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Toast.makeText(activity, "Back", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        activity = this;

        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new SecurityAdsListener(this));
        // When the SDK is already initialised, the ads load now and a show is attempted 100 ms
        // later. Otherwise SecurityAdLoader is posted on a handler that it also receives.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new SecurityShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new SecurityAdLoader(this, handler), 100);
        }

        // Whichever branch ran above, these lines set the banner listener, request both ad types
        // again and try showAd immediately.
        UnityBanners.setBannerListener(new SecurityBannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showAd();

        mainImage = findViewById(R.id.iv_main);

        ServiceUtils.setBackground(activity, mainImage);

        // Read after the ad setup and background, and before the dialog, which needs it.
        action = getIntent().getStringExtra("what");

        showSecurityQuestionDialog(activity, action);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only adds a toast for the back key. Returning super's result leaves normal key handling
        // in place.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(activity, "Event->", Toast.LENGTH_SHORT).show();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The dialog is 95% of the screen width, so a 1080 px screen gives 1026 px, and it wraps its
     * height. Back can cancel it, but a touch outside cannot.
     */
    private void showSecurityQuestionDialog(final Context context, String action) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_security_ques);
        Window window = dialog.getWindow();
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        EditText answerEditText = dialog.findViewById(R.id.et_enteranswer);
        LinearLayout imRemoveLayout = dialog.findViewById(R.id.im_remove);
        LinearLayout submitLayout = dialog.findViewById(R.id.ln_submit);
        LinearLayout cancelLayout = dialog.findViewById(R.id.ln_cancle);
        TextView submitText = dialog.findViewById(R.id.txt_submit);
        TextView cancleText = dialog.findViewById(R.id.txt_cancle);
        TextView messageText = dialog.findViewById(R.id.tv_msg);
        TextView questionTextView = dialog.findViewById(R.id.tv_question);
        LinearLayout questionLayout = dialog.findViewById(R.id.lnr_que);
        LinearLayout answerLayout = dialog.findViewById(R.id.lnr_ans);

        Spinner listQuestionSpinner = dialog.findViewById(R.id.spinner_d);

        TextView questionText = dialog.findViewById(R.id.tv_q);
        TextView answerText = dialog.findViewById(R.id.tv_a);

        // The show listener receives action together with the dialog views, so the way the dialog
        // is set up when it appears depends on the "what" extra.
        dialog.setOnShowListener(
                new SecurityQuestionDialogListener(
                        this,
                        answerEditText,
                        questionText,
                        answerText,
                        action,
                        cancelLayout,
                        questionTextView,
                        listQuestionSpinner,
                        messageText,
                        cancleText,
                        submitText,
                        context)
        );
        answerEditText.requestFocus();
        final List<String> questionList = new ArrayList<>();
        // Index 0 is the prompt entry and indexes 1 to 5 are the questions. Spinner positions
        // follow this insertion order.
        questionList.add(context.getString(R.string.select_your_questions));
        questionList.add(context.getString(R.string.fav_movie));
        questionList.add(context.getString(R.string.fav_food));
        questionList.add(context.getString(R.string.fav_actress));
        questionList.add(context.getString(R.string.lucky_number));
        questionList.add(context.getString(R.string.born_city));

        // A one-element array so the spinner listener can store the chosen question and the submit
        // listener can read it later.
        final String[] selectedQuestion = {""};
        // Receives the answer field and submit text so the watcher can change the submit text as
        // the answer is edited.
        answerEditText.addTextChangedListener(new SecurityTextColorWatcher(this, answerEditText, submitText, context));

        imRemoveLayout.setOnClickListener(new SecurityClearClickListener(this, answerEditText));

        listQuestionSpinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_layout, questionList));
        // Receives the spinner, the answer field and the shared array, so choosing a question can
        // update what submit will later read.
        listQuestionSpinner.setOnItemSelectedListener(new SecuritySpinnerListener(this, listQuestionSpinner, answerEditText, selectedQuestion));

        cancelLayout.setOnClickListener(new DialogDismissListener(this, dialog));
        // Submit gets the spinner, the shared selection, the answer field, the dialog and the
        // question text, and does its checking in SecurityAnswerClickListener.
        submitLayout.setOnClickListener(new SecurityAnswerClickListener(
                this,
                listQuestionSpinner,
                selectedQuestion,
                context,
                answerEditText,
                dialog,
                questionTextView));

        // Any exception from show is logged and swallowed, so onCreate still completes and the
        // dismiss listener below is still set.
        try {
            dialog.show();
        } catch (Exception e) {
            Log.e("SecurityActivity-1", "selectSecurityStep: -->>> ERROE-->>");
        }

        // The listener is set after show, and it still fires on any later dismissal.
        dialog.setOnDismissListener(new SecurityDismissListener(this));
    }

}
