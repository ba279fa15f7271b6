/*
 * Walks the backup lock flows under Robolectric. It covers reaching the backup chooser, entering a
 * PIN or drawing a pattern twice, answering the security question, and switching an existing
 * backup to the other kind after proving the current one. Helpers from PasswordScreens do the
 * tapping and typing, and preferences are the shared state checked at the end of each flow. Every
 * test starts from reset() with a voice password already stored, because the hub refuses the
 * backup tile until one exists.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.PasswordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PatternPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PinPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Setting a PIN or pattern backup with its security question, and changing one backup for the other. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        reset();
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
    }

    @Test
    public void setBackupPin() {
        // Goes in through the hub tile so this test also covers the user's route; the other tests
        // start the backup screen directly.
        Activity main = AppLauncher.start(new Intent(app, MainActivity.class));
        Activity backup = AppLauncher.next(click(main, R.id.cl_main_backup_password));
        assertEquals(BackupActivity.class, backup.getClass());
        Activity pin = AppLauncher.next(click(backup, R.id.iv_backup_pin_pass));
        assertEquals(PinPasswordActivity.class, pin.getClass());

        // The first confirm takes 2580 as the entry to match. The mismatched 2581 only toasts and
        // shakes the dot row, and the next 2580 still matches the kept first entry, so 2580 is
        // what gets stored.
        typePin(pin, "2580");
        click(pin, R.id.btn_pin_confirm);
        typePin(pin, "2581");
        click(pin, R.id.btn_pin_confirm);
        assertEquals("Wrong Pin Password Please Enter Correct 4 Digit Pin Password", ShadowToast.getTextOfLatestToast());
        assertNotNull(pin.findViewById(R.id.cl_pin_dot).getAnimation());
        typePin(pin, "2580");
        click(pin, R.id.btn_pin_confirm);
        assertEquals("2580", PrefsHelper.getString(app, "PinPassword"));

        // Saving the PIN leads to the security question screen. Choosing item 2 stores the
        // fav_food text as the question, and only after that result comes back do the PIN screen
        // and the backup chooser both finish.
        Activity security = startSecurity(pin, "newPIN");
        answer(2, "Pizza Margherita");
        returnResult(pin, security);
        assertEquals(app.getString(R.string.fav_food), PrefsHelper.getString(app, "backup_question"));
        assertEquals("Pizza Margherita", PrefsHelper.getString(app, "backup_answer"));
        assertEquals("Lock set successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(pin.isFinishing());
        assertTrue(backup.isFinishing());
    }

    @Test
    public void setBackupPattern() {
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity pattern = AppLauncher.next(click(backup, R.id.iv_backup_pattern_pass));
        assertEquals(PatternPasswordActivity.class, pattern.getClass());

        // Cells are stored as a digit string in the order drawn, so 0, 1, 2, 5 becomes "0125"; the
        // second draw ends on 4 instead of 5 and is rejected.
        drawPattern(pattern, 0, 1, 2, 5);
        click(pattern, R.id.btn_pattern_confirm);
        drawPattern(pattern, 0, 1, 2, 4);
        click(pattern, R.id.btn_pattern_confirm);
        assertEquals("Wrong pattern password please draw correct pattern password.", ShadowToast.getTextOfLatestToast());
        assertNotNull(pattern.findViewById(R.id.plv_pattern_patternlockview).getAnimation());
        drawPattern(pattern, 0, 1, 2, 5);
        click(pattern, R.id.btn_pattern_confirm);
        assertEquals("0125", PrefsHelper.getString(app, "pattern_code"));
        // The success toast must not show the saved code.
        assertFalse(ShadowToast.getTextOfLatestToast().contains("0125"));

        Activity security = startSecurity(pattern, "newPIN");
        // Item 5 maps to the born_city question, as the stored question text below shows.
        answer(5, "Lisbon");
        returnResult(pattern, security);
        assertEquals(app.getString(R.string.born_city), PrefsHelper.getString(app, "backup_question"));
        assertEquals("Lock set successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(pattern.isFinishing());
        assertTrue(backup.isFinishing());
    }

    @Test
    public void changePinToPattern() {
        // A question is already stored, so the change flows below must not ask for one again.
        storeQuestion();
        PrefsHelper.putString(app, "PinPassword", "2580");
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        // With a PIN already set, the pattern tile first opens the one-time check. Its extra names
        // the kind being set, while the visible panel is the PIN pad for the kind already stored.
        Activity check = AppLauncher.next(click(backup, R.id.iv_backup_pattern_pass));
        assertEquals(OneTimeBackupActivity.class, check.getClass());
        assertEquals("PatternPassword", check.getIntent().getStringExtra("checkBackUpPass"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.cl_otb_pin).getVisibility());

        // A correct PIN moves on without a confirm tap, and the check screen finishes so Back
        // cannot return to it.
        typePin(check, "2580");
        Activity pattern = AppLauncher.next(check);
        assertEquals(PatternPasswordActivity.class, pattern.getClass());
        assertTrue(check.isFinishing());
        drawPattern(pattern, 6, 3, 0, 1);
        click(pattern, R.id.btn_pattern_confirm);
        drawPattern(pattern, 6, 3, 0, 1);
        click(pattern, R.id.btn_pattern_confirm);

        // The new pattern replaces the PIN, which is emptied rather than removed. No security
        // screen follows, because the earlier question stays in force.
        assertEquals("6301", PrefsHelper.getString(app, "pattern_code"));
        assertEquals("", PrefsHelper.getString(app, "PinPassword"));
        assertNull(shadowOf(pattern).getNextStartedActivity());
        assertTrue(pattern.isFinishing());
        assertTrue(backup.isFinishing());
    }

    @Test
    public void changePatternToPin() {
        storeQuestion();
        PrefsHelper.putString(app, "pattern_code", "0125");
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity check = AppLauncher.next(click(backup, R.id.iv_backup_pin_pass));
        // In the mirror case the extra names PinPassword and the pattern panel shows, because a
        // pattern is what is stored.
        assertEquals("PinPassword", check.getIntent().getStringExtra("checkBackUpPass"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.cl_otb_pattern).getVisibility());

        drawPattern(check, 0, 1, 2, 5);
        Activity pin = AppLauncher.next(check);
        assertEquals(PinPasswordActivity.class, pin.getClass());
        assertTrue(check.isFinishing());
        typePin(pin, "1397");
        click(pin, R.id.btn_pin_confirm);
        typePin(pin, "1397");
        click(pin, R.id.btn_pin_confirm);

        assertEquals("1397", PrefsHelper.getString(app, "PinPassword"));
        assertEquals("", PrefsHelper.getString(app, "pattern_code"));
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertTrue(pin.isFinishing());
        assertTrue(backup.isFinishing());
    }

    /** A question and answer stored earlier, as the setters store SecurityActivity's result. */
    private void storeQuestion() {
        PrefsHelper.putString(app, "backup_question", app.getString(R.string.fav_movie));
        PrefsHelper.putString(app, "backup_answer", "Titanic");
        PrefsHelper.putInt(app, "backup item", 1);
    }
}
