/*
 * Robolectric tests that bring up the lock screen overlay, unlock it by voice, pattern, PIN,
 * fingerprint and backup question, and check how stored settings change its clock, hints, font,
 * wallpaper, unlock sound and torch. Each test writes its preferences through PrefsHelper first
 * and only then calls lock(), the LockServiceTest helper that runs the lock service, sends
 * screen-off and builds PreviewActivity from the intent that started. Views are found with
 * overlay() and clicked with tap(). On success, assertUnlocked() expects the overlay gone, a HOME
 * intent started and LockEnable false. Speech, fingerprint, media player and camera are driven
 * through their Robolectric shadows.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.LockServiceTest.assertUnlocked;
import static com.almefen.screen.lockunlock.speak.lockscreen.LockServiceTest.lock;
import static com.almefen.screen.lockunlock.speak.lockscreen.LockServiceTest.overlay;
import static com.almefen.screen.lockunlock.speak.lockscreen.LockServiceTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.PreviewActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import androidkeystore.AndroidKeyStoreProvider;

/** The lock screen as the lock service brings it up: each way to unlock, and what settings change on it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The Robolectric application; the preferences each test writes to it are the ones the lock
     * screen acts on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Stored with capitals, so a spoken "open sesame" that unlocks shows the voice check
        // ignores case.
        PrefsHelper.putString(app, "VoicePassword", "Open Sesame");
        // The PIN that tests enter as btn_pin_1, 2, 3, 4; tests that need no PIN overwrite it with
        // an empty string.
        PrefsHelper.putString(app, "PinPassword", "1234");
    }

    /**
     * Returns the overlay view typed as TextView; EditText is a TextView, so the same helper
     * serves the answer field, cast where EditText methods are needed.
     */
    private static TextView text(int id) {
        return overlay().findViewById(id);
    }

    /**
     * Reads the lock screen's own txt_toast view rather than a system Toast, so overlay messages
     * are checked through that view's text.
     */
    private static String toast() {
        return text(R.id.txt_toast).getText().toString();
    }

    /**
     * Fetched anew on each call, so a test always acts on the most recently created recognizer.
     */
    private static ShadowSpeechRecognizer recognizer() {
        return Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /**
     * Wraps one phrase in the Bundle shape a recognizer delivers: a string list under
     * RESULTS_RECOGNITION.
     */
    private static Bundle heard(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        return results;
    }

    /** Drags a finger over the pattern view through the given dots (id = row * 3 + column). */
    private static void draw(int... dots) {
        View pattern = overlay().findViewById(R.id.plv_pattern_patternlockview);
        float cellWidth = pattern.getWidth() / 3f;
        float cellHeight = pattern.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // First dot presses, last lifts, those between move; with a single dot only
            // ACTION_DOWN is sent, since the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Centre of the dot's cell: dot 4 gives column 4 % 3 = 1 and row 4 / 3 = 1, so x = 1.5
            // * cellWidth and y = 1.5 * cellHeight; dot 7 gives column 1, row 2.
            float x = (dots[i] % 3 + 0.5f) * cellWidth;
            float y = (dots[i] / 3 + 0.5f) * cellHeight;
            // All events share one down time and are spaced 50 ms apart, forming one continuous
            // gesture.
            MotionEvent event = MotionEvent.obtain(down, down + i * 50, action, x, y, 0);
            // Fails the test if the pattern view does not consume an event.
            assertTrue(pattern.dispatchTouchEvent(event));
            event.recycle();
        }
        // Lets posted work from the finished gesture run before the test checks the result.
        AppLauncher.idle(Duration.ofMillis(100));
    }

    /** A device with the keystore, a secure keyguard and an enrolled finger; FingerPrintSave on. */
    private ShadowFingerprintManager fingerprintOn() {
        // The sensor shadow is returned so a test can report a successful or failed scan;
        // noScanWhenFingerprintIsOff reverses only FingerPrintSave after this call.
        AndroidKeyStoreProvider.install();
        PrefsHelper.putBoolean(app, "FingerPrintSave", true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    @Test
    public void unlockByVoice() {
        lock();
        tap(R.id.iv_voice_mic);
        // The mic tap must start speech recognition and show the progress card while listening.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer().getLastRecognizerIntent().getAction());
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.voice_progress_card).getVisibility());
        // A lowercase result against the stored "Open Sesame" still unlocks.
        recognizer().triggerOnResults(heard("open sesame"));
        assertUnlocked();
    }

    @Test
    public void voiceUnlocksAgainAfterBack() {
        ActivityController<PreviewActivity> lock = lock();
        tap(R.id.iv_voice_mic);
        // Back during listening hides the progress card but keeps the recognizer, so a second mic
        // tap can still unlock.
        lock.get().onBackPressed();
        assertEquals(View.GONE, overlay().findViewById(R.id.voice_progress_card).getVisibility());
        assertFalse(recognizer().isDestroyed()); // the screen listens with it again
        tap(R.id.iv_voice_mic);
        recognizer().triggerOnResults(heard("open sesame"));
        assertUnlocked();
    }

    @Test
    public void voiceMismatchAndRecognizerErrorsAreShown() {
        lock();
        tap(R.id.iv_voice_mic);
        // A wrong phrase shows the mismatch message, echoes what was heard and leaves the overlay
        // up.
        recognizer().triggerOnResults(heard("open says me"));
        assertEquals("Password do not match please try again.", toast());
        assertEquals("open says me", text(R.id.txt_voice_user_pass).getText().toString());
        assertNotNull(overlay());

        tap(R.id.iv_voice_mic);
        // A timeout error is shown as "No speech input" with the try-again text; the close icon
        // then hides the listening card.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        assertEquals("No speech input", text(R.id.txt_google_voice_error).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.txt_google_try).getVisibility());
        tap(R.id.iv_google_close);
        assertEquals(View.GONE, overlay().findViewById(R.id.voice_progress_card).getVisibility());
    }

    @Test
    public void unlockByPattern() {
        // With no PIN the pattern is the backup; pattern_code holds dot ids as digits, so "0124"
        // is the top row left to right, then the centre.
        PrefsHelper.putString(app, "PinPassword", "");
        PrefsHelper.putString(app, "pattern_code", "0124");
        lock();
        tap(R.id.iv_pre_backup_pattern);
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.cl_pre_pattern).getVisibility());
        draw(0, 1, 2, 4);
        assertUnlocked();
    }

    @Test
    public void shortOrWrongPatternIsRejectedAndCleared() {
        PrefsHelper.putString(app, "pattern_code", "0124");
        lock();
        tap(R.id.iv_pre_backup_pattern);
        // Three dots fall under the four-dot minimum; 0, 3, 6, 7 (left column down, then bottom
        // centre) has four dots but differs from 0124.
        draw(0, 1, 2);
        assertEquals("Please connect minimum 4 dots to create your pattern.", toast());
        draw(0, 3, 6, 7);
        assertEquals("Please draw correct pattern.", toast());
        // After two seconds the message view is hidden again while the screen stays locked.
        AppLauncher.idle(Duration.ofSeconds(2));
        assertEquals(View.GONE, text(R.id.txt_toast).getVisibility());
        assertNotNull(overlay());
    }

    @Test
    public void withNoPinOrPatternTheIconsSwapAndNoPanelShows() {
        // With neither PIN nor pattern stored, the backup icon swaps to the voice icon instead of
        // opening a panel; tapping that brings back the voice panel while the PIN panel stays
        // invisible.
        PrefsHelper.putString(app, "PinPassword", "");
        lock();
        tap(R.id.iv_pre_backup_pattern);
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.iv_pre_voice).getVisibility());
        tap(R.id.iv_pre_voice);
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.cl_pre_voice).getVisibility());
        assertEquals(View.INVISIBLE, overlay().findViewById(R.id.cl_pre_pin).getVisibility());
    }

    @Test
    public void wrongPinIsRejectedAndCleared() {
        lock();
        // Opens the PIN panel and enters 1, 2, 4, 3; the check runs on the fourth digit, with no
        // confirm key.
        tap(R.id.iv_pre_backup_pattern, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_4, R.id.btn_pin_3);
        assertEquals("Wrong Pass code", toast());
        assertNotNull(overlay());
        // Cleared: the next four digits are a fresh entry; the clear key takes back the last one.
        tap(R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_5, R.id.btn_pin_clear, R.id.btn_pin_3);
        assertNotNull(overlay());
        // The fourth digit completes 1234 and unlocks.
        tap(R.id.btn_pin_4);
        assertUnlocked();
    }

    @Test
    public void unlockByFingerprint() {
        ShadowFingerprintManager sensor = fingerprintOn();
        lock();
        // A successful scan unlocks with no tap, so authentication is already running once the
        // screen is up.
        sensor.authenticationSucceeds();
        assertUnlocked();
    }

    @Test
    public void fiveFailedScansDisableTheSensorText() {
        ShadowFingerprintManager sensor = fingerprintOn();
        lock();
        // Five failed scans bring up the disabled-sensor message while the screen stays locked.
        for (int i = 0; i < 5; i++) {
            sensor.authenticationFails();
        }
        assertEquals("Too many attempts. Fingerprint sensor disabled.", toast());
        assertNotNull(overlay());
    }

    /**
     * Expects IllegalStateException from the sensor shadow: with FingerPrintSave turned back off
     * after fingerprintOn, the lock screen starts no scan for it to answer.
     */
    @Test(expected = IllegalStateException.class)
    public void noScanWhenFingerprintIsOff() {
        ShadowFingerprintManager sensor = fingerprintOn();
        PrefsHelper.putBoolean(app, "FingerPrintSave", false);
        lock();
        sensor.authenticationSucceeds(); // no authentication was requested
    }

    @Test
    public void forgotAnsweredRightUnlocks() {
        // The question is stored as its localized string and its spinner position under "backup
        // item", the same form forgotWithNoQuestionStoresOneAndUnlocks shows being written.
        PrefsHelper.putString(app, "backup_question", app.getString(R.string.fav_food));
        PrefsHelper.putString(app, "backup_answer", "pizza");
        PrefsHelper.putInt(app, "backup item", 2);
        lock();
        tap(R.id.iv_pre_forgot);
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.forgot_card).getVisibility());
        assertEquals(app.getString(R.string.fav_food), text(R.id.tv_question).getText().toString());
        ((EditText) text(R.id.et_enteranswer)).setText("Pizza ");
        tap(R.id.ln_submit);
        assertUnlocked();
    }

    @Test
    public void forgotRefusesAWrongAnswerAndCancelCloses() {
        PrefsHelper.putString(app, "backup_question", app.getString(R.string.fav_food));
        PrefsHelper.putString(app, "backup_answer", "pizza");
        PrefsHelper.putInt(app, "backup item", 2);
        lock();
        tap(R.id.iv_pre_forgot);
        EditText answer = (EditText) text(R.id.et_enteranswer);
        answer.setText("pasta");
        // A wrong answer sets the field's error and empties it; the cancel button then hides the
        // card.
        tap(R.id.ln_submit);
        assertEquals("Doesn't match", answer.getError().toString());
        assertEquals("", answer.getText().toString());
        tap(R.id.ln_cancle);
        assertEquals(View.GONE, overlay().findViewById(R.id.forgot_card).getVisibility());
    }

    @Test
    public void forgotWithNoQuestionStoresOneAndUnlocks() {
        // setUp stores no backup question, so the forgot card offers the question spinner instead
        // of a fixed question.
        lock();
        tap(R.id.iv_pre_forgot);
        Spinner questions = overlay().findViewById(R.id.spinner_d);
        assertEquals(View.VISIBLE, questions.getVisibility());
        EditText answer = (EditText) text(R.id.et_enteranswer);
        // Submitting before choosing a question is refused.
        tap(R.id.ln_submit);
        assertEquals(app.getString(R.string.please_select_questions), toast());
        // Position 4 is the lucky_number question, as the stored question below confirms.
        questions.setSelection(4);
        // Lets the spinner selection settle before the answer is typed.
        AppLauncher.idle(Duration.ofMillis(100));
        // "1234" has four characters, one short of the five required.
        answer.setText("1234");
        tap(R.id.ln_submit);
        assertEquals(app.getString(R.string.password_more_than_five), toast());
        // Five characters are enough: the chosen question, answer and position are saved and the
        // screen unlocks.
        answer.setText("seven");
        tap(R.id.ln_submit);
        assertUnlocked();
        assertEquals(app.getString(R.string.lucky_number), PrefsHelper.getString(app, "backup_question"));
        assertEquals("seven", PrefsHelper.getString(app, "backup_answer"));
        assertEquals(4, PrefsHelper.getInt(app, "backup item"));
    }

    @Test
    public void settingsShapeTheLockScreen() {
        PrefsHelper.putBoolean(app, "UnlockHint", true);
        PrefsHelper.putBoolean(app, "DateAndTime", false);
        PrefsHelper.putString(app, "fontStyle2", "dejavu_serif.ttf");
        // selectedImagebyPosition holds a drawable resource id itself, which is what the wallpaper
        // check compares against.
        PrefsHelper.putInt(app, "selectedImagebyPosition", R.drawable.pre_5);
        PrefsHelper.putBoolean(app, "UnlockSound", true);
        // Registers the unlock sound's android.resource URI with a 1000 ms duration and no
        // preparation delay, so the shadow player can load and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.unlock_sound),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // One-element array so the create-listener lambda can hand back the player's shadow.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        lock();
        // Hints show the first two characters of each password: "Open Sesame" gives "Op", "1234"
        // gives "12".
        assertEquals("Password Hint :- Op", text(R.id.txt_voice_pass_hint).getText().toString());
        assertEquals("Password Hint :- 12", text(R.id.txt_pin_pass_hint).getText().toString());
        // DateAndTime off leaves the clock and date INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, text(R.id.txt_pre_time).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.txt_pre_date).getVisibility());
        // The clock typeface is checked by its family name, which ends with the font/ asset path
        // of the stored file name.
        ShadowTypeface font = Shadow.extract(text(R.id.txt_pre_time).getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith("font/dejavu_serif.ttf"));
        ImageView wallpaper = overlay().findViewById(R.id.iv_main);
        assertEquals(R.drawable.pre_5, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());

        // Unlocking by PIN is what plays the sound; the player must hold the unlock_sound resource
        // and be playing.
        tap(R.id.iv_pre_backup_pattern, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4);
        assertEquals(R.raw.unlock_sound, player[0].getSourceResId());
        assertTrue(player[0].isReallyPlaying());
    }

    @Test
    public void aGalleryWallpaperWinsOverTheBundledOne() throws Exception {
        // A 4x4 PNG written to a temporary file; its path goes in selectedImageUri alongside a
        // bundled position.
        File photo = File.createTempFile("photo", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        PrefsHelper.putString(app, "selectedImageUri", photo.getPath());
        PrefsHelper.putInt(app, "selectedImagebyPosition", R.drawable.pre_5);
        lock();
        ImageView wallpaper = overlay().findViewById(R.id.iv_main);
        BitmapDrawable shown = (BitmapDrawable) wallpaper.getDrawable();
        // The bitmap shown was decoded from the file path, so the stored path takes precedence
        // over selectedImagebyPosition.
        assertEquals(photo.getPath(), shadowOf(shown.getBitmap()).getCreatedFromPath());
    }

    @Test
    public void defaultsShowTheClockHideHintsAndPlayNoSound() {
        // Captures any player created; none is expected because UnlockSound is not set.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        lock();
        // With nothing stored the clock shows, hints are invisible, the font is helvetica_bold and
        // the wallpaper is pre_2.
        assertEquals(View.VISIBLE, text(R.id.txt_pre_time).getVisibility());
        assertEquals(View.INVISIBLE, text(R.id.txt_voice_pass_hint).getVisibility());
        ShadowTypeface font = Shadow.extract(text(R.id.txt_pre_time).getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith("font/helvetica_bold.ttf"));
        ImageView wallpaper = overlay().findViewById(R.id.iv_main);
        assertEquals(R.drawable.pre_2, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
        tap(R.id.iv_pre_backup_pattern, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4);
        assertNull(player[0]);
    }

    @Test
    public void torchOnAndOff() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" so the torch has a device to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        lock();
        // Each flash icon toggles the torch and shows the other icon in its place.
        tap(R.id.iv_pre_flash_on);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.iv_pre_flash_off).getVisibility());
        tap(R.id.iv_pre_flash_off);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.iv_pre_flash_on).getVisibility());
    }
}
