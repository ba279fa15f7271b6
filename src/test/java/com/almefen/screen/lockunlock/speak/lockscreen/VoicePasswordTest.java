/*
 * Robolectric tests of setting and changing the voice password from MainActivity. speak() from
 * PasswordScreens stands in for the recognizer: it taps the mic, checks that a speech recognition
 * request was started and feeds the phrase back as its result. For that reason every test that
 * speaks first calls installRecognizer. Outcomes are read from PrefsHelper, toasts, the error text
 * and the next started activity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.PasswordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.OneTimeBackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.VoiceActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoicePasswordTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * reset() clears the static activity instances and the lockout value the app keeps, so no
     * state from a previous test leaks in.
     */
    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void setVoicePassword() {
        // Without a recognition service the mic only shows an error, as the last test shows, so
        // this must run before the first speak.
        installRecognizer(app);
        Activity main = AppLauncher.start(new Intent(app, MainActivity.class));
        Activity voice = AppLauncher.next(click(main, R.id.cl_main_voice_password));
        assertEquals(VoiceActivity.class, voice.getClass());

        // Confirming before anything is spoken only shows a toast. The strings are compared
        // exactly as the app shows them.
        click(voice, R.id.btn_voice_confirm);
        assertEquals("Please Click Mick And Speek Your Voice Password.", ShadowToast.getTextOfLatestToast());
        speak(voice, R.id.iv_voice_mic, "Open Sesame");
        click(voice, R.id.btn_voice_confirm);
        // The second phrase is the confirmation. "open door" differs from "Open Sesame", so
        // confirm fails and shows the mismatch error.
        speak(voice, R.id.iv_voice_mic, "open door");
        click(voice, R.id.btn_voice_confirm);
        assertEquals("Your Voice Password does not match please try again.", text(voice, R.id.txt_voice_error));
        // "OPEN SESAME" matches "Open Sesame" only when case is ignored. The saved value keeps the
        // first phrase's casing, as the assertion on VoicePassword shows.
        speak(voice, R.id.iv_voice_mic, "OPEN SESAME");
        click(voice, R.id.btn_voice_confirm);

        assertEquals("Open Sesame", PrefsHelper.getString(app, "VoicePassword"));
        assertEquals(BackupActivity.class.getName(), nextScreen(voice));
        assertTrue(voice.isFinishing());
    }

    @Test
    public void changeVoicePassword() {
        installRecognizer(app);
        // With a password already stored, the same card opens OneTimeBackupActivity to check the
        // old password first, instead of VoiceActivity.
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
        Activity main = AppLauncher.start(new Intent(app, MainActivity.class));
        Activity check = AppLauncher.next(click(main, R.id.cl_main_voice_password));
        assertEquals(OneTimeBackupActivity.class, check.getClass());
        assertEquals("VoicePassword", check.getIntent().getStringExtra("checkVoicePass"));

        speak(check, R.id.iv_voice_mic, "open door");
        speak(check, R.id.iv_voice_mic, "open door");
        // After two wrong phrases the forgot button is still GONE; the third wrong one brings the
        // toast and shows the button.
        assertEquals(View.GONE, check.findViewById(R.id.btn_otb_forgot).getVisibility());
        speak(check, R.id.iv_voice_mic, "open door");
        assertEquals("Password do not match please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, check.findViewById(R.id.btn_otb_forgot).getVisibility());
        // The correct phrase then opens VoiceActivity to record a new password and finishes the
        // check screen.
        speak(check, R.id.iv_voice_mic, "open sesame");
        assertEquals(VoiceActivity.class.getName(), nextScreen(check));
        assertTrue(check.isFinishing());
    }

    @Test
    public void micWithoutARecognitionServiceSaysSo() {
        // installRecognizer is not called here, so the mic finds no service. It shows the message
        // as both a toast and the error text, and starts no activity.
        Activity voice = AppLauncher.start(new Intent(app, VoiceActivity.class));
        click(voice, R.id.iv_voice_mic);
        assertEquals("No selected voice recognition service", ShadowToast.getTextOfLatestToast());
        assertEquals("No selected voice recognition service", text(voice, R.id.txt_voice_error));
        assertNull(shadowOf(voice).getNextStartedActivity());
    }
}
