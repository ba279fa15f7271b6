/*
 * Robolectric tests of the input rules on the password setup and check screens: a four-digit PIN
 * entered twice, a pattern of at least four dots, a backup answer of at least five characters, and
 * a voice check that ignores case and skips empty speech. The statically imported PasswordScreens
 * helpers do the typing, drawing, clicking and reading, and reset() runs before each test.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.PasswordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.OneTimeBackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PatternPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PinPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.SecurityActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.VoiceActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void pinIsExactlyFourDigits() {
        Activity pin = AppLauncher.start(new Intent(app, PinPasswordActivity.class));
        // Three digits are refused and the button stays at Next.
        typePin(pin, "258");
        click(pin, R.id.btn_pin_confirm);
        assertEquals("Please Enter Your 4 Digits Pin Password to Create Your Pin Password", ShadowToast.getTextOfLatestToast());
        assertEquals("Next", text(pin, R.id.btn_pin_confirm));
        // Two more digits move the screen on to its Confirm step.
        typePin(pin, "05");
        click(pin, R.id.btn_pin_confirm);
        assertEquals("Confirm", text(pin, R.id.btn_pin_confirm));

        // A confirmation of 258 does not match: a toast, and nothing stored under PinPassword.
        typePin(pin, "258");
        click(pin, R.id.btn_pin_confirm);
        assertEquals("Wrong Pin Password Please Enter Correct 4 Digit Pin Password", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.contains(app, "PinPassword"));
        // 2589 with its last digit cleared and 0 added confirms as 2580, which is saved.
        typePin(pin, "2589");
        click(pin, R.id.btn_pin_clear);
        typePin(pin, "0");
        click(pin, R.id.btn_pin_confirm);
        assertEquals("2580", PrefsHelper.getString(app, "PinPassword"));
    }

    @Test
    public void patternNeedsFourDots() {
        Activity pattern = AppLauncher.start(new Intent(app, PatternPasswordActivity.class));
        // The diagonal 0, 4, 8 has three dots, one short; adding 7 gives four and moves to
        // Confirm.
        drawPattern(pattern, 0, 4, 8);
        click(pattern, R.id.btn_pattern_confirm);
        assertEquals("Please connect minimum 4 dots to create your pattern.", ShadowToast.getTextOfLatestToast());
        assertEquals("Next", text(pattern, R.id.btn_pattern_confirm));
        drawPattern(pattern, 0, 4, 8, 7);
        click(pattern, R.id.btn_pattern_confirm);
        assertEquals("Confirm", text(pattern, R.id.btn_pattern_confirm));
    }

    @Test
    public void answerNeedsFiveCharacters() {
        // In newPIN mode answers fail in order: no question chosen, then no answer, then "Emma"
        // with four characters, and the screen stays open.
        Activity security = AppLauncher.start(new Intent(app, SecurityActivity.class).putExtra("what", "newPIN"));
        answer(0, "");
        assertEquals(app.getString(R.string.please_select_questions), ShadowToast.getTextOfLatestToast());
        answer(3, "");
        assertEquals(app.getString(R.string.please_enter_answer), ShadowToast.getTextOfLatestToast());
        answer(3, "Emma");
        assertEquals(app.getString(R.string.password_more_than_five), ShadowToast.getTextOfLatestToast());
        assertFalse(security.isFinishing());

        PrefsHelper.putString(app, "backup_question", app.getString(R.string.fav_food));
        PrefsHelper.putString(app, "backup_answer", "pizza");
        // In forgot mode with a stored question, the four-character "pizz" is refused by the same
        // length rule.
        security = AppLauncher.start(new Intent(app, SecurityActivity.class).putExtra("what", "forgot"));
        answer(-1, "pizz");
        assertEquals(app.getString(R.string.password_more_than_five), ShadowToast.getTextOfLatestToast());
        assertFalse(security.isFinishing());
    }

    @Test
    public void voiceCheckIgnoresCaseAndSkipsSilence() {
        installRecognizer(app);
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
        Activity check = AppLauncher.start(new Intent(app, OneTimeBackupActivity.class).putExtra("checkVoicePass", "VoicePassword"));
        // Empty speech gives no toast and opens no screen.
        speak(check, R.id.iv_voice_mic, "");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(check));
        // "OPEN Sesame" matches the stored "open sesame" and leads on to VoiceActivity.
        speak(check, R.id.iv_voice_mic, "OPEN Sesame");
        assertEquals(VoiceActivity.class.getName(), nextScreen(check));
    }
}
