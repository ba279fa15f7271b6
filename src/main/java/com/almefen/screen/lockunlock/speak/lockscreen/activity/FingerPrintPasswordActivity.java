/*
 * Lets the user turn fingerprint unlock on or off and confirms the choice with a live scan.
 * onCreate starts the ads, binds the views and calls setupFingerprintState, which restores the
 * tick from the "FingerPrintSave" preference and shows any lockout countdown held in ServiceUtils.
 * Tapping the option runs toggleFingerPass, which calls checkFingerprintScanner. That method
 * checks the sensor, the permission, the enrolled fingers and the screen lock, then uses createKey
 * and initCipher to build a keystore-backed cipher for a CryptoObject scan.
 * FingerprintAuthCallback reports the outcome through showResult, which saves true and finishes on
 * success, and the shared cancellationSignal lets onPause and the toggle stop a scan.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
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
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

public class FingerPrintPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and passed as the Context to PrefsHelper and to the lockout countdown. It
     * holds the most recently created instance.
     */
    public static FingerPrintPasswordActivity instance = null;
    /**
     * Alias of the keystore key. It is a new random UUID each time the class loads, so createKey
     * and initCipher agree on it only within one process.
     */
    private static final String KEY_NAME = UUID.randomUUID().toString();
    private LinearLayout fingerPassLayout;
    private LinearLayout mainLayout;
    private CardView fingerDialogCard;
    private ImageView uncheckImage;
    private ImageView checkImage;
    /**
     * Counts failed scans for this activity instance. The lockout starts only when the count
     * equals exactly 5, so a sixth failure does not start it again.
     */
    int failedAttempts = 0;
    /**
     * Bound to the thread that builds the activity. setupFingerprintState posts timerRunnable on
     * it one second after showing an existing lockout.
     */
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new FingerPrintTimerRunnable(this);
    private ImageView backImage;
    private TextView authMessageText;
    private TextView authResultText;
    TextView timerText;
    private Button settingsButton;
    /**
     * keyguardManager is reassigned on every setupFingerprintState call. fingerprintManager is
     * fetched once, only on API 23 and above, and stays null below that; toggleFingerPass checks
     * for null before scanning.
     */
    public KeyguardManager keyguardManager;
    public FingerprintManager fingerprintManager;
    /**
     * keyStore is set by createKey and must exist before initCipher runs. cipher is the object
     * wrapped in the CryptoObject for the scan.
     */
    private KeyStore keyStore;
    private Cipher cipher;
    /**
     * Created fresh by each startListening call and kept here so onPause, toggleFingerPass and
     * onAuthenticationError can cancel that scan. It is null until the first scan starts.
     */
    private CancellationSignal cancellationSignal;

    /**
     * Shows the video ad only if the library reports it ready and does nothing otherwise. Posted
     * runnables call it again after onCreate.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * Must run after setContentView and before setupFingerprintState and setClickListeners,
     * because both use these fields.
     */
    private void bindViews() {
        this.fingerPassLayout = (LinearLayout) findViewById(R.id.ll_finger_pass);
        this.mainLayout = (LinearLayout) findViewById(R.id.activity_main);
        this.fingerDialogCard = (CardView) findViewById(R.id.crdv_finger_dilog);
        this.settingsButton = (Button) findViewById(R.id.go_to_settings_btn);
        this.authMessageText = (TextView) findViewById(R.id.auth_message_tv);
        this.authResultText = (TextView) findViewById(R.id.txt_auth_result);
        this.timerText = (TextView) findViewById(R.id.txt_timer);
        this.backImage = (ImageView) findViewById(R.id.ll_finger_back);
        this.uncheckImage = (ImageView) findViewById(R.id.iv_finger_pass_uncheck);
        this.checkImage = (ImageView) findViewById(R.id.iv_finger_pass_check);
    }

    private void setClickListeners() {
        this.fingerPassLayout.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.backImage.setOnClickListener(this);
    }

    /**
     * Hiding uncheckImage with GONE makes toggleFingerPass treat the option as ticked, since it
     * checks for VISIBLE. This lasts until onResume calls setupFingerprintState, which sets the
     * tick images again from the preference.
     */
    private void openSecuritySettings() {
        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        this.uncheckImage.setVisibility(View.GONE);
    }

    /**
     * From the unticked state, this shows the scan dialog and starts listening if a
     * FingerprintManager exists. From the ticked state, it hides the dialog, ends a scan under way
     * and stores false.
     */
    private void toggleFingerPass() {
        // The current state is read from the visibility of uncheckImage, not from the preference.
        // Turning the option on stores nothing until a scan succeeds.
        if (this.uncheckImage.getVisibility() == View.VISIBLE) {
            this.uncheckImage.setVisibility(View.INVISIBLE);
            this.checkImage.setVisibility(View.VISIBLE);
            this.fingerDialogCard.setVisibility(View.VISIBLE);
            this.authResultText.setVisibility(View.GONE);
            this.timerText.setVisibility(View.GONE);
            this.mainLayout.setVisibility(View.VISIBLE);
            // The message is reset to black because the failure, help and error callbacks turn it
            // red.
            this.authMessageText.setTextColor(getResources().getColor(R.color.black));
            if (this.fingerprintManager != null) {
                this.authMessageText.setText("Scan your finger");
            } else {
                this.authMessageText.setText(R.string.device_doesnot_have_finger_sensor);
            }
            Animation loadAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_top_in);
            loadAnimation.setStartOffset(0);
            this.fingerDialogCard.startAnimation(loadAnimation);
            // Without a FingerprintManager no scan starts, and the dialog shows only the no-sensor
            // message.
            if (this.fingerprintManager != null) {
                checkFingerprintScanner();
            }
            return;
        }
        this.uncheckImage.setVisibility(View.VISIBLE);
        this.checkImage.setVisibility(View.INVISIBLE);
        this.fingerDialogCard.setVisibility(View.GONE);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_left_in);
        loadAnimation2.setStartOffset(0);
        this.fingerDialogCard.startAnimation(loadAnimation2);
        // Still null if no scan has started yet.
        if (this.cancellationSignal != null) {
            this.cancellationSignal.cancel();
        }
        PrefsHelper.putBoolean(instance, "FingerPrintSave", false);
    }

    /**
     * Rebuilds the UI state on onCreate and on every onResume. For example, with lockoutSeconds 30
     * the dialog shows "wait for 30 seconds." and timerRunnable is posted after 1000 ms; with -1
     * the dialog is hidden.
     */
    public void setupFingerprintState() {
        Log.e("159", "initViewAction -> ");
        this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The fingerprint service needs API 23 (M), and the manager is fetched only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.fingerprintManager == null) {
            Log.e("1", "onCreate -> fingerprintManager -> " + this.fingerprintManager);
            this.fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            Log.e("2", "onCreate -> fingerprintManager -> " + this.fingerprintManager);
        }
        // A running lockout countdown keeps the result and timer visible
        if (ServiceUtils.lockoutSeconds > -1) {
            this.fingerDialogCard.setVisibility(View.VISIBLE);
            this.mainLayout.setVisibility(View.GONE);
            this.authResultText.setVisibility(View.VISIBLE);
            this.authResultText.setTextColor(getResources().getColor(R.color.red));
            this.authResultText.setText("Authentication Unsucceeded.");
            this.timerText.setVisibility(View.VISIBLE);
            this.timerText.setText("wait for " + ServiceUtils.lockoutSeconds + " seconds.");
            this.timerHandler.postDelayed(this.timerRunnable, 1000);
        } else {
            this.fingerDialogCard.setVisibility(View.GONE);
        }
        // A missing key and a stored false both show the option unticked; only a stored true shows
        // it ticked.
        if (!PrefsHelper.contains(instance, "FingerPrintSave")) {
            this.uncheckImage.setVisibility(View.VISIBLE);
            this.checkImage.setVisibility(View.INVISIBLE);
        } else if (PrefsHelper.getBoolean(instance, "FingerPrintSave")) {
            this.uncheckImage.setVisibility(View.INVISIBLE);
            this.checkImage.setVisibility(View.VISIBLE);
        } else {
            this.uncheckImage.setVisibility(View.VISIBLE);
            this.checkImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only defers to the default back behaviour; the back image reaches it through onClick.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the three views given this listener in setClickListeners, chosen by id. Any other id
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_to_settings_btn:
                openSecuritySettings();
                return;
            case R.id.ll_finger_back:
                onBackPressed();
                return;
            case R.id.ll_finger_pass:
                toggleFingerPass();
                return;
            default:
                return;
        }
    }

    /**
     * instance must be set before setupFingerprintState, which passes it to PrefsHelper. If the ad
     * library is already initialized, it loads the video and a banner and posts showUnityAd after
     * 100 ms. Otherwise a FingerPrintAdLoader is posted on its own handler after 100 ms.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_finger_print_password);
        instance = this;
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new FingerPrintAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new FingerPrintShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new FingerPrintAdLoader(this, handler), 100);
        }
        // Runs in both cases: it registers the banner listener, requests another banner and video
        // load, and tries to show the video at once.
        UnityBanners.setBannerListener(new FingerPrintBannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();
        bindViews();
        setupFingerprintState();
        setClickListeners();
    }

    /**
     * Stops a scan under way when the activity leaves the foreground. A new scan starts only when
     * the user toggles the option again.
     */
    protected void onPause() {
        super.onPause();
        CancellationSignal signal = this.cancellationSignal;
        if (signal != null) {
            signal.cancel();
        }
    }

    /**
     * Hides the settings button on each return, because checkFingerprintScanner shows it only when
     * no finger is enrolled. It then rebuilds the ticks and the lockout display.
     */
    protected void onResume() {
        super.onResume();
        this.settingsButton.setVisibility(View.GONE);
        setupFingerprintState();
    }

    /**
     * Expects fingerprintManager to be non-null, which its caller checks, and keyguardManager to
     * be set by setupFingerprintState. The checks run in order, and the first that fails sets the
     * message and stops: no hardware, no permission, no enrolled finger (which also shows the
     * settings button), then no secure lock screen.
     */
    protected void checkFingerprintScanner() {
        if (!this.fingerprintManager.isHardwareDetected()) {
            Log.e("", "checkFingerPrintScanner -> No Finger Sencer");
            this.authMessageText.setText(R.string.device_doesnot_have_finger_sensor);
            return;
        }
        Log.e("", "checkFingerPrintScanner -> yes Finger Sencer");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            this.authMessageText.setText(R.string.fingerprint_permission_not_enable);
        } else if (!this.fingerprintManager.hasEnrolledFingerprints()) {
            this.authMessageText.setText(R.string.there_is_no_finger_lock_on_device);
            this.settingsButton.setVisibility(View.VISIBLE);
        } else if (!this.keyguardManager.isKeyguardSecure()) {
            this.authMessageText.setText(R.string.lock_screen_not_enable);
        } else {
            // The key is generated again before every scan. If initCipher returns false, no scan
            // starts and the message stays "Scan your finger".
            createKey();
            if (initCipher()) {
                new FingerprintAuthCallback(this).startListening(this.fingerprintManager, new FingerprintManager.CryptoObject(this.cipher));
            }
        }
    }

    /**
     * Returns false only for a permanently invalidated key; any other key or cipher failure is
     * thrown as a RuntimeException.
     */
    public boolean initCipher() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        try {
            // AndroidKeyStore must be loaded before getKey, and null means no load parameters.
            // Keystore keys are read with a null password.
            this.keyStore.load(null);
            // The cipher never encrypts data in this class; it is only handed to the CryptoObject
            // in checkFingerprintScanner.
            this.cipher.init(Cipher.ENCRYPT_MODE, this.keyStore.getKey(KEY_NAME, null));
            return true;
        } catch (KeyPermanentlyInvalidatedException unused) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e2) {
            throw new RuntimeException("Failed to init Cipher", e2);
        }
    }

    /**
     * Must run before initCipher, which loads the keyStore set here and reads the key stored under
     * KEY_NAME.
     */
    protected void createKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyGenerator keyGenerator;
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e2) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e2);
        }
        try {
            this.keyStore.load(null);
            // Block mode and padding must match the "AES/CBC/PKCS7Padding" cipher in initCipher,
            // or cipher init fails.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7}).build());
            // Stores the new AES key in AndroidKeyStore under KEY_NAME. Because user
            // authentication is required, a cipher built from this key is unlocked only through a
            // successful scan on the CryptoObject.
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * An inner class, so it can write the activity's views, cancellationSignal and failedAttempts
     * directly. Passing a null handler to authenticate delivers these callbacks on the main
     * looper.
     */
    public class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
        private Context context;

        public FingerprintAuthCallback(Context context) {
            this.context = context;
        }

        public void startListening(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
            // cancellationSignal is replaced before the permission check. A denied permission
            // therefore leaves a fresh, unused signal and starts no scan.
            FingerPrintPasswordActivity.this.cancellationSignal = new CancellationSignal();
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                fingerprintManager.authenticate(cryptoObject, FingerPrintPasswordActivity.this.cancellationSignal, 0, this, null);
            }
        }

        /**
         * The error text is shown after the finger_auth_error prefix and is never treated as a
         * success.
         */
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Other error codes are ignored and leave the message as it was.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
                showResult(FingerPrintPasswordActivity.this.getString(R.string.finger_auth_error) + errString, false);
                // Non-null here, because startListening assigned it before authenticate was
                // called.
                FingerPrintPasswordActivity.this.cancellationSignal.cancel();
            }
        }

        /**
         * A rejected finger does not end the scan; only the message turns red and the count rises.
         */
        public void onAuthenticationFailed() {
            FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
            showResult(FingerPrintPasswordActivity.this.getString(R.string.finger_auth_failed), false);
            FingerPrintPasswordActivity.this.failedAttempts++;
            // The fifth failed attempt starts the lockout countdown
            if (FingerPrintPasswordActivity.this.failedAttempts == 5) {
                FingerPrintPasswordActivity.this.mainLayout.setVisibility(View.GONE);
                FingerPrintPasswordActivity.this.authResultText.setVisibility(View.VISIBLE);
                FingerPrintPasswordActivity.this.authResultText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
                FingerPrintPasswordActivity.this.authResultText.setText("Authentication Unsucceeded.");
                FingerPrintPasswordActivity.this.timerText.setVisibility(View.VISIBLE);
                // The countdown runs in ServiceUtils, which is given timerText to update.
                ServiceUtils.startCountdown(FingerPrintPasswordActivity.instance, FingerPrintPasswordActivity.this.timerText);
            }
        }

        /**
         * Help text is shown in red after the finger_auth_help prefix, and the scan continues.
         */
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.red));
            showResult(FingerPrintPasswordActivity.this.getString(R.string.finger_auth_help) + helpString, false);
        }

        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
            FingerPrintPasswordActivity.this.authMessageText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.green));
            // A green message, then showResult(true) saves the choice and ends the activity.
            showResult(FingerPrintPasswordActivity.this.getString(R.string.figer_auth_succed), true);
        }

        /**
         * Only a true result hides the scan UI, saves "FingerPrintSave" as true and finishes;
         * false only updates the message. succeeded is unboxed, so it must not be null.
         */
        public void showResult(String message, Boolean succeeded) {
            // The message is set in every case, so each failure or help text replaces the one
            // before.
            FingerPrintPasswordActivity.this.authMessageText.setText(message);
            if (succeeded.booleanValue()) {
                FingerPrintPasswordActivity.this.mainLayout.setVisibility(View.GONE);
                FingerPrintPasswordActivity.this.authResultText.setVisibility(View.VISIBLE);
                FingerPrintPasswordActivity.this.authResultText.setTextColor(FingerPrintPasswordActivity.this.getResources().getColor(R.color.green));
                FingerPrintPasswordActivity.this.authResultText.setText("Authentication succeeded.");
                FingerPrintPasswordActivity.this.timerText.setVisibility(View.GONE);
                // Written before finish(), so setupFingerprintState shows the tick the next time
                // the screen opens.
                PrefsHelper.putBoolean(FingerPrintPasswordActivity.instance, "FingerPrintSave", true);
                FingerPrintPasswordActivity.this.finish();
            }
        }
    }
}
