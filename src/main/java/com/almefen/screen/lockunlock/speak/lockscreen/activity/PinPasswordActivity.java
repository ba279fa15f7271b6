/*
 * Lets the user set a four-digit PIN in two passes from an on-screen keypad. Digits build
 * enteredPassword, four indicator dots mirror its length, and the button labelled "Next" moves the
 * entry into confirmedPassword and relabels itself "Confirm". A matching second entry is stored
 * under "PinPassword" and a stored pattern under "pattern_code" is blanked. SecurityActivity is
 * then opened for request 100 unless a backup question and answer already exist, in which case
 * this screen and BackupActivity close. onActivityResult saves the returned question and answer or
 * asks again, and onCreate starts the ads SDK and requests banner and video ads before binding the
 * views.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

public class PinPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private ConstraintLayout dotContainer;
    private ImageButton clearBtn;
    private ImageView backIndicator;
    /**
     * Indicator dots recolored by updateDots; dot N shows as selected once at least N digits are
     * entered.
     */
    private ImageView dot1, dot2, dot3, dot4;
    /**
     * Each digit button sends its own digit to appendDigit through onClick; confirmBtn's text also
     * serves as the pass marker read by handleConfirmButton.
     */
    private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, confirmBtn;
    /**
     * Starts as "" and is changed only by appendDigit, removeLastDigit and resets to "", so it is
     * never null and never longer than 4 characters.
     */
    private String enteredPassword = "";
    /**
     * Holds the first-pass PIN after "Next" is accepted and stays "" until then.
     */
    private String confirmedPassword = "";
    /**
     * Set to this activity in onCreate; used as the Context for toasts, preferences and color
     * lookups.
     */
    private PinPasswordActivity mContext;

    /**
     * Every keypad, clear, back and confirm button routes to the single onClick dispatcher; this
     * must run after bindViews.
     */
    private void setListeners()
    {
        backIndicator.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
    }

    /**
     * Removes one digit per press and refreshes the dots; for example, "583" becomes "58" and the
     * third dot turns unselected. A press on an empty entry does nothing.
     */
    private void onClearClick()
    {
        if (enteredPassword.length() > 0) {
            enteredPassword = removeLastDigit(enteredPassword);
            updateDots();
        }
    }

    /**
     * Branches on the button label: "Next" accepts exactly four digits, and "Confirm" requires
     * four digits equal to the first pass.
     */
    private void handleConfirmButton()
    {
        final String buttonLabel = confirmBtn.getText().toString();
        switch (buttonLabel) {
            case "Next":
                // Entries of 0 to 3 digits are rejected with a toast but kept, so the user can go
                // on typing; appendDigit already prevents more than 4.
                if (enteredPassword.isEmpty() || enteredPassword.length() != 4) {
                    Toast.makeText(mContext, "Please Enter Your 4 Digits Pin Password to Create Your Pin Password", Toast.LENGTH_SHORT).show();
                } else {
                    // The entry moves to confirmedPassword and the dots clear, and the label
                    // change below makes the next press take the Confirm branch.
                    confirmedPassword = enteredPassword;
                    enteredPassword = "";
                    updateDots();
                    confirmBtn.setText("Confirm");
                }
                break;
            case "Confirm":
                // A short entry counts as a wrong PIN: the dots shake and the entry is cleared,
                // but the first-pass PIN and the "Confirm" label are kept.
                if (enteredPassword.isEmpty() || enteredPassword.length() != 4) {
                    Toast.makeText(this, "Wrong Pin Password Please Enter Correct 4 Digit Pin Password", Toast.LENGTH_SHORT).show();
                    shakePinDots();
                    enteredPassword = "";
                    updateDots();
                } else {
                    if (enteredPassword.equals(confirmedPassword)) {
                        // Saved as a 4-character string; PatternPasswordActivity checks for length
                        // 4 when it blanks this key.
                        PrefsHelper.putString(mContext, "PinPassword", confirmedPassword);

                        Toast.makeText(mContext, "Your PinPassword is -> " + confirmedPassword, Toast.LENGTH_SHORT).show();
                        // A stored pattern string longer than 3 characters is overwritten with "",
                        // leaving the PIN as the stored code.
                        if (PrefsHelper.contains(mContext, "pattern_code") && !PrefsHelper.getString(mContext, "pattern_code").isEmpty() && PrefsHelper.getString(mContext, "pattern_code").length() > 3) {
                            PrefsHelper.putString(mContext, "pattern_code", "");
                        }
                        // SecurityActivity is started (request 100) when either backup key is
                        // missing or the stored question or answer is empty. Otherwise both this
                        // screen and BackupActivity close.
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
                        // On a mismatch with the first pass the recovery matches the short-entry
                        // case, so the user retypes only the second pass.
                        Toast.makeText(this, "Wrong Pin Password Please Enter Correct 4 Digit Pin Password", Toast.LENGTH_SHORT).show();
                        shakePinDots();
                        enteredPassword = "";
                        updateDots();
                    }
                }
                break;
        }
    }


    /**
     * Colors the first N dots as selected and the rest as unselected, where N is the entry length;
     * for example, "40" selects dots 1 and 2. No case exists above 4, and appendDigit keeps the
     * length within 0 to 4.
     */
    private void updateDots() {
        switch (enteredPassword.length()) {
            case 0:
                dot1.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                dot2.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                dot3.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                dot4.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                break;
            case 1:
                dot1.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot2.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                dot3.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                dot4.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                break;
            case 2:
                dot1.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot2.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot3.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                dot4.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                break;
            case 3:
                dot1.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot2.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot3.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot4.setColorFilter(mContext.getResources().getColor(R.color.unselectPinDot));
                break;
            case 4:
                dot1.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot2.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot3.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                dot4.setColorFilter(mContext.getResources().getColor(R.color.selectPinDot));
                break;
        }
    }

    /**
     * Plays R.anim.shake_anim on the dot row cl_pin_dot, the same view held in dotContainer.
     */
    private void shakePinDots() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        findViewById(R.id.cl_pin_dot).startAnimation(shake); // starts animation
    }

    /**
     * Appends only while fewer than four digits are entered; for example, "123" plus "9" gives
     * "1239" with all four dots selected, and a fifth press is ignored without any feedback.
     */
    private void appendDigit(String digit) {
        if (enteredPassword.length() < 4) {
            enteredPassword += digit;
            updateDots();
        }
    }

    /**
     * Returns null or "" unchanged; otherwise it drops the last character, so "1239" gives "123".
     */
    private String removeLastDigit(String pin) {
        if (pin == null || pin.length() == 0) {
            return pin;
        }
        return pin.substring(0, pin.length() - 1);
    }

    /**
     * Shows the video placement only if the SDK reports it ready; otherwise nothing happens and
     * there is no retry here.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Looks up views in activity_pin_password, so setContentView must have run; every field used
     * by setListeners and updateDots is set here.
     */
    private void bindViews()
    {
        dotContainer = findViewById(R.id.cl_pin_dot);
        clearBtn = findViewById(R.id.btn_pin_clear);
        backIndicator = findViewById(R.id.ll_pin_back);
        dot1 = findViewById(R.id.iv_pin_dot_1);
        dot2 = findViewById(R.id.iv_pin_dot_2);
        dot3 = findViewById(R.id.iv_pin_dot_3);
        dot4 = findViewById(R.id.iv_pin_dot_4);
        btn1 = findViewById(R.id.btn_pin_1);
        btn2 = findViewById(R.id.btn_pin_2);
        btn3 = findViewById(R.id.btn_pin_3);
        btn4 = findViewById(R.id.btn_pin_4);
        btn5 = findViewById(R.id.btn_pin_5);
        btn6 = findViewById(R.id.btn_pin_6);
        btn7 = findViewById(R.id.btn_pin_7);
        btn8 = findViewById(R.id.btn_pin_8);
        btn9 = findViewById(R.id.btn_pin_9);
        btn0 = findViewById(R.id.btn_pin_0);
        confirmBtn = findViewById(R.id.btn_pin_confirm);

    }

    /**
     * Handles the return from SecurityActivity. RESULT_OK with situation "set" saves the question
     * and answer, then closes this screen and BackupActivity. RESULT_CANCELED reopens
     * SecurityActivity while the stored question or answer is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so results from any request started by this activity run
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
        // If either backup key is missing on cancel, nothing happens: the just-saved PIN stays
        // stored and this screen stays open.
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
        // The base call finishes the activity; the on-screen back control takes this same path
        // through onClick.
        super.onBackPressed();
        Log.e("PinPasswordActivity-1", "onBackPressed -> ");
    }

    @Override
    public void onClick(View v) {
        // Each digit button appends its own character, and ids without a case are ignored.
        switch (v.getId()) {
            case R.id.ll_pin_back: onBackPressed();break;
            case R.id.btn_pin_clear: onClearClick();break;
            case R.id.btn_pin_confirm: handleConfirmButton();break;
            case R.id.btn_pin_1:appendDigit("1");break;
            case R.id.btn_pin_2:appendDigit("2");break;
            case R.id.btn_pin_3:appendDigit("3");break;
            case R.id.btn_pin_4:appendDigit("4");break;
            case R.id.btn_pin_5:appendDigit("5");break;
            case R.id.btn_pin_6:appendDigit("6");break;
            case R.id.btn_pin_7:appendDigit("7");break;
            case R.id.btn_pin_8:appendDigit("8");break;
            case R.id.btn_pin_9:appendDigit("9");break;
            case R.id.btn_pin_0:appendDigit("0");break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bindViews, which searches this layout.
        setContentView(R.layout.activity_pin_password);

        // Every click handler needs mContext, so it is set before the listeners are attached.
        mContext = PinPasswordActivity.this;

        //region NEW UNITY

        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new PinAdsListener(this));

        // If the SDK is initialized, video and banner load now and the show runnable is posted
        // after 100 ms; otherwise the loader is posted after 100 ms and given the Handler it was
        // posted on.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(PinPasswordActivity.this, ApplicationClass.bannerType);
            new Handler().postDelayed(new PinShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new PinPasswordAdLoader(this, handler), 100L);
        }

        //endregion

        //region UNITY BANNER

        UnityBanners.setBannerListener(new PinPasswordBannerListener(this));
        // The banner is requested again after its listener is set, whichever branch ran above.
        UnityBanners.loadBanner(PinPasswordActivity.this, ApplicationClass.bannerType);

        //endregion

        //region UNITY FULL AD

        UnityAds.load(ApplicationClass.videoType);
        // Shows the video only if it is already reported ready at this point.
        showUnityAd();

        //endregion

        bindViews();
        getIntentData();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getIntentData() {
    }
}
