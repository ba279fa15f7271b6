/*
 * Checks the user's current PIN, pattern or spoken phrase against the values kept in PrefsHelper,
 * then opens the screen for the next password setup step. The "checkVoicePass" intent extra picks
 * which input panel setupScreen shows. Each input path compares its entry with the stored value
 * and calls navigateToNextScreen on a match or onWrongAttempt on a mismatch, which reveals a
 * forgot button that leads through SecurityActivity back into onActivityResult. The activity also
 * starts the UnityAds banner and video placements and a billing processor, and passes every
 * activity result to that processor. onCreate must run bindViews before setupScreen and
 * setClickListeners, because both read the view fields it fills.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.util.List;
import java.util.Locale;

public class OneTimeBackupActivity extends AppCompatActivity implements View.OnClickListener, com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler {
    String drawnPattern;
    private ImageButton clearButton;
    private Button forgotButton;
    private ImageView voiceMicIcon;
    private TextView voiceHintText;
    private TextView voiceErrorText;
    private ImageView voiceBackButton;
    private TextView voiceUserPassText;
    private TextView titleText;
    private ImageView removeAdsIcon;
    /**
     * Digits typed so far. It never grows past pinLength, and it is reset to empty after a wrong
     * full-length entry.
     */
    private String enteredPin = "";
    private ConstraintLayout voiceLayout;
    private ConstraintLayout pinLayout;
    private ConstraintLayout pinDotLayout;

    private ImageView pinDot1;
    private ImageView pinDot2;
    private ImageView pinDot3;
    private ImageView pinDot4;
    /**
     * Counts wrong attempts but stops at 2. From then on, each further wrong attempt only keeps
     * the forgot button visible.
     */
    private int failCount = 0;
    /**
     * Matches the exact length of 4 that setupScreen requires of the stored PIN before it shows
     * the PIN panel.
     */
    private int pinLength = 4;
    PatternLockView patternLockView;
    private ConstraintLayout patternLayout;
    /**
     * Request code for the speech recognizer. It differs from the 100 used for SecurityActivity,
     * so onActivityResult can tell the two results apart.
     */
    protected final int speechRequestCode = 201;
    private LinearLayout voiceUserPassLayout;
    private FrameLayout adPlaceholder;
    private String adsProductKey = "";
    private com.anjlab.android.iab.v3.BillingProcessor billingHelper;
    private String licenseKey = "";
    private ProgressDialog progressDialog;
    /**
     * Name of the screen to open after a successful check, one of "PinPassword", "PatternPassword"
     * or "VoicePassword". It stays null until setupScreen assigns it.
     */
    private String passwordType;
    /**
     * Shared by the delayed pattern clear and the ad-initialization poll. onDestroy drops every
     * pending callback on it at once.
     */
    Handler handler = new Handler();
    /**
     * Posted one second after a wrong pattern. The listener's onStarted removes it, so a stroke
     * the user begins within that second is not wiped.
     */
    Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternLockView.clearPattern();
        }
    };
    /**
     * Set to this in onCreate and used as the Context for preferences, resources and intents.
     */
    OneTimeBackupActivity activity;
    private Button pinButton1;
    private Button pinButton2;
    private Button pinButton3;
    private Button pinButton4;
    private Button pinButton5;
    private Button pinButton6;
    private Button pinButton7;
    private Button pinButton8;
    private Button pinButton9;
    private Button pinButton0;


    /**
     * Opens the activity named by passwordType with a slide transition, then finishes so Back does
     * not return here. An empty string returns early and an unknown name matches no case, so
     * neither navigates. passwordType must be non-null when this is called.
     */
    final void navigateToNextScreen() {
        if (passwordType.isEmpty()) {
            return;
        }
        switch (passwordType) {
            case "PinPassword":
                startActivity(new Intent(activity, PinPasswordActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                finish();
                return;
            case "PatternPassword":
                startActivity(new Intent(activity, PatternPasswordActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                finish();
                return;
            case "VoicePassword":
                startActivity(new Intent(activity, VoiceActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

                finish();
                return;

        }
    }

    /**
     * Fills every view field from activity_one_time_backup. It only works after setContentView,
     * and every field is null until it runs.
     */
    private void bindViews() {
        voiceLayout = (ConstraintLayout) findViewById(R.id.cl_otb_voice);
        pinLayout = (ConstraintLayout) findViewById(R.id.cl_otb_pin);
        pinDotLayout = (ConstraintLayout) findViewById(R.id.cl_pin_dot);
        patternLayout = (ConstraintLayout) findViewById(R.id.cl_otb_pattern);
        voiceUserPassLayout = (LinearLayout) findViewById(R.id.ll_voice_user_pass);
        clearButton = (ImageButton) findViewById(R.id.btn_pin_clear);
        patternLockView = (PatternLockView) findViewById(R.id.plv_pattern_patternlockview);
        voiceBackButton = (ImageView) findViewById(R.id.ll_voice_back);
        voiceMicIcon = (ImageView) findViewById(R.id.iv_voice_mic);
        pinDot1 = (ImageView) findViewById(R.id.iv_pin_dot_1);
        pinDot2 = (ImageView) findViewById(R.id.iv_pin_dot_2);
        pinDot3 = (ImageView) findViewById(R.id.iv_pin_dot_3);
        pinDot4 = (ImageView) findViewById(R.id.iv_pin_dot_4);
        removeAdsIcon = (ImageView) findViewById(R.id.main_remove_ads);
        voiceHintText = (TextView) findViewById(R.id.txt_voice_hint);
        voiceErrorText = (TextView) findViewById(R.id.txt_voice_error);
        voiceUserPassText = (TextView) findViewById(R.id.txt_voice_user_pass);
        titleText = (TextView) findViewById(R.id.txt_one_titel);
        forgotButton = (Button) findViewById(R.id.btn_otb_forgot);
        pinButton1 = (Button) findViewById(R.id.btn_pin_1);
        pinButton2 = (Button) findViewById(R.id.btn_pin_2);
        pinButton3 = (Button) findViewById(R.id.btn_pin_3);
        pinButton4 = (Button) findViewById(R.id.btn_pin_4);
        pinButton5 = (Button) findViewById(R.id.btn_pin_5);
        pinButton6 = (Button) findViewById(R.id.btn_pin_6);
        pinButton7 = (Button) findViewById(R.id.btn_pin_7);
        pinButton8 = (Button) findViewById(R.id.btn_pin_8);
        pinButton9 = (Button) findViewById(R.id.btn_pin_9);
        pinButton0 = (Button) findViewById(R.id.btn_pin_0);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
    }

    private void setupScreen() {
        // Passes this as the billing handler, so purchase and error callbacks arrive in
        // onProductPurchased and the other overrides below.
        billingHelper = new com.anjlab.android.iab.v3.BillingProcessor(activity, licenseKey, this);
        billingHelper.initialize();
        adsProductKey = activity.getString(R.string.ads_product_key);
        licenseKey = activity.getString(R.string.licenseKey);
        // A dot count of 3 gives the 3x3 grid the stored pattern string was made from.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);

        // The "checkVoicePass" extra selects the mode. Only "BackupPassword" and "VoicePassword"
        // are handled; any other value leaves the panels as the layout defines them and
        // passwordType unset.
        Intent receiveIntent = getIntent();
        switch (receiveIntent.getStringExtra("checkVoicePass")) {
            case "BackupPassword":
                // The PIN panel appears only when a stored PIN exists and is exactly 4 characters,
                // matching pinLength.
                if (PrefsHelper.contains(activity, "PinPassword")
                        && !PrefsHelper.getString(activity, "PinPassword").isEmpty()
                        && PrefsHelper.getString(activity, "PinPassword").length() == 4) {
                    voiceLayout.setVisibility(View.INVISIBLE);
                    removeAdsIcon.setVisibility(View.GONE);
                    adPlaceholder.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.VISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);
                    titleText.setText("PIN Password");
                }
                // Runs after the PIN check. If both a PIN and a pattern of more than 3 characters
                // are stored, these visibility settings win, so the pattern panel shows with the
                // title "Pattern Password".
                if (PrefsHelper.contains(activity, "pattern_code")
                        && !PrefsHelper.getString(activity, "pattern_code").isEmpty()
                        && PrefsHelper.getString(activity, "pattern_code").length() > 3) {
                    voiceLayout.setVisibility(View.INVISIBLE);
                    removeAdsIcon.setVisibility(View.GONE);
                    adPlaceholder.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.VISIBLE);
                    titleText.setText("Pattern Password");
                }
                // In backup mode the next screen comes from the caller's "checkBackUpPass" extra,
                // whichever panel was shown.
                passwordType = receiveIntent.getStringExtra("checkBackUpPass");
                break;
            case "VoicePassword":
                // In voice mode the next screen is fixed to VoiceActivity, and the icon is
                // switched to the share image that onClick wires to shareApp.
                if (PrefsHelper.contains(activity, "VoicePassword")
                        && !PrefsHelper.getString(activity, "VoicePassword").isEmpty()) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    removeAdsIcon.setVisibility(View.VISIBLE);
                    adPlaceholder.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);
                    titleText.setText("Voice Password");
                    passwordType = "VoicePassword";
                    removeAdsIcon.setVisibility(View.VISIBLE);
                    removeAdsIcon.setImageResource(R.mipmap.share);
                }
                break;
        }
        // The forgot button starts hidden. onWrongAttempt makes it visible after the third miss.
        forgotButton.setVisibility(View.GONE);
    }

    /**
     * Every button and icon routes to onClick. The pattern view uses patternListener, which
     * already exists because field initializers run when the activity is constructed, before
     * onCreate.
     */
    private void setClickListeners() {
        voiceMicIcon.setOnClickListener(this);
        forgotButton.setOnClickListener(this);
        voiceBackButton.setOnClickListener(this);
        removeAdsIcon.setOnClickListener(this);
        patternLockView.addPatternLockListener(this.patternListener);
        clearButton.setOnClickListener(this);
        pinButton1.setOnClickListener(this);
        pinButton2.setOnClickListener(this);
        pinButton3.setOnClickListener(this);
        pinButton4.setOnClickListener(this);
        pinButton5.setOnClickListener(this);
        pinButton6.setOnClickListener(this);
        pinButton7.setOnClickListener(this);
        pinButton8.setOnClickListener(this);
        pinButton9.setOnClickListener(this);
        pinButton0.setOnClickListener(this);

    }

    /**
     * Does nothing on an empty entry. Otherwise it drops one digit and redraws the dots, so "123"
     * becomes "12" with two dots lit.
     */
    private void deleteLastDigit() {
        if (enteredPin.length() > 0) {
            enteredPin = removeLastChar(enteredPin);
            updatePinDots();
        }
    }

    /**
     * Asks the system recognizer for free-form speech in the device's default language. The text
     * comes back in onActivityResult under speechRequestCode. If no app can handle the intent, a
     * toast is shown instead.
     */
    private void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            Log.e("VoiceActivity-10", "onMicClicked -> try");
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("VoiceActivity-11", "onMicClicked -> catch");
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the icon to the share image and hides the banner area. It is called after a purchase.
     */
    private void hideAds() {
        removeAdsIcon.setImageResource(R.mipmap.share);
        adPlaceholder.setVisibility(View.GONE);
    }


    /**
     * Lights the first n dots, where n is the PIN length, and greys the rest. For example, "12"
     * lights dots 1 and 2 and greys 3 and 4. Lengths above 4 fall to the default case and leave
     * the dots unchanged.
     */
    private void updatePinDots() {
        switch (enteredPin.length()) {
            case 0:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 1:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 2:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 3:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.unselectPinDot));
                return;
            case 4:
                pinDot1.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot2.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot3.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                pinDot4.setColorFilter(activity.getResources().getColor(R.color.selectPinDot));
                return;
            default:
                return;
        }
    }

    final void shakePatternView() {
        patternLockView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_pattern));
    }

    private void shakePinDots() {
        pinDotLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_anim));
    }

    /**
     * Builds a plain-text share message from the lowercased app name and a store link made from
     * this package name, then opens a chooser. Any exception is printed and swallowed, so the
     * screen stays as it was.
     */
    private void shareApp() {
        Log.e("click", "share_app: ");
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
                    .getString(R.string.app_name));
            String shareMessage;
            shareMessage = "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store\n\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // After the third wrong attempt the forgot button becomes visible.
    final void onWrongAttempt() {
        // Trace: the first miss takes the count from 0 to 1, the second from 1 to 2, and the third
        // finds 2 and shows the button.
        if (failCount < 2) {
            failCount++;
        } else {
            forgotButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the video only if its placement is already loaded. Otherwise it does nothing and does
     * not retry.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Both keys present with a non-empty question and answer leads to the "forgot" flow. A missing
     * key or an empty stored question or answer sends the user to set new security answers
     * ("newPIN") instead. Both use request code 100.
     */
    private void handleForgotPassword() {
        if (PrefsHelper.contains(activity, "backup_question") &&
                PrefsHelper.contains(activity, "backup_answer")) {
            if (PrefsHelper.getString(activity, "backup_question").isEmpty() ||
                    PrefsHelper.getString(activity, "backup_answer").isEmpty()) {
                Toast.makeText(activity, "your security question answers not find so please " +
                        "select your security question answers and forgot your password.", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, SecurityActivity.class);
                intent.putExtra("what", "newPIN");
                startActivityForResult(intent, 100);
            } else {
                Intent intent = new Intent(activity, SecurityActivity.class);
                intent.putExtra("what", "forgot");
                startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(activity, "your security question answers not find so " +
                    "please select your security question answers and forgot your password.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, SecurityActivity.class);
            intent.putExtra("what", "newPIN");
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the recognized phrase. Every other request code leaves it unused.
        String voiceResult = "";
        switch (requestCode) {
            case 100:
                // On OK, data must be non-null and carry "situation", or the inner switch throws.
                switch (resultCode) {
                    case RESULT_OK:
                        // "set" means SecurityActivity collected a new question and answer, which
                        // are stored before moving on. "get" means the stored answer was
                        // confirmed. Any other situation stays on this screen.
                        switch (data.getStringExtra("situation")) {
                            case "set":
                                PrefsHelper.putString(activity, "backup_question", data.getStringExtra("question"));
                                PrefsHelper.putString(activity, "backup_answer", data.getStringExtra("answer"));
                                navigateToNextScreen();
                                break;
                            case "get":
                                navigateToNextScreen();
                                break;
                            default:
                                break;
                        }
                        break;
                    case RESULT_CANCELED:
                        // A cancelled security check leaves the user here with the attempt count
                        // unchanged.
                        Toast.makeText(activity, "You can not forget your password", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                break;
            case speechRequestCode:
                if (resultCode == RESULT_OK) {
                    // Only the first candidate the recognizer returns is used. It is shown back to
                    // the user before being compared.
                    voiceResult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                    voiceUserPassText.setText(voiceResult);
                    voiceUserPassLayout.setVisibility(View.VISIBLE);
                    voiceHintText.setVisibility(View.VISIBLE);
                    voiceErrorText.setVisibility(View.INVISIBLE);

                    // An empty result counts as neither a match nor a miss.
                    if (!voiceResult.isEmpty()) {
                        // The comparison ignores case only, so "Open Door" matches a stored "open
                        // door", but extra spaces or punctuation do not match.
                        if (voiceResult.equalsIgnoreCase(PrefsHelper.getString(activity, "VoicePassword"))) {
                            navigateToNextScreen();
                        } else {
                            onWrongAttempt();
                            Toast.makeText(activity, "Password do not match please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }

        // Every result, including 100 and 201, is also passed to billingHelper. The superclass
        // gets each result once, unless billing handles it.
        com.anjlab.android.iab.v3.BillingProcessor billingProcessor = this.billingHelper;
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Each digit button appends its digit through addPinDigit, and the
        // clear button deletes one digit.
        switch (view.getId()) {
            case R.id.iv_google_mic:
            case R.id.iv_voice_mic:
            case R.id.txt_google_try:
                startVoiceRecognition();
                return;
            case R.id.btn_otb_forgot:
                handleForgotPassword();
                return;
            case R.id.ll_voice_back:
                onBackPressed();
                return;
            // The icon with this id opens the share chooser, not a purchase flow.
            case R.id.main_remove_ads:
                shareApp();
                return;
            case R.id.btn_pin_0:
                addPinDigit("0");
                return;
            case R.id.btn_pin_1:
                addPinDigit("1");
                return;
            case R.id.btn_pin_2:
                addPinDigit("2");
                return;
            case R.id.btn_pin_3:
                addPinDigit("3");
                return;
            case R.id.btn_pin_4:
                addPinDigit("4");
                return;
            case R.id.btn_pin_5:
                addPinDigit("5");
                return;
            case R.id.btn_pin_6:
                addPinDigit("6");
                return;
            case R.id.btn_pin_7:
                addPinDigit("7");
                return;
            case R.id.btn_pin_8:
                addPinDigit("8");
                return;
            case R.id.btn_pin_9:
                addPinDigit("9");
                return;
            case R.id.btn_pin_clear:
                deleteLastDigit();
                return;
            default:
                return;
        }
    }


    private PatternLockViewListener patternListener = new PatternLockViewListener() {

        @Override
        public void onStarted() {
            // Cancels a pending clear from an earlier wrong pattern so the new stroke is not
            // erased mid-draw.
            handler.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // The stored "pattern_code" is the patternToString form PatternPasswordActivity saves,
            // for the same 3x3 grid. A grid of a different size would give other dot ids and
            // never match.
            if (PatternLockUtils.patternToString(patternLockView, pattern)
                    .equalsIgnoreCase(PrefsHelper.getString(activity, "pattern_code"))) {
                navigateToNextScreen();
                return;
            }
            // A miss counts the attempt, shakes the grid, and then schedules the clear on the
            // shared handler.
            onWrongAttempt();
            shakePatternView();
            // Clear the wrong pattern after a short delay.
            handler.postDelayed(clearPatternRunnable, 1000L);
        }

        @Override
        public void onCleared() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_time_backup);
        activity = this;
        // Initializes the ads SDK with the game id and test-mode flag kept in ApplicationClass.
        // This must happen before any load or show call.
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }

        });


        // If the SDK is already initialized, the placements load at once and the banner area is
        // shown 100 ms later. This uses a new Handler, not the field, so onDestroy does not remove
        // it.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs after onCreate returns, so it also shows the placeholder in PIN or
                    // pattern mode, where setupScreen hid it.
                    adPlaceholder.setVisibility(View.VISIBLE);
                    // An empty video placement id skips the video and shows only the banner area.
                    if (!ApplicationClass.videoType.equalsIgnoreCase(""))
                        showUnityAd();
                }
            }, 100L);
        } else {
            // Poll until the ads SDK has finished initializing.
            // Rechecks every 100 ms and reposts itself until initialization reports done or
            // onDestroy removes the callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (UnityAds.isInitialized()) {
                        UnityAds.load(ApplicationClass.videoType);
                        UnityBanners.loadBanner(activity, ApplicationClass.bannerType);
                        adPlaceholder.setVisibility(View.VISIBLE);
                        if (!ApplicationClass.videoType.equalsIgnoreCase(""))
                            showUnityAd();
                    } else {
                        // Reposts itself on the shared handler, so one pending poll exists at a
                        // time until the SDK reports ready or onDestroy clears it.
                        handler.postDelayed(this, 100L);
                    }
                }
            }, 100L);
        }

        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {

            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {

            }

            @Override
            public void onUnityBannerShow(String placementId) {

            }

            @Override
            public void onUnityBannerClick(String placementId) {

            }

            @Override
            public void onUnityBannerHide(String placementId) {

            }

            @Override
            public void onUnityBannerError(String message) {

            }
        });
        // Loads both placements again and tries a show, which only plays if the video placement is
        // already ready.
        UnityBanners.loadBanner(activity, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();
        // The delayed ad runnables touch adPlaceholder no earlier than 100 ms later on the main
        // thread. By then onCreate has finished and bindViews has set the field.
        bindViews();
        setupScreen();
        setClickListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("OneTimeBackupActivity-2", "onDestroy -> ");
        // Removes the pattern clear and the ad-initialization poll so neither runs after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Appends a digit while the entry is shorter than pinLength. When the entry reaches 4 digits,
     * it is compared with the stored PIN. For example, "123" plus "4" gives "1234", which either
     * navigates on or is cleared with a shake, redrawn dots and a toast.
     */
    private void addPinDigit(String digit) {
        if (enteredPin.length() < this.pinLength) {
            enteredPin += digit;
            updatePinDots();
        }
        // Outside the append guard, but the length cannot exceed 4, because a full wrong entry is
        // reset to empty right away.
        if (enteredPin.length() == this.pinLength) {
            if (enteredPin.equalsIgnoreCase(PrefsHelper.getString(activity, "PinPassword"))) {
                navigateToNextScreen();
                return;
            }
            onWrongAttempt();
            enteredPin = "";
            shakePinDots();
            updatePinDots();
            Toast.makeText(this, "Wrong pass code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null or empty input unchanged. Otherwise it drops the last character, so "4071"
     * becomes "407".
     */
    private String removeLastChar(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        return text.substring(0, text.length() - 1);
    }

    /**
     * Closes the progress dialog if it is showing, stores "is_ads_removed" as true, hides the
     * banner area and shows a confirmation alert.
     */
    @Override
    public void onProductPurchased(String productId, com.anjlab.android.iab.v3.TransactionDetails details) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("onProductPurchased", "Purchased");
        PrefsHelper.putBoolean(activity, "is_ads_removed", true);
        hideAds();
        ServiceUtils.showAlert(activity, activity.getString(R.string.app_name), activity.getString(R.string.remove_ads_msg));
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }
}
