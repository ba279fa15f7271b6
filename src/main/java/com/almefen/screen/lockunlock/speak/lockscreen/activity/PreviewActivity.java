/*
 * Shows a full-screen lock overlay from an activity and unlocks it by voice, a four-digit PIN, a
 * pattern, a fingerprint or a security-question flow. onCreate attaches an inflated layout to the
 * WindowManager as an overlay window. It then binds that layout's views, applies stored
 * preferences and registers listeners, in that order, since each step needs the one before. Three
 * panels, cl_pre_voice, cl_pre_pin and cl_pre_pattern, hold the unlock methods, and their
 * visibility decides which flow the forgot-password and backup results follow. Every successful
 * path ends in unlockAndGoHome, which detaches the overlay, clears the "LockEnable" flag set in
 * onCreate and finishes the activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.google.gson.Gson;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.service.LockScreenService;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.RippleBackground;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * One onClick serves every button registered in setListeners and dispatches on the view id. The
 * PIN keypad, the flash toggles, the panel switches and the voice controls all pass through it.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener {
    // Alias of the fingerprint key in the Android keystore
    private static final String keyAlias = UUID.randomUUID().toString();
    /**
     * Bound to the looper of the thread that builds the activity. It carries timeUpdater, which
     * setupViews posts one second after start and onDestroy removes.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Filled by Gson from the JSON string array stored under "number"; only element 1 is read
     * here, for logging.
     */
    String[] numberStyle;
    /**
     * Set by forgotPassword to "forgot" when a backup question and answer are both stored and
     * non-empty, otherwise to "newPIN". It is handed to showSecurityQuestionDialog to pick the
     * dialog layout.
     */
    String securityMode;
    String drawnPattern;
    /**
     * A constant expression, so it can serve as a case label in onActivityResult beside the
     * literal 100.
     */
    protected final int speechRequestCode = 200;
    Handler handler = new Handler();
    Runnable clearPatternTask = new PreviewPatternClearRunnable(this);
    /**
     * Every message written to toastText posts hideToastTask here with a 2000 ms delay.
     */
    Handler toastHandler = new Handler();
    Runnable hideToastTask = new PreviewHideMessageRunnable(this);
    /**
     * Posted on uiHandler by setupViews and removed in onDestroy, so it never runs after the
     * activity is gone.
     */
    Runnable timeUpdater = new ClockUpdater(this);
    private ConstraintLayout cl_pre_voice;
    private ConstraintLayout cl_pre_pin;
    private ConstraintLayout cl_pin_dot;
    private ConstraintLayout cl_pre_pattern;
    private LinearLayout cl_pre_main;
    private ConstraintLayout cl_lockView;
    LinearLayout ll_voice_user_pass;
    CardView voice_progress_card;
    CardView forgot_card;
    private ImageView btn_pin_clear;
    PatternLockView plv_pattern;
    private ImageView iv_voice_mic;
    private ImageView iv_pin_dot_1;
    private ImageView iv_pin_dot_2;
    private ImageView iv_pin_dot_3;
    private ImageView iv_pin_dot_4;
    private ImageView iv_pre_backup_pattern;
    private ImageView iv_pre_forgot;
    private ImageView iv_pre_voice;
    private ImageView iv_pre_flash_on;
    private ImageView iv_pre_flash_off;
    private ImageView iv_main;
    private ImageView iv_google_close;
    TextView txt_voice_hint;
    TextView txt_voice_error;
    TextView txt_voice_user_pass;
    TextView txt_pre_time;
    TextView txt_pre_date;
    TextView txt_voice_pass_hint;
    private TextView txt_pin_pass_hint;
    private TextView txt_pattern_pass_hint;
    TextView txt_google_try;
    TextView toastText;
    private Button btn_pin_1;
    private Button btn_pin_2;
    private Button btn_pin_3;
    private Button btn_pin_4;
    private Button btn_pin_5;
    private Button btn_pin_6;
    private Button btn_pin_7;
    private Button btn_pin_8;
    private Button btn_pin_9;
    private Button btn_pin_0;
    /**
     * Digits typed so far. It grows by one per key press up to maxPinLength and is cleared after a
     * wrong four-digit entry.
     */
    private String enteredPinText = "";
    /**
     * Four matches the four dot views updated in updatePinDots and the exact length setupViews
     * requires before it accepts a stored PIN.
     */
    private int maxPinLength = 4;
    String fontName = "";
    /**
     * Registered on plv_pattern in setListeners, after setupPatternView has configured the grid.
     */
    private PatternLockViewListener patternListener = new PreviewPatternListener(this);
    /**
     * Empty, "PinPassword" or "PatternPassword", chosen in setupViews. It names the panel that
     * slides in and out against the voice panel when the user switches methods.
     */
    private String savedPasswordType = "";
    /**
     * Application context taken in onCreate. It builds the intents that open the setup activities
     * after a backup result.
     */
    private Context appContext;
    /**
     * Attached to speechRecognizer in setListeners; results from startVoiceRecognition arrive here
     * rather than in onActivityResult.
     */
    private RecognitionListener speechListener = new PreviewSpeechListener(this);
    TextView txt_google_voice_error, txt_google_say;
    RippleBackground rippleView;
    ImageView iv_google_mic;
    SpeechRecognizer speechRecognizer;
    EditText answerEditText;
    /**
     * Created on the first dialog opening and kept, so reopening the security-question dialog
     * never stacks a second watcher on answerEditText.
     */
    private PreviewAnswerWatcher answerWatcher;
    LinearLayout im_remove;
    LinearLayout ln_submit, ln_cancle;
    TextView txt_submit, txt_cancle, tv_msg, tv_question, tv_a, tv_q;
    LinearLayout lnr_que, lnr_ans;
    Spinner spinner_d;
    int selectedQuestionIndex;
    /**
     * Counts fingerprint mismatches reported to FingerprintAuthCallback. The warning fires only
     * when it equals 5, and nothing in this class resets it.
     */
    int failedAttempts = 0;
    /**
     * Tracks the torch as this activity last set it; onResume uses it to show the matching on or
     * off icon.
     */
    private boolean flashOn = false;
    /**
     * Non-null while the overlay is attached in the normal flow. unlockAndGoHome sets it to null
     * after removing the view, and onResume treats null as the cue to attach again.
     */
    private WindowManager windowManager;
    /**
     * Held only below API 23, where the torch is driven through the old Camera API. Both fields
     * are null whenever no camera is held.
     */
    private Camera camera;
    private Camera.Parameters cameraParams;
    private View lockView = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Fetched in onResume just before startFingerprintAuth, which reads both managers.
     */
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Replaced on each startAuthentication call so onPause can cancel the scan currently running.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Set by createKey and read by initCipher, so createKey must run first.
     */
    private KeyStore keyStore;
    /**
     * Built by initCipher and wrapped in the CryptoObject handed to the fingerprint scan.
     */
    private Cipher cipher;

    /**
     * Applies only to the time view. A stored font name is loaded from the "font/" asset folder,
     * and an empty name falls back to helvetica_bold.ttf. setupViews calls this after reading
     * "fontStyle2", so the stored choice takes effect.
     */
    final void applyTypeface() {

        if (!fontName.isEmpty()) {
            Typeface custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/" + fontName);
            txt_pre_time.setTypeface(custom_font);
        } else {
            Typeface custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "font/helvetica_bold.ttf");
            txt_pre_time.setTypeface(custom_font);
        }
    }

    /**
     * The null checks make repeated calls harmless. The first call detaches the overlay and nulls
     * windowManager and lockView, so later calls from other unlock paths do nothing.
     */
    final void unlockAndGoHome() {
        if (windowManager != null && lockView != null) {
            windowManager.removeView(lockView);
            windowManager = null;
            layoutParams = null;
            layoutInflater = null;
            lockView = null;
            // The sound plays only when "UnlockSound" is present and true; a missing key means a
            // silent unlock.
            if (PrefsHelper.contains(getApplicationContext(), "UnlockSound")) {
                if (PrefsHelper.getBoolean(getApplicationContext(), "UnlockSound")) {
                    MediaPlayer player = MediaPlayer.create(this, R.raw.unlock_sound);
                    player.start();
                    player.setOnCompletionListener(new PlayerReleaseListener(this));
                }
            }
            // Launching the home screen with NEW_TASK takes the user there once the overlay is
            // gone; the activity then finishes.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // Clears the flag that onCreate set to true while the lock was shown.
            PrefsHelper.putBoolean(getApplicationContext(), "LockEnable", false);
            finish();
        }
    }

    /**
     * Unlocks only while one of the three unlock panels is visible; with all three hidden the call
     * does nothing.
     */
    final void unlockIfPanelShown() {
        if (cl_pre_voice.getVisibility() == View.VISIBLE) {
            unlockAndGoHome();
        } else if (cl_pre_pin.getVisibility() == View.VISIBLE) {
            unlockAndGoHome();
        } else if (cl_pre_pattern.getVisibility() == View.VISIBLE) {
            unlockAndGoHome();
        }
    }

    /**
     * Every lookup goes through lockView rather than the activity, because the layout lives in the
     * overlay window and not in the activity's content. addLockView must have inflated lockView
     * first.
     */
    private void bindViews() {
        cl_pre_voice = lockView.findViewById(R.id.cl_pre_voice);
        cl_pre_pin = lockView.findViewById(R.id.cl_pre_pin);
        cl_pin_dot = lockView.findViewById(R.id.cl_pin_dot);
        cl_pre_pattern = lockView.findViewById(R.id.cl_pre_pattern);
        cl_pre_main = lockView.findViewById(R.id.cl_pre_main);
        cl_lockView = lockView.findViewById(R.id.cl_lockView);
        ll_voice_user_pass = lockView.findViewById(R.id.ll_voice_user_pass);

        voice_progress_card = lockView.findViewById(R.id.voice_progress_card);
        forgot_card = lockView.findViewById(R.id.forgot_card);
        btn_pin_clear = lockView.findViewById(R.id.btn_pin_clear);
        plv_pattern = lockView.findViewById(R.id.plv_pattern_patternlockview);
        iv_voice_mic = lockView.findViewById(R.id.iv_voice_mic);
        iv_pin_dot_1 = lockView.findViewById(R.id.iv_pin_dot_1);
        iv_pin_dot_2 = lockView.findViewById(R.id.iv_pin_dot_2);
        iv_pin_dot_3 = lockView.findViewById(R.id.iv_pin_dot_3);
        iv_pin_dot_4 = lockView.findViewById(R.id.iv_pin_dot_4);
        iv_pre_backup_pattern = lockView.findViewById(R.id.iv_pre_backup_pattern);
        iv_pre_forgot = lockView.findViewById(R.id.iv_pre_forgot);
        iv_pre_voice = lockView.findViewById(R.id.iv_pre_voice);
        iv_main = lockView.findViewById(R.id.iv_main);
        iv_google_mic = lockView.findViewById(R.id.iv_google_mic);
        iv_pre_flash_on = lockView.findViewById(R.id.iv_pre_flash_on);
        iv_pre_flash_off = lockView.findViewById(R.id.iv_pre_flash_off);
        iv_google_close = lockView.findViewById(R.id.iv_google_close);
        txt_voice_hint = lockView.findViewById(R.id.txt_voice_hint);
        txt_voice_error = lockView.findViewById(R.id.txt_voice_error);
        txt_voice_user_pass = lockView.findViewById(R.id.txt_voice_user_pass);
        txt_pre_time = lockView.findViewById(R.id.txt_pre_time);
        txt_pre_date = lockView.findViewById(R.id.txt_pre_date);
        txt_voice_pass_hint = lockView.findViewById(R.id.txt_voice_pass_hint);
        txt_pin_pass_hint = lockView.findViewById(R.id.txt_pin_pass_hint);
        txt_pattern_pass_hint = lockView.findViewById(R.id.txt_pattern_pass_hint);
        txt_google_say = lockView.findViewById(R.id.txt_google_say);
        txt_google_voice_error = lockView.findViewById(R.id.txt_google_voice_error);
        txt_google_try = lockView.findViewById(R.id.txt_google_try);
        toastText = lockView.findViewById(R.id.txt_toast);
        btn_pin_1 = lockView.findViewById(R.id.btn_pin_1);
        btn_pin_2 = lockView.findViewById(R.id.btn_pin_2);
        btn_pin_3 = lockView.findViewById(R.id.btn_pin_3);
        btn_pin_4 = lockView.findViewById(R.id.btn_pin_4);
        btn_pin_5 = lockView.findViewById(R.id.btn_pin_5);
        btn_pin_6 = lockView.findViewById(R.id.btn_pin_6);
        btn_pin_7 = lockView.findViewById(R.id.btn_pin_7);
        btn_pin_8 = lockView.findViewById(R.id.btn_pin_8);
        btn_pin_9 = lockView.findViewById(R.id.btn_pin_9);
        btn_pin_0 = lockView.findViewById(R.id.btn_pin_0);
        rippleView = lockView.findViewById(R.id.rippleBackground);
        answerEditText = lockView.findViewById(R.id.et_enteranswer);
        im_remove = lockView.findViewById(R.id.im_remove);
        ln_submit = lockView.findViewById(R.id.ln_submit);
        ln_cancle = lockView.findViewById(R.id.ln_cancle);
        txt_submit = lockView.findViewById(R.id.txt_submit);
        txt_cancle = lockView.findViewById(R.id.txt_cancle);
        tv_msg = lockView.findViewById(R.id.tv_msg);
        tv_question = lockView.findViewById(R.id.tv_question);
        lnr_que = lockView.findViewById(R.id.lnr_que);
        lnr_ans = lockView.findViewById(R.id.lnr_ans);
        spinner_d = lockView.findViewById(R.id.spinner_d);
        tv_q = lockView.findViewById(R.id.tv_q);
        tv_a = lockView.findViewById(R.id.tv_a);
    }

    private void setupViews() {
        // Both cards start hidden. Most onClick branches check their visibility so that taps are
        // ignored while a card is open.
        voice_progress_card.setVisibility(View.GONE);
        forgot_card.setVisibility(View.GONE);
        cl_lockView.setVisibility(View.VISIBLE);
        ServiceUtils.setBackground(getApplicationContext(), iv_main);

        // The value is stored as JSON; an absent or empty value leaves numberStyle null.
        if (PrefsHelper.contains(getApplicationContext(), "number")) {
            if (!PrefsHelper.getString(getApplicationContext(), "number").isEmpty()) {
                String styleNumber = PrefsHelper.getString(getApplicationContext(), "number");
                Gson gson = new Gson();
                numberStyle = gson.fromJson(styleNumber, new StringArrayTypeToken(this).getType());
                Log.e("PreviewActivity-1000", "initViewAction -> styleNumber -> " + numberStyle[1]);
            }
        }
        if (PrefsHelper.contains(getApplicationContext(), "fontStyle2")) {
            if (!PrefsHelper.getString(getApplicationContext(), "fontStyle2").isEmpty()) {
                fontName = PrefsHelper.getString(getApplicationContext(), "fontStyle2");
            }
        }
        // When "DateAndTime" was never stored, the clock and date show by default. An explicit
        // false hides them with INVISIBLE, so the layout keeps their space.
        if (PrefsHelper.contains(getApplicationContext(), "DateAndTime")) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "DateAndTime")) {
                txt_pre_time.setVisibility(View.VISIBLE);
                txt_pre_date.setVisibility(View.VISIBLE);
            } else {
                txt_pre_time.setVisibility(View.INVISIBLE);
                txt_pre_date.setVisibility(View.INVISIBLE);
            }
        } else {
            txt_pre_time.setVisibility(View.VISIBLE);
            txt_pre_date.setVisibility(View.VISIBLE);
        }

        // Hints are hidden unless "UnlockHint" is stored and true. Each hint shows the first two
        // characters of its stored secret, so a PIN of "4821" shows "Password Hint :- 48".
        if (PrefsHelper.contains(getApplicationContext(), "UnlockHint")) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "UnlockHint")) {
                txt_voice_pass_hint.setVisibility(View.VISIBLE);
                txt_pin_pass_hint.setVisibility(View.VISIBLE);
                txt_pattern_pass_hint.setVisibility(View.VISIBLE);

                if (PrefsHelper.contains(getApplicationContext(), "VoicePassword")) {
                    if (!PrefsHelper.getString(getApplicationContext(), "VoicePassword").isEmpty()) {
                        txt_voice_pass_hint.setText("Password Hint :- " + PrefsHelper.getString(getApplicationContext(), "VoicePassword").substring(0, 2));
                        Log.e("PreviewActivity-12", "initViewAction -> VOICE_PASSWORD");
                    }
                }
                if (PrefsHelper.contains(getApplicationContext(), "PinPassword")) {
                    if (!PrefsHelper.getString(getApplicationContext(), "PinPassword").isEmpty()) {
                        txt_pin_pass_hint.setText("Password Hint :- " + PrefsHelper.getString(getApplicationContext(), "PinPassword").substring(0, 2));
                        Log.e("PreviewActivity-13", "initViewAction -> PIN_PASSWORD");
                    }
                }
                if (PrefsHelper.contains(getApplicationContext(), "pattern_code")) {
                    if (!PrefsHelper.getString(getApplicationContext(), "pattern_code").isEmpty()) {
                        txt_pattern_pass_hint.setText("Password Hint :- " + PrefsHelper.getString(getApplicationContext(), "pattern_code").substring(0, 2));
                        Log.e("PreviewActivity-14", "initViewAction -> PATTERN_PASSWORD");
                    }
                }
            } else {
                txt_voice_pass_hint.setVisibility(View.INVISIBLE);
                txt_pin_pass_hint.setVisibility(View.INVISIBLE);
                txt_pattern_pass_hint.setVisibility(View.INVISIBLE);
            }
        } else {
            txt_voice_pass_hint.setVisibility(View.INVISIBLE);
            txt_pin_pass_hint.setVisibility(View.INVISIBLE);
            txt_pattern_pass_hint.setVisibility(View.INVISIBLE);
        }

        // Both formats use the default locale. "hh" is the 12-hour clock, so 14:05 shows as 02:05.
        // The date reads as the full weekday, the full month name and a two-digit day.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, MMMM dd");
        txt_pre_time.setText(sdfTime.format(cal.getTime()));
        txt_pre_date.setText(sdfDate.format(cal.getTime()));
        applyTypeface();

        // The first clock refresh runs one second from now.
        uiHandler.postDelayed(timeUpdater, 1000);
        // Created only once, so a second setupViews call reuses the recognizer that setListeners
        // attaches speechListener to.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        }
        setupPatternView();

        // The PIN counts as the saved backup only at exactly four characters, matching
        // maxPinLength. Any other length leaves savedPasswordType unchanged.
        if (PrefsHelper.contains(getApplicationContext(), "PinPassword")) {
            if (!PrefsHelper.getString(getApplicationContext(), "PinPassword").isEmpty()) {
                if (PrefsHelper.getString(getApplicationContext(), "PinPassword").length() == 4) {
                    iv_pre_backup_pattern.setImageResource(R.drawable.ic_pin);
                    savedPasswordType = "PinPassword";
                }
            }
        }

        // Checked after the PIN, so when both a four-digit PIN and a pattern of four or more
        // characters are stored, the pattern wins both the icon and savedPasswordType.
        if (PrefsHelper.contains(getApplicationContext(), "pattern_code")) {
            if (!PrefsHelper.getString(getApplicationContext(), "pattern_code").isEmpty()) {
                if (PrefsHelper.getString(getApplicationContext(), "pattern_code").length() > 3) {
                    iv_pre_backup_pattern.setImageResource(R.drawable.ic_pattern);
                    savedPasswordType = "PatternPassword";
                }
            }
        }
    }

    /**
     * Must run after setupViews, which creates speechRecognizer. Registering the recognition
     * listener before that would hit a null recognizer.
     */
    private void setListeners() {
        iv_voice_mic.setOnClickListener(this);
        iv_pre_forgot.setOnClickListener(this);
        iv_pre_backup_pattern.setOnClickListener(this);
        iv_pre_voice.setOnClickListener(this);
        iv_google_mic.setOnClickListener(this);
        txt_google_try.setOnClickListener(this);
        iv_pre_flash_on.setOnClickListener(this);
        iv_pre_flash_off.setOnClickListener(this);
        iv_google_close.setOnClickListener(this);
        speechRecognizer.setRecognitionListener(speechListener);
        plv_pattern.addPatternLockListener(patternListener);
        btn_pin_clear.setOnClickListener(this);
        btn_pin_1.setOnClickListener(this);
        btn_pin_2.setOnClickListener(this);
        btn_pin_3.setOnClickListener(this);
        btn_pin_4.setOnClickListener(this);
        btn_pin_5.setOnClickListener(this);
        btn_pin_6.setOnClickListener(this);
        btn_pin_7.setOnClickListener(this);
        btn_pin_8.setOnClickListener(this);
        btn_pin_9.setOnClickListener(this);
        btn_pin_0.setOnClickListener(this);
    }

    /**
     * Configures a 3 by 3 grid with dot and path sizes taken from dimension resources, a 150 ms
     * dot animation and a 100 ms path end animation. The drawn path stays visible and touches give
     * haptic feedback.
     */
    private void setupPatternView() {
        plv_pattern.setDotCount(3);
        plv_pattern.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        plv_pattern.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        plv_pattern.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        plv_pattern.setDotAnimationDuration(150);
        plv_pattern.setPathEndAnimationDuration(100);
        plv_pattern.setInStealthMode(false);
        plv_pattern.setTactileFeedbackEnabled(true);
        plv_pattern.setInputEnabled(true);

    }

    // Shows the lock screen as an overlay window on top of everything else
    private void addLockView() {
        // Each object is created only when missing, so a second call reuses the same window
        // manager, inflater and view.
        if (windowManager == null) {
            windowManager = (WindowManager) getBaseContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getBaseContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        if (lockView == null) {
            // Inflated with no parent, so the window layout params below size the view, not the
            // root's XML params.
            lockView = layoutInflater.inflate(R.layout.activity_preview, null);
        }

        // API 26 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, and older
        // releases use TYPE_PHONE. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT
            );
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT
            );
        }

        // The window is held in portrait whatever the rotation. The flags dim and blur what is
        // behind, cover the full screen and ask the system to dismiss the keyguard.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // lockView must not already be attached, since adding an attached view throws
        // IllegalStateException.
        windowManager.addView(lockView, layoutParams);


    }

    /**
     * Does nothing on an empty entry, so pressing clear with no digits leaves the dots unchanged.
     */
    private void removeLastDigit() {
        if (enteredPinText.length() > 0) {
            enteredPinText = removeLastChar(enteredPinText);
            updatePinDots();
        }
    }

    /**
     * Builds a free-form recognition request in the device's default language and hands it to the
     * in-process SpeechRecognizer. Results and errors come back through speechListener.
     */
    private void startVoiceRecognition() {
        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        // The voice hint is shown again only when "UnlockHint" is stored and true.
        if (PrefsHelper.contains(getApplicationContext(), "UnlockHint")) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "UnlockHint")) {
                txt_voice_pass_hint.setVisibility(View.VISIBLE);
            }
        }
        try {
            Log.e("VoiceActivity-10", "onMicClicked -> try");
            speechRecognizer.startListening(speechRecognizerIntent);
            if (voice_progress_card.getVisibility() != View.VISIBLE) {
                voice_progress_card.setVisibility(View.VISIBLE);
            }
            // Resets the card to its listening state: the prompt is visible, the retry and error
            // views are hidden, and the mic is drawn white on circle_shape2 with the ripple
            // running.
            txt_google_say.setVisibility(View.VISIBLE);
            txt_google_try.setVisibility(View.INVISIBLE);
            txt_google_voice_error.setVisibility(View.INVISIBLE);

            iv_google_mic.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.circle_shape2));
            iv_google_mic.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
            rippleView.startRippleAnimation();

        } catch (ActivityNotFoundException e) {
            // On ActivityNotFoundException the card keeps its state and a not-supported message
            // shows for two seconds.
            Log.e("VoiceActivity-11", "onMicClicked -> catch");
            toastText.setVisibility(View.VISIBLE);
            toastText.setText(R.string.speech_not_supported);
            toastHandler.postDelayed(hideToastTask, 2000L);
        }
    }

    /**
     * Highlights as many dots as digits entered, from left to right. A length of 2 colours dots 1
     * and 2 with selectPinDot and leaves 3 and 4 white. Lengths above 4 match no case, which
     * enterPinDigit prevents by capping at maxPinLength.
     */
    private void updatePinDots() {
        switch (enteredPinText.length()) {
            case 0:
                iv_pin_dot_1.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                iv_pin_dot_2.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                iv_pin_dot_3.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                iv_pin_dot_4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 1:
                iv_pin_dot_1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_2.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                iv_pin_dot_3.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                iv_pin_dot_4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 2:
                iv_pin_dot_1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_2.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_3.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                iv_pin_dot_4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 3:
                iv_pin_dot_1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_2.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_3.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_4.setColorFilter(getApplicationContext().getResources().getColor(R.color.white));
                break;
            case 4:
                iv_pin_dot_1.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_2.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_3.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                iv_pin_dot_4.setColorFilter(getApplicationContext().getResources().getColor(R.color.selectPinDot));
                break;
        }
    }

    /**
     * Plays shake_pattern on the pattern grid. Unlike shakePinDots it is package-visible rather
     * than private.
     */
    final void shakePatternView() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_pattern);
        plv_pattern.startAnimation(shake);
    }

    /**
     * Shakes the dot row, not the keypad, after a wrong PIN.
     */
    private void shakePinDots() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        cl_pin_dot.startAnimation(shake);
    }

    /**
     * Request code 100 carries a "situation" extra. "set" stores the returned question and answer;
     * then both "set" and "get" open the setup activity that matches the visible panel and unlock.
     * Request code 200 shows the first recognized phrase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Runs for every result code of request 100, before the result is examined.
                windowManager.addView(lockView, layoutParams);
                if (resultCode == RESULT_OK) {
                    String situation = data.getStringExtra("situation");
                    switch (situation) {
                        case "set":
                            PrefsHelper.putString(getApplicationContext(), "backup_question",
                                    data.getStringExtra("question"));
                            PrefsHelper.putString(getApplicationContext(), "backup_answer",
                                    data.getStringExtra("answer"));
                            // The visible panel decides which setup screen opens: voice opens
                            // VoiceActivity, PIN opens PinPasswordActivity and pattern opens
                            // PatternPasswordActivity. The activity is started before the overlay
                            // is removed.
                            if (cl_pre_voice.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(appContext, VoiceActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                unlockAndGoHome();
                            } else if (cl_pre_pin.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(appContext, PinPasswordActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                unlockAndGoHome();
                            } else if (cl_pre_pattern.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(appContext, PatternPasswordActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                unlockAndGoHome();
                            }

                            break;
                        case "get":
                            if (cl_pre_voice.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(appContext, VoiceActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                unlockAndGoHome();
                            } else if (cl_pre_pin.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(appContext, PinPasswordActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                unlockAndGoHome();
                            } else if (cl_pre_pattern.getVisibility() == View.VISIBLE) {
                                Intent intent = new Intent(appContext, PatternPasswordActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                unlockAndGoHome();
                            }
                            break;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling leaves the lock in place and only shows a message.
                    toastText.setVisibility(View.VISIBLE);
                    toastText.setText("You can not forget your password.");
                    toastHandler.postDelayed(hideToastTask, 2000L);
                }

                break;

            case speechRequestCode:
                Log.e("REQ_CODE_SPEECH_INPUT", "onActivityResult -> resultCode -> " + resultCode);

                // Only RESULT_OK is handled. requireNonNull turns a missing data intent into an
                // immediate NullPointerException, and the first entry of EXTRA_RESULTS is
                // displayed.
                if (requestCode == speechRequestCode && resultCode == RESULT_OK) {
                    ArrayList<String> userPasscode = Objects.requireNonNull(data).getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    txt_voice_user_pass.setText(userPasscode.get(0));
                    ll_voice_user_pass.setVisibility(View.VISIBLE);
                    txt_voice_hint.setVisibility(View.VISIBLE);
                    txt_voice_error.setVisibility(View.INVISIBLE);


                }
                break;

        }

    }

    /**
     * super is not called, so Back never closes the activity or the lock. It only stops any
     * recognition under way and hides the voice card.
     */
    @Override
    public void onBackPressed() {
        Log.e("PreviewActivity-1", "onBackPressed -> ");
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.stopListening();
            voice_progress_card.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_mic:
                // The tap is ignored while either card is open, as in most branches below. The mic
                // and retry views inside the voice card, the close button and the PIN digit keys
                // have no such guard.
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    startVoiceRecognition();
                }
                break;
            case R.id.iv_pre_backup_pattern:
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    showSavedPasswordView();
                }

                break;
            case R.id.iv_pre_forgot:
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    forgotPassword();
                }
                break;
            case R.id.iv_pre_voice:
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    // Brings the voice panel back and swaps the corner icon to the backup method.
                    // The panel being left slides out according to savedPasswordType; with no
                    // saved type only the voice panel animates.
                    cl_pre_voice.setVisibility(View.VISIBLE);
                    cl_pre_pin.setVisibility(View.INVISIBLE);
                    cl_pre_pattern.setVisibility(View.INVISIBLE);
                    iv_pre_backup_pattern.setVisibility(View.VISIBLE);
                    iv_pre_voice.setVisibility(View.INVISIBLE);

                    Animation leftInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                            R.anim.slide_left_in);
                    leftInAnim.setStartOffset(0);

                    switch (savedPasswordType) {
                        case "PinPassword":
                            cl_pre_pin.startAnimation(leftInAnim);
                            break;
                        case "PatternPassword":
                            cl_pre_pattern.startAnimation(leftInAnim);
                            break;
                        default:
                            break;
                    }
                    Animation rightInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                            R.anim.slide_right_in);
                    rightInAnim.setStartOffset(0);

                    cl_pre_voice.startAnimation(rightInAnim);
                }
                break;
            case R.id.iv_google_mic:
                // These controls sit on the voice card itself, so they restart listening without
                // the visibility guard.
                startVoiceRecognition();
                break;
            case R.id.txt_google_try:
                startVoiceRecognition();
                break;
            case R.id.iv_pre_flash_on:
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    // Turns the torch on, then swaps the two icons with a bottom-in slide and a
                    // top-in slide.
                    turnFlashOn();
                    Animation botomInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                            R.anim.slide_botom_in);
                    botomInAnim.setStartOffset(0);

                    Animation topInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                            R.anim.slide_top_in);
                    topInAnim.setStartOffset(0);

                    iv_pre_flash_on.setVisibility(View.GONE);
                    iv_pre_flash_off.setVisibility(View.VISIBLE);

                    iv_pre_flash_on.startAnimation(botomInAnim);
                    iv_pre_flash_off.startAnimation(topInAnim);
                }
                break;
            case R.id.iv_pre_flash_off:
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    turnFlashOff();
                    Animation botomInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                            R.anim.slide_botom_in);
                    botomInAnim.setStartOffset(0);

                    Animation topInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                            R.anim.slide_top_in);
                    topInAnim.setStartOffset(0);

                    iv_pre_flash_on.setVisibility(View.VISIBLE);
                    iv_pre_flash_off.setVisibility(View.GONE);

                    iv_pre_flash_off.startAnimation(botomInAnim);
                    iv_pre_flash_on.startAnimation(topInAnim);
                }
                break;
            case R.id.iv_google_close:
                // Closing the voice card hides the heard phrase, shows the error text, re-shows
                // the hint when it is enabled and cancels recognition.
                ll_voice_user_pass.setVisibility(View.INVISIBLE);
                txt_voice_hint.setVisibility(View.INVISIBLE);
                txt_voice_error.setVisibility(View.VISIBLE);
                if (PrefsHelper.contains(getApplicationContext(), "UnlockHint")) {
                    if (PrefsHelper.getBoolean(getApplicationContext(), "UnlockHint")) {
                        txt_voice_pass_hint.setVisibility(View.VISIBLE);
                    }
                }
                voice_progress_card.setVisibility(View.GONE);
                speechRecognizer.cancel();
                break;

            // Digit keys feed enterPinDigit even while a card is open; only the clear key is
            // guarded.
            case R.id.btn_pin_1:
                enterPinDigit("1");
                break;
            case R.id.btn_pin_2:
                enterPinDigit("2");
                break;
            case R.id.btn_pin_3:
                enterPinDigit("3");
                break;
            case R.id.btn_pin_4:
                enterPinDigit("4");
                break;
            case R.id.btn_pin_5:
                enterPinDigit("5");
                break;
            case R.id.btn_pin_6:
                enterPinDigit("6");
                break;
            case R.id.btn_pin_7:
                enterPinDigit("7");
                break;
            case R.id.btn_pin_8:
                enterPinDigit("8");
                break;
            case R.id.btn_pin_9:
                enterPinDigit("9");
                break;
            case R.id.btn_pin_0:
                enterPinDigit("0");
                break;
            case R.id.btn_pin_clear:
                if (voice_progress_card.getVisibility() != View.VISIBLE && forgot_card.getVisibility() != View.VISIBLE) {
                    removeLastDigit();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lock view is shown before any preference is read, and "LockEnable" is set true while
        // it is up; unlockAndGoHome sets it back to false.
        appContext = getBaseContext().getApplicationContext();
        addLockView();

        PrefsHelper.putBoolean(getApplicationContext(), "LockEnable", true);

        bindViews();
        setupViews();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("PreviewActivity-2", "onDestroy before-> ");
        // The recognizer is released and the voice card hidden before the clock callback is
        // removed.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer.stopListening();
            voice_progress_card.setVisibility(View.GONE);
        }
        uiHandler.removeCallbacks(timeUpdater);
        // The activity starts LockScreenService on its way out whenever the service is not already
        // running.
        if (!ServiceUtils.isServiceRunning(getApplicationContext(), LockScreenService.class)) {
            Log.e("PreviewActivity-3", "onDestroy -> Start Service");
            Intent i = new Intent(appContext, LockScreenService.class);
            startService(i);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts a new scan, so the one under way ends here.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("PreviewActivity-11", "onResume -> ");
        // Fingerprint scanning restarts on every resume, pairing with the cancel in onPause. It
        // runs only when "FingerPrintSave" is stored and true, on API 23 or later, and when the
        // fingerprint service exists.
        if (PrefsHelper.contains(getApplicationContext(), "FingerPrintSave")) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "FingerPrintSave")) {
                keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("1", "onCreate -> fingerprintManager -> " + fingerprintManager);
                    fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
                    Log.e("2", "onCreate -> fingerprintManager -> " + fingerprintManager);

                    if (fingerprintManager != null) {
                        startFingerprintAuth();
                    }
                }
            }
        }
        // A null windowManager means the overlay was removed. The manager is fetched again and
        // lockView attached with the current layoutParams.
        if (windowManager == null) {
            windowManager = (WindowManager) getBaseContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(lockView, layoutParams);
        }
        // The icons follow flashOn, so they match the torch after the activity returns to the
        // foreground.
        if (flashOn) {
            iv_pre_flash_off.setVisibility(View.VISIBLE);
            iv_pre_flash_on.setVisibility(View.GONE);
        } else {
            iv_pre_flash_off.setVisibility(View.GONE);
            iv_pre_flash_on.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the backup icon and shows the voice icon, then slides the saved method's panel in
     * while the voice panel slides out. With no saved type only the icons change.
     */
    private void showSavedPasswordView() {
        iv_pre_backup_pattern.setVisibility(View.INVISIBLE);
        iv_pre_voice.setVisibility(View.VISIBLE);

        Animation leftInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.slide_left_in);
        leftInAnim.setStartOffset(0);

        Animation rightInAnim = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.slide_right_in);
        rightInAnim.setStartOffset(0);
        if (!savedPasswordType.isEmpty()) {
            switch (savedPasswordType) {
                case "PinPassword":
                    cl_pre_voice.setVisibility(View.INVISIBLE);
                    cl_pre_pin.setVisibility(View.VISIBLE);
                    cl_pre_pattern.setVisibility(View.INVISIBLE);
                    cl_pre_voice.startAnimation(leftInAnim);
                    cl_pre_pin.startAnimation(rightInAnim);
                    break;
                case "PatternPassword":
                    cl_pre_voice.setVisibility(View.INVISIBLE);
                    cl_pre_pin.setVisibility(View.INVISIBLE);
                    cl_pre_pattern.setVisibility(View.VISIBLE);
                    cl_pre_voice.startAnimation(leftInAnim);
                    cl_pre_pattern.startAnimation(rightInAnim);
                    break;
            }
        }
    }

    /**
     * On API 23 and later the torch of the first camera id is switched off through CameraManager,
     * and access errors are only printed. Below that, a Camera is opened if none is held, the
     * flash is set off, the preview stopped and the camera released, leaving both fields null.
     */
    private void turnFlashOff() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (camera == null && cameraParams == null) {
                camera = Camera.open();
                cameraParams = camera.getParameters();
            }
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            camera.stopPreview();

            camera.release();
            camera = null;
            cameraParams = null;
        }
        flashOn = false;
    }

    /**
     * On older APIs the camera stays open with its preview running, because the torch stays lit
     * only while the camera is held; turnFlashOff releases it. flashOn becomes true even when
     * setTorchMode raised an access error.
     */
    private void turnFlashOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            if (camera == null && cameraParams == null) {
                camera = Camera.open();
                cameraParams = camera.getParameters();
            }
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            camera.startPreview();
        }
        flashOn = true;
    }

    /**
     * A stored, non-empty question and answer open the dialog in "forgot" mode to verify the
     * answer. Otherwise a message says none exist and the dialog opens in "newPIN" mode so the
     * user can pick one.
     */
    private void forgotPassword() {
        Log.e("PreviewActivity-5", "ForgotPassword -> ");
        if (PrefsHelper.contains(getApplicationContext(), "backup_question") && PrefsHelper.contains(getApplicationContext(), "backup_answer")) {
            Log.e("PreviewActivity-6", "ForgotPassword -> '");
            if (PrefsHelper.getString(getApplicationContext(), "backup_question").isEmpty() || PrefsHelper.getString(getApplicationContext(), "backup_answer").isEmpty()) {
                Log.e("PreviewActivity-7", "ForgotPassword -> '");
                toastText.setVisibility(View.VISIBLE);
                toastText.setText("Your security question answers not find so please select your security question answers and forgot your password.");
                toastHandler.postDelayed(hideToastTask, 2000L);
                securityMode = "newPIN";
                showSecurityQuestionDialog(getApplicationContext(), securityMode);
            } else {
                Log.e("PreviewActivity-8", "ForgotPassword -> '");
                securityMode = "forgot";
                showSecurityQuestionDialog(getApplicationContext(), securityMode);
            }
        } else {
            Log.e("PreviewActivity-9", "ForgotPassword -> '");
            toastText.setVisibility(View.VISIBLE);
            toastText.setText("Your security question answers not find so please select your security question answers and forgot your password.");
            toastHandler.postDelayed(hideToastTask, 2000L);
            securityMode = "newPIN";
            showSecurityQuestionDialog(getApplicationContext(), securityMode);
        }
    }

    /**
     * Trace with a stored PIN of "1234": keys 1, 2 and 3 light the dots one by one, and key 4
     * makes the length 4 and the entry matches, so the lock opens. With "1235" stored, the same
     * entry is cleared, the dots shake and reset, and "Wrong Pass code" shows. The length check
     * runs after every press but only passes on the fourth.
     */
    private void enterPinDigit(String digit) {
        if (enteredPinText.length() < maxPinLength) {
            enteredPinText += digit;
            updatePinDots();
        }
        if (enteredPinText.length() == maxPinLength) {
            if (enteredPinText.equalsIgnoreCase(PrefsHelper.getString(getApplicationContext(), "PinPassword"))) {
                unlockAndGoHome();
            } else {
                enteredPinText = "";
                shakePinDots();
                updatePinDots();
                toastText.setVisibility(View.VISIBLE);
                toastText.setText("Wrong Pass code");
                toastHandler.postDelayed(hideToastTask, 2000L);
            }
        }
    }

    /**
     * "123" becomes "12"; null or empty input is returned as it is.
     */
    private String removeLastChar(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        return text.substring(0, text.length() - 1);
    }

    /**
     * A failed check ends the method silently. The checks are: sensor present, permission granted,
     * at least one enrolled finger and a secure keyguard. Then a key is generated, and
     * authentication starts with that cipher as the crypto object only if the cipher initializes.
     */
    protected void startFingerprintAuth() {
        if (fingerprintManager.isHardwareDetected()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    if (keyguardManager.isKeyguardSecure()) {
                        createKey();
                        if (initCipher()) {
                            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                            FingerprintAuthCallback fingerprintAuthCallback = new FingerprintAuthCallback(this);
                            fingerprintAuthCallback.startAuthentication(fingerprintManager, cryptoObject);
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs keyStore set by createKey. Returns false only when the key was permanently
     * invalidated, for example after the enrolled fingerprints change; every other failure becomes
     * a RuntimeException.
     */
    public boolean initCipher() {
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            // Loading with null opens the Android keystore, which needs no stream or password.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyAlias,
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Generates an AES key under keyAlias for CBC with PKCS7 padding, usable only after user
     * authentication. That is why startFingerprintAuth hands a cipher built on it to the
     * fingerprint scan. If the keystore lookup fails, the exception is printed and keyStore is not
     * set.
     */
    protected void createKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGen;
        try {
            keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);
            keyGen.init(new
                    KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGen.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    private void showSecurityQuestionDialog(final Context context, final String MODE) {
        Log.e("Forgot Password", "selectSecurityStep -> Diloge is Creted");
        // Showing forgot_card also blocks most onClick branches until the card is hidden again.
        forgot_card.setVisibility(View.VISIBLE);
        answerEditText.setHint(R.string.answer_your_question);
        tv_q.setText(R.string.questions);
        tv_a.setText(R.string.answer);
        // In "forgot" mode the stored question appears as text, with Cancel and Verify buttons.
        // Any other mode hides the text and Cancel and shows the question spinner with Submit.
        if (MODE.equals("forgot")) {
            ln_cancle.setVisibility(View.VISIBLE);
            tv_question.setVisibility(View.VISIBLE);
            spinner_d.setVisibility(View.GONE);
            tv_msg.setText(R.string.provide_answer);
            answerEditText.setEnabled(true);
            txt_cancle.setText(R.string.cancel);
            txt_submit.setText(R.string.verify);
            // "backup item" holds a question number from 1 to 5, in the same order as the spinner
            // list. A value of 0 falls back to the food question, and other values leave the text
            // unchanged.
            if (PrefsHelper.getInt(context, "backup item") != 0) {
                if (PrefsHelper.getInt(context, "backup item") == 1) {
                    tv_question.setText(R.string.fav_movie);
                }
                if (PrefsHelper.getInt(context, "backup item") == 2) {
                    tv_question.setText(R.string.fav_food);
                }
                if (PrefsHelper.getInt(context, "backup item") == 3) {
                    tv_question.setText(R.string.fav_actress);
                }
                if (PrefsHelper.getInt(context, "backup item") == 4) {
                    tv_question.setText(R.string.lucky_number);
                }
                if (PrefsHelper.getInt(context, "backup item") == 5) {
                    tv_question.setText(R.string.born_city);
                }
            } else {
                tv_question.setText(R.string.fav_food);
            }
        } else {
            ln_cancle.setVisibility(View.GONE);
            tv_question.setVisibility(View.GONE);
            spinner_d.setVisibility(View.VISIBLE);
            tv_msg.setText(R.string.security_q);
            txt_submit.setText(R.string.submit);
        }
        answerEditText.requestFocus();
        // Position 0 is a placeholder, so spinner positions 1 to 5 line up with the "backup item"
        // numbers above.
        List<String> listQuestions = new ArrayList<>();
        listQuestions.add(context.getString(R.string.select_your_questions));
        listQuestions.add(context.getString(R.string.fav_movie));
        listQuestions.add(context.getString(R.string.fav_food));
        listQuestions.add(context.getString(R.string.fav_actress));
        listQuestions.add(context.getString(R.string.lucky_number));
        listQuestions.add(context.getString(R.string.born_city));
        // The one-element array lets the spinner listener store the chosen question where the
        // submit listener can read it, since an inner class cannot reassign a captured local.
        final String[] SELECTED_QUESTION = {""};

        if (answerWatcher == null) {
            answerWatcher = new PreviewAnswerWatcher(this, context);
            answerEditText.addTextChangedListener(answerWatcher);
        }

        // setOnClickListener replaces any earlier listener, so these listeners are refreshed on
        // every opening without piling up.
        im_remove.setOnClickListener(new ClearTextClickListener(this));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_layout, listQuestions);
        spinner_d.setAdapter(dataAdapter);
        spinner_d.setOnItemSelectedListener(new PreviewSpinnerListener(this, SELECTED_QUESTION));
        ln_cancle.setOnClickListener(new PreviewCancelClickListener(this));

        ln_submit.setOnClickListener(new PreviewSubmitClickListener(this, SELECTED_QUESTION, context));

    }

    /* fingerprint */
    public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
        /**
         * Used only for the permission check in startAuthentication.
         */
        private Context context;

        public FingerprintAuthCallback(Context context) {
            this.context = context;
        }


        /**
         * A new CancellationSignal is stored in the activity field first, so onPause can cancel
         * this scan. With flags 0 and a null handler, callbacks arrive on the main looper.
         */
        public void startAuthentication(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
            cancellationSignal = new CancellationSignal();

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Only a cancel error cancels the signal again. Other errors are ignored and the lock
            // stays up.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                cancellationSignal.cancel();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

        }

        @Override
        public void onAuthenticationFailed() {
            // Each mismatch adds one, and the message appears on exactly the fifth, not on later
            // ones.
            failedAttempts++;
            if (failedAttempts == 5) {
                toastText.setVisibility(View.VISIBLE);
                toastText.setText("Too many attempts. Fingerprint sensor disabled.");
                toastHandler.postDelayed(hideToastTask, 2000L);
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // A matched finger unlocks directly; the cipher in the result is not used.
            unlockAndGoHome();
        }
    }
    /* fingerprint */

    void saveAnswerAndUnlock(String question, String answer) {
        // Saves the question and answer, then unlocks only if one of the three panels is visible,
        // as unlockIfPanelShown does.
        PrefsHelper.putString(getApplicationContext(), "backup_question", question);
        PrefsHelper.putString(getApplicationContext(), "backup_answer", answer);
        if (cl_pre_voice.getVisibility() == View.VISIBLE) {
            unlockAndGoHome();
        } else if (cl_pre_pin.getVisibility() == View.VISIBLE) {
            unlockAndGoHome();
        } else if (cl_pre_pattern.getVisibility() == View.VISIBLE) {
            unlockAndGoHome();
        }
    }

    /**
     * Maps SpeechRecognizer error codes to display text. Codes not listed here, such as
     * ERROR_NO_MATCH, get the retry text from the default branch.
     */
    static String speechErrorMessage(int error) {
        String msg;
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                msg = "Audio recording error";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                msg = "Client side error";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                msg = "Insufficient permissions";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                msg = "Network error";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                msg = "Network timeout";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                msg = "RecognitionService busy";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                msg = "error from server";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                msg = "No speech input";
                break;
            default:
                msg = "Didn't understand, please try again.";
                break;
        }
        return msg;
    }


}
