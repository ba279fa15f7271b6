/*
 * Builds a lock-screen preview from saved preferences: the background, the clock and date,
 * password hints, the clock font, and which backup unlock panel (PIN or pattern) goes with the
 * voice panel. onCreate sets up the video and banner ads, then calls findViews, initViewAction and
 * setClickListeners in that order. The later two dereference fields that findViews assigns, so
 * that order must hold. initViewAction also sets selectedPasswordType, which onClick and
 * switchPasswordLayout read to pick which panel swaps with the voice panel. The shared handler
 * first runs a ClockUpdateRunnable one second after setup. The pattern view only displays, because
 * its input is disabled.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Preview2Activity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mainImage;

    private ImageView flashImage;

    TextView timeText;

    TextView dateText;

    private TextView voiceHintText;

    private TextView pinHintText;

    private TextView patternHintText;

    /**
     * Decoded from the JSON stored under "number". It stays null when that key is absent or its
     * value is empty.
     */
    String[] styleNumbers;
    /**
     * Asset file name under "font/" taken from "fontStyle2". While it is empty, applyFont falls
     * back to helvetica_bold.ttf.
     */
    String fontName = "";

    private ConstraintLayout voiceLayout;

    private ConstraintLayout pinLayout;

    private ConstraintLayout patternLayout;

    private ConstraintLayout lockViewLayout;

    private CardView voiceProgressCard;

    private PatternLockView patternLockView;

    private ImageView backupPatternImage;

    private ImageView voiceImage;

    private SpeechRecognizer speechRecognizer;
    private Preview2Activity activity;

    /**
     * Holds "", "PinPassword" or "PatternPassword". The pattern check runs last in initViewAction,
     * so it wins when both a PIN and a pattern qualify.
     */
    private String selectedPasswordType = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread, so its posts run on the UI thread.
     */
    public final Handler handler = new Handler();
    /**
     * Built during field initialisation with this activity. It is first posted from
     * initViewAction.
     */
    Runnable tickRunnable = new ClockUpdateRunnable(this);

    /**
     * Until this runs, every view field is null, so it must precede initViewAction and
     * setClickListeners.
     */
    private void findViews() {
        voiceLayout = findViewById(R.id.cl_pre_voice);
        pinLayout = findViewById(R.id.cl_pre_pin);
        patternLayout = findViewById(R.id.cl_pre_pattern);
        lockViewLayout = findViewById(R.id.cl_lockView);
        voiceProgressCard =findViewById(R.id.voice_progress_card);
        patternLockView =findViewById(R.id.plv_pattern_patternlockview);
        backupPatternImage =findViewById(R.id.iv_pre_backup_pattern);
        voiceImage = findViewById(R.id.iv_pre_voice);

        mainImage = findViewById(R.id.iv_main);
        flashImage =findViewById(R.id.iv_pre_flash_on);
        timeText = findViewById(R.id.txt_pre_time);
        dateText = findViewById(R.id.txt_pre_date);
        voiceHintText = findViewById(R.id.txt_voice_pass_hint);
        pinHintText = findViewById(R.id.txt_pin_pass_hint);
        patternHintText = findViewById(R.id.txt_pattern_pass_hint);
    }

    @Override
    public void onClick(View view) {
        // The backup icon swaps to the PIN or pattern panel and the voice icon swaps back to the
        // voice panel. The flash icon is wired to this method but does nothing.
        switch (view.getId()) {
            case R.id.iv_pre_backup_pattern:
                // A tap is ignored while the voice progress card is VISIBLE. initViewAction sets
                // that card to GONE.
                if (voiceProgressCard.getVisibility() != View.VISIBLE) {
                    switchPasswordLayout();
                }
                return;
            case R.id.iv_pre_flash_on:
                return;
            case R.id.iv_pre_voice:
                if (voiceProgressCard.getVisibility() != View.VISIBLE) {
                    // Shows the voice panel and hides the other two, then swaps the icons so the
                    // backup icon is the one offered next.
                    voiceLayout.setVisibility(View.VISIBLE);
                    pinLayout.setVisibility(View.INVISIBLE);
                    patternLayout.setVisibility(View.INVISIBLE);
                    backupPatternImage.setVisibility(View.VISIBLE);
                    voiceImage.setVisibility(View.INVISIBLE);
                    // slide_left_in goes to the outgoing backup panel, and slide_right_in goes to
                    // the incoming voice panel, mirroring switchPasswordLayout.
                    Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
                    animation.setStartOffset(0);
                    // Any other type animates no backup panel, though the voice panel still slides
                    // in. selectedPasswordType stays empty unless initViewAction found a stored PIN
                    // or pattern.
                    switch (selectedPasswordType) {
                        case "PinPassword":
                            pinLayout.startAnimation(animation);
                            break;
                        case "PatternPassword":
                            patternLayout.startAnimation(animation);
                            break;
                    }

                    Animation animation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_in);
                    animation2.setStartOffset(0);
                    voiceLayout.startAnimation(animation2);
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        activity = this;

        // Ads are set up before the view fields are bound. Neither ad branch touches the layout
        // directly.
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new Preview2AdsListener(this));
        // When the ads SDK is ready, the video and banner load now and Preview2ShowAdRunnable runs
        // after 100 ms. Otherwise Preview2AdRetryTask requests the video and uses the same handler
        // to post the banner reload.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new Preview2ShowAdRunnable(this), 100);
        } else {
            Handler adHandler = new Handler();
            adHandler.postDelayed(new Preview2AdRetryTask(this, adHandler), 100);
        }

        // Whichever branch ran above, the banner listener is set here and both ad types are
        // requested again. showAd is also tried at once, and it does nothing unless the video is
        // already ready.
        UnityBanners.setBannerListener(new Preview2BannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showAd();

        // findViews has to run before the other two calls, which use the fields it assigns.
        findViews();
        initViewAction();
        setClickListeners();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Called from onCreate and from delayed runnables built with this activity. It only shows the
     * video when the SDK reports it ready, and otherwise does nothing.
     */
    final void showAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Each preference is applied only when its key exists and, for strings, is non-empty, so an
     * absent key and an empty value both keep the default. When "DateAndTime" is missing, time and
     * date stay visible. When "UnlockHint" is missing or false, all three hints are hidden.
     */
    private void initViewAction() {
        voiceProgressCard.setVisibility(View.GONE);
        lockViewLayout.setVisibility(View.VISIBLE);

        ServiceUtils.setBackground(activity, mainImage);

        if (PrefsHelper.contains(activity, "number")) {
            if (!PrefsHelper.getString(activity, "number").isEmpty()) {
                String numberValue = PrefsHelper.getString(activity, "number");
                // Gson uses Preview2StringArrayTypeToken's type to decode the value as a String[].
                // The log line then reads element 1.
                styleNumbers = new Gson().fromJson(numberValue, new Preview2StringArrayTypeToken(this).getType());
                Log.e("PreviewActivity-1000", "initViewAction -> styleNumber -> " + styleNumbers[1]);
            }
        }

        if (PrefsHelper.contains(activity, "fontStyle2")) {
            if (!PrefsHelper.getString(activity, "fontStyle2").isEmpty()) {
                fontName = PrefsHelper.getString(activity, "fontStyle2");
            }
        }

        if (PrefsHelper.contains(activity, "DateAndTime")) {
            if (PrefsHelper.getBoolean(activity, "DateAndTime")) {
                timeText.setVisibility(View.VISIBLE);
                dateText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.INVISIBLE);
                dateText.setVisibility(View.INVISIBLE);
            }
        } else {
            timeText.setVisibility(View.VISIBLE);
            dateText.setVisibility(View.VISIBLE);
        }

        // When hints are on, each hint shows the first two characters of its stored secret. For
        // example, a stored PIN of "4821" displays "Password Hint :- 48".
        if (PrefsHelper.contains(activity, "UnlockHint")) {
            if (PrefsHelper.getBoolean(activity, "UnlockHint")) {
                voiceHintText.setVisibility(View.VISIBLE);
                pinHintText.setVisibility(View.VISIBLE);
                patternHintText.setVisibility(View.VISIBLE);

                if (PrefsHelper.contains(activity, "VoicePassword")) {
                    if (!PrefsHelper.getString(activity, "VoicePassword").isEmpty()) {
                        voiceHintText.setText("Password Hint :- " + PrefsHelper.getString(activity, "VoicePassword").substring(0, 2));
                        Log.e("PreviewActivity-12", "initViewAction -> VOICE_PASSWORD");
                    }
                }

                if (PrefsHelper.contains(activity, "PinPassword")) {
                    if (!PrefsHelper.getString(activity, "PinPassword").isEmpty()) {
                        pinHintText.setText("Password Hint :- " + PrefsHelper.getString(activity, "PinPassword").substring(0, 2));
                        Log.e("PreviewActivity-13", "initViewAction -> PIN_PASSWORD");
                    }
                }

                if (PrefsHelper.contains(activity, "pattern_code")) {
                    if (!PrefsHelper.getString(activity, "pattern_code").isEmpty()) {
                        patternHintText.setText("Password Hint :- " + PrefsHelper.getString(activity, "pattern_code").substring(0, 2));
                        Log.e("PreviewActivity-14", "initViewAction -> PATTERN_PASSWORD");
                    }
                }
            } else {
                voiceHintText.setVisibility(View.INVISIBLE);
                pinHintText.setVisibility(View.INVISIBLE);
                patternHintText.setVisibility(View.INVISIBLE);
            }
        } else {
            voiceHintText.setVisibility(View.INVISIBLE);
            pinHintText.setVisibility(View.INVISIBLE);
            patternHintText.setVisibility(View.INVISIBLE);
        }

        // Both formatters use the default locale. "hh:mm" is a 12-hour clock without an AM/PM
        // marker, so 14:05 shows as "02:05". The date shows the full weekday, the full month name
        // and a two-digit day.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd");
        timeText.setText(timeFormat.format(calendar.getTime()));
        dateText.setText(dateFormat.format(calendar.getTime()));

        // Runs after fontName has been read above, so the saved font is the one applied.
        applyFont();

        // Delays the first clock tick by 1000 ms through the shared handler.
        handler.postDelayed(tickRunnable, 1000);

        // The recognizer is created only once per activity instance and kept in its field.
        if (speechRecognizer == null) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        }
        // A 3x3 grid drawn in CORRECT mode. With input disabled, touches do not draw a pattern.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(false);


        // A PIN is chosen only when its stored value has exactly 4 characters, and a pattern only
        // when its code has more than 3. For example, with PIN "1234" and pattern_code "0124",
        // both qualify and the later check leaves "PatternPassword".
        if (PrefsHelper.contains(activity, "PinPassword")) {
            if (!PrefsHelper.getString(activity, "PinPassword").isEmpty()) {
                String value = PrefsHelper.getString(activity, "PinPassword");
                if (value.length() == 4) {
                    backupPatternImage.setImageResource(R.drawable.ic_pin);
                    selectedPasswordType = "PinPassword";
                }
            }
        }

        if (PrefsHelper.contains(activity, "pattern_code")) {
            if (!PrefsHelper.getString(activity, "pattern_code").isEmpty()) {
                String value = PrefsHelper.getString(activity, "pattern_code");
                if (value.length() > 3) {
                    backupPatternImage.setImageResource(R.drawable.ic_pattern);
                    selectedPasswordType = "PatternPassword";
                }
            }
        }

    }

    /**
     * Only the time text gets the typeface; the date keeps its layout font. The asset path is
     * "font/" plus fontName, so fontName must be a file name inside the assets font folder.
     */
    final void applyFont() {
        Typeface tf;

        if (!fontName.isEmpty()) {
            tf = Typeface.createFromAsset(activity.getAssets(),
                    "font/" + fontName);
            timeText.setTypeface(tf);
        } else {
            tf = Typeface.createFromAsset(activity.getAssets(),
                    "font/helvetica_bold.ttf");
            timeText.setTypeface(tf);
        }
    }

    /**
     * All three icons share this activity's onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        backupPatternImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        flashImage.setOnClickListener(this);
    }

    /**
     * The icons always swap, but the panels change only for PIN or pattern. With an empty
     * selectedPasswordType, the backup icon hides and the voice icon shows while the voice panel
     * stays on screen.
     */
    private void switchPasswordLayout() {
        backupPatternImage.setVisibility(View.INVISIBLE);
        voiceImage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
        animation.setStartOffset(0);
        Animation animation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_in);
        animation2.setStartOffset(0);
        switch (selectedPasswordType) {
            case "PinPassword":
                voiceLayout.setVisibility(View.INVISIBLE);
                pinLayout.setVisibility(View.VISIBLE);
                patternLayout.setVisibility(View.INVISIBLE);
                voiceLayout.startAnimation(animation);
                pinLayout.startAnimation(animation2);
                break;
            case "PatternPassword":
                voiceLayout.setVisibility(View.INVISIBLE);
                pinLayout.setVisibility(View.INVISIBLE);
                patternLayout.setVisibility(View.VISIBLE);
                voiceLayout.startAnimation(animation);
                patternLayout.startAnimation(animation2);
                break;
        }
    }
}
