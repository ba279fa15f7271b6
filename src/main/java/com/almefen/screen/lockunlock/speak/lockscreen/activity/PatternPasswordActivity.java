/*
 * Lets the user set a lock pattern in two passes on a 3-by-3 PatternLockView. The first press of
 * the button labelled "Next" records the drawn pattern and relabels the button "Confirm", and the
 * second drawing must match before the string is stored under "pattern_code". The button's text is
 * the only state that tells which pass is active, and enteredPassword is filled only by the lock
 * view's onComplete callback. After a save the stored PIN is blanked, and SecurityActivity is
 * opened for request 100 unless a backup question and answer are already stored, in which case
 * this screen and BackupActivity close. onCreate also starts the ads SDK, loads a banner and a
 * video ad, and tries to show the video.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.util.List;

public class PatternPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backIndicator;
    private TextView hintText, confirmedText;
    private ConstraintLayout patternContainer;
    PatternLockView patternLockView;
    Button confirmBtn;
    /**
     * enteredPassword holds the latest completed drawing as produced by
     * PatternLockUtils.patternToString, and confirmedPassword holds the first-pass drawing once
     * "Next" is accepted; both stay null until first set, which is why the "Next" branch checks
     * for null.
     */
    String enteredPassword, confirmedPassword;
    /**
     * The activity itself, assigned in onCreate before any listener is attached, and used as the
     * Context for toasts and preference reads and writes.
     */
    PatternPasswordActivity mContext;
    /**
     * Created with the no-argument constructor while the activity's fields are initialized, so it
     * posts to the looper of the thread building the activity, which for an Activity is the main
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * Posted with a 2000 ms delay after a mismatched confirmation; it is built once and reused, so
     * each post schedules this same instance.
     */
    Runnable mResetPatternRunnable = new PatternClearRunnable(this);

    /**
     * Must run after bindViews because it dereferences the views found there; the back control and
     * the confirm button both route to onClick.
     */
    private void setListeners()
    {
        backIndicator.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        patternLockView.addPatternLockListener(mPatternLockViewListener);
    }


    /**
     * Drives the two-pass flow by branching on the button's visible label, so if that text is
     * changed (for example by translation) neither case matches and the press does nothing.
     */
    private void handleConfirmButton()
    {
        final String buttonLabel = confirmBtn.getText().toString();
        switch (buttonLabel) {
            case "Next":
                // With a 3-dot grid patternToString gives each dot one digit from 0 to 8, so
                // length > 3 means at least four dots; for example, dots 0, 3, 6, 7 give "0367",
                // length 4, which passes.
                if (enteredPassword != null && enteredPassword.length() > 3) {
                    confirmBtn.setText("Confirm");
                    // The first drawing moves to confirmedPassword and enteredPassword is reset to
                    // "", so the Confirm pass cannot match until a fresh pattern is completed.
                    confirmedPassword = enteredPassword;
                    enteredPassword = "";
                    Log.e("final_pattern", "onClick -> pattern recorded");
                    // onCleared does nothing, so clearing the view does not touch enteredPassword;
                    // the reset to "" above is what forgets the first drawing.
                    patternLockView.clearPattern();
                    hintText.setVisibility(View.INVISIBLE);
                    confirmedText.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(mContext, "Please connect minimum 4 dots to create your pattern.", Toast.LENGTH_SHORT).show();
                }
                break;
            case "Confirm":
                // enteredPassword is not null here, because the Next branch set it to "" before
                // this label could appear.
                if (enteredPassword.equals(confirmedPassword)) {
                    PrefsHelper.putString(mContext, "pattern_code", confirmedPassword);
                    Toast.makeText(mContext, "Your pattern is saved.", Toast.LENGTH_SHORT).show();
                    // A stored four-character PIN is overwritten with an empty string, leaving the
                    // pattern as the stored code; PinPasswordActivity performs the mirror step on
                    // "pattern_code".
                    if (PrefsHelper.contains(mContext, "PinPassword") && !PrefsHelper.getString(mContext, "PinPassword").isEmpty() && PrefsHelper.getString(mContext, "PinPassword").length() == 4) {
                        PrefsHelper.putString(mContext, "PinPassword", "");
                    }
                    // SecurityActivity is started (request 100) when either backup key is missing
                    // or the stored question or answer is empty. Otherwise both this screen and
                    // BackupActivity close. The result is handled in onActivityResult.
                    if (PrefsHelper.contains(mContext, "backup_question") && PrefsHelper.contains(mContext, "backup_answer")) {
                        if (PrefsHelper.getString(mContext, "backup_question").isEmpty() || PrefsHelper.getString(mContext, "backup_answer").isEmpty()) {
                            Intent i = new Intent(mContext, SecurityActivity.class);
                            i.putExtra("what", "newPIN");
                            startActivityForResult(i, 100);
                        } else {
                            if (BackupActivity.instance != null) {
                                BackupActivity.instance.finish();
                            }
                            finish();
                        }
                    } else {
                        Intent i = new Intent(mContext, SecurityActivity.class);
                        i.putExtra("what", "newPIN");
                        startActivityForResult(i, 100);
                    }
                } else {
                    Toast.makeText(mContext, "Wrong pattern password please draw correct pattern password.", Toast.LENGTH_SHORT).show();
                    // On a mismatch the view shakes, the attempt is discarded and the reset
                    // runnable is scheduled two seconds later; confirmedPassword and the "Confirm"
                    // label are kept, so the user redraws only the second pass.
                    shakePinDots();
                    enteredPassword = "";
                    mHandler.postDelayed(mResetPatternRunnable, 2000);
                }
                break;
        }
    }

    /**
     * Plays R.anim.shake_pattern on the pattern view, which it looks up again by id rather than
     * through the patternLockView field.
     */
    final void shakePinDots() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_pattern);
        findViewById(R.id.plv_pattern_patternlockview).startAnimation(shake); // starts animation
    }


    /**
     * Only onComplete has a body: it turns the finished drawing into a string and stores it,
     * replacing any earlier attempt, while the start, progress and clear events change nothing.
     */
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            enteredPassword = PatternLockUtils.patternToString(patternLockView, pattern);
        }

        @Override
        public void onCleared() {

        }
    };

    /**
     * Shows the video placement only when the SDK reports it ready; otherwise the call returns
     * without showing anything and does not retry.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Needs setContentView to have run first, since each lookup searches the inflated
     * activity_pattern_password layout.
     */
    private void bindViews()
    {
        backIndicator = findViewById(R.id.ll_pattern_back);
        hintText = findViewById(R.id.txt_pattern_hint);
        confirmedText = findViewById(R.id.txt_pattern_confirem);
        patternContainer = findViewById(R.id.cl_pattern_view);
        patternLockView = findViewById(R.id.plv_pattern_patternlockview);
        confirmBtn = findViewById(R.id.btn_pattern_confirm);
    }

    /**
     * Puts the hint and confirmed labels into the first-pass state and sets up a 3-by-3 grid with
     * visible paths, haptic feedback and input enabled; the two animation durations are in
     * milliseconds.
     */
    private void configurePatternLock()
    {
        hintText.setVisibility(View.VISIBLE);
        confirmedText.setVisibility(View.INVISIBLE);
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
    }


    /**
     * Handles the return from SecurityActivity. RESULT_OK with situation "set" saves the question
     * and answer, then closes this screen and BackupActivity. RESULT_CANCELED reopens
     * SecurityActivity while the stored question or answer is empty, so the user is prompted again
     * until one is saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so a result from any request started by this activity runs
        // through these branches.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the "set" situation has a case; any other situation string leaves this screen
            // open.
            switch (data.getStringExtra("situation")) {
                case "set":

                    PrefsHelper.putString(mContext, "backup_question", data.getStringExtra("question"));
                    PrefsHelper.putString(mContext, "backup_answer", data.getStringExtra("answer"));
                    Toast.makeText(mContext, "Lock set successfully.", Toast.LENGTH_SHORT).show();
                    if (BackupActivity.instance != null) {
                        BackupActivity.instance.finish();
                    }
                    finish();
                    break;
            }
        }
        // If either backup key is absent when SecurityActivity is cancelled, neither branch runs
        // and this screen stays open, with the pattern already saved.
        if (resultCode == RESULT_CANCELED && PrefsHelper.contains(mContext, "backup_question") && PrefsHelper.contains(mContext, "backup_answer")) {
            if (PrefsHelper.getString(mContext, "backup_question").isEmpty() || PrefsHelper.getString(mContext, "backup_answer").isEmpty()) {
                Toast.makeText(mContext, "Please Choose The Security Question And Answer In Case Of Forgetting Or Removing The Password.", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(mContext, SecurityActivity.class);
                i.putExtra("what", "newPIN");
                startActivityForResult(i, 100);
            } else {
                if (BackupActivity.instance != null) {
                    BackupActivity.instance.finish();
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base implementation finishes the activity, so the log line runs while it is closing;
        // the on-screen back control reaches this same path through onClick.
        super.onBackPressed();
        Log.e("PatternActivity-1", "onBackPressed -> ");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no case falls through with no action.
        switch (v.getId())
        {
            case R.id.ll_pattern_back:
                onBackPressed();
                break;

            case R.id.btn_pattern_confirm:
                handleConfirmButton();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_password);
        // mContext must be set before setListeners runs, because the click handlers pass it to
        // toasts and preferences.
        mContext = PatternPasswordActivity.this;

        //region NEW UNITY

        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new PatternAdsListener(this));

        // If the SDK already reports itself initialized, the video and banner load now and the
        // show runnable is posted after 100 ms; otherwise a loader is posted after 100 ms and is
        // given the same Handler it was posted on.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(PatternPasswordActivity.this, ApplicationClass.bannerType);
            new Handler().postDelayed(new PatternShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new PatternAdLoader(this, handler), 100L);
        }

        //endregion

        //region UNITY BANNER

        UnityBanners.setBannerListener(new PatternBannerListener(this));
        // The banner is requested again here whichever branch ran above, this time after the
        // banner listener is set.
        UnityBanners.loadBanner(PatternPasswordActivity.this, ApplicationClass.bannerType);

        //endregion

        //region UNITY FULL AD

        UnityAds.load(ApplicationClass.videoType);
        // Shows the video only if the SDK already reports it ready at this point; otherwise
        // nothing is shown from here.
        showUnityAd();

        //endregion

        bindViews();
        // configurePatternLock and setListeners both use fields filled by bindViews, so this order
        // is required.
        configurePatternLock();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
