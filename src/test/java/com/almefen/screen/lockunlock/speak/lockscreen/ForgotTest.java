/*
 * Tests the Forgot route from a password-check screen to the security-question screen. setUp
 * stores a voice password and sets up speech recognition through the PasswordScreens helpers. One
 * test stores a PIN together with a question, an answer and an item index. A matching answer then
 * closes the security screen and sends the check screen on to PinPasswordActivity. The other test
 * stores no question, so the security screen takes a new question and answer, stores all three
 * values, and the check screen moves on to VoiceActivity.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.PasswordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PinPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.VoiceActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
        installRecognizer(app);
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
    }

    @Test
    public void forgotPinAnswersTheStoredQuestion() {
        PrefsHelper.putString(app, "PinPassword", "2580");
        PrefsHelper.putString(app, "backup_question", app.getString(R.string.fav_food));
        PrefsHelper.putString(app, "backup_answer", "pizza");
        PrefsHelper.putInt(app, "backup item", 2);
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity check = AppLauncher.next(click(backup, R.id.iv_backup_pin_pass));
        // Wrong entries come before Forgot appears: it is still hidden after this one and is
        // tapped only after the "3333" try has failed.
        typePin(check, "11112222");
        assertEquals(View.GONE, check.findViewById(R.id.btn_otb_forgot).getVisibility());
        typePin(check, "3333");
        assertEquals("Wrong pass code", ShadowToast.getTextOfLatestToast());

        // The two tests pass different strings here, "forgot" with a stored question and "newPIN"
        // without one.
        Activity security = startSecurity(click(check, R.id.btn_otb_forgot), "forgot");
        Dialog dialog = securityDialog();
        assertEquals(app.getString(R.string.fav_food), ((TextView) dialog.findViewById(R.id.tv_question)).getText().toString());
        // A wrong answer puts "Doesn't match" on the field, empties it and keeps the security
        // screen open.
        answer(-1, "burger");
        EditText field = dialog.findViewById(R.id.et_enteranswer);
        assertEquals("Doesn't match", field.getError().toString());
        assertEquals("", field.getText().toString());
        assertFalse(security.isFinishing());
        // Case and a trailing space are ignored: "PIZZA " matches the stored "pizza" and the
        // screen finishes.
        answer(-1, "PIZZA ");
        assertTrue(security.isFinishing());

        // Once the security screen's result reaches the check screen, it opens PinPasswordActivity
        // and finishes.
        returnResult(check, security);
        assertEquals(PinPasswordActivity.class.getName(), nextScreen(check));
        assertTrue(check.isFinishing());
    }

    @Test
    public void forgotWithoutAQuestionSetsOne() {
        Activity main = AppLauncher.start(new Intent(app, MainActivity.class));
        Activity check = AppLauncher.next(click(main, R.id.cl_main_voice_password));
        // Three phrases that don't match "open sesame" are spoken before Forgot is tapped.
        for (int miss = 0; miss < 3; miss++) {
            speak(check, R.id.iv_voice_mic, "open door");
        }
        Activity security = startSecurity(click(check, R.id.btn_otb_forgot), "newPIN");
        // Item index 4 is the lucky-number question, as the stored values checked below show, and
        // "77777" becomes its answer.
        answer(4, "77777");
        returnResult(check, security);

        assertEquals(app.getString(R.string.lucky_number), PrefsHelper.getString(app, "backup_question"));
        assertEquals("77777", PrefsHelper.getString(app, "backup_answer"));
        assertEquals(4, PrefsHelper.getInt(app, "backup item"));
        assertEquals(VoiceActivity.class.getName(), nextScreen(check));
    }
}
