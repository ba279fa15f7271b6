/*
 * Tests when MainActivity's preview button opens Preview2Activity and what that preview shows.
 * setUp allows drawing over other apps and stores the voice password "open sesame". Each test adds
 * a PIN, a pattern or nothing, and with no backup password the tap only toasts. The preview draws
 * the stored wallpaper, password hint, clock visibility and clock font. Its icons switch between a
 * voice panel and a backup panel, and a stored pattern takes precedence over a PIN. Its keypad and
 * pattern view do not respond to input.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.Preview2Activity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

/** The read-only preview of the lock screen, opened from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LockPreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
    }

    private static Activity openPreview() {
        Activity main = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.cl_main_preview).performClick();
        return main;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void previewShowsTheLockScreenAndSwitchesPanels() {
        PrefsHelper.putString(app, "PinPassword", "1234");
        // The wallpaper key holds a drawable id here, and the preview's image must be inflated
        // from that same resource.
        PrefsHelper.putInt(app, "selectedImagebyPosition", R.drawable.pre_7);
        PrefsHelper.putBoolean(app, "UnlockHint", true);
        // DateAndTime false hides the clock, which is INVISIBLE below; its typeface is still set
        // from fontStyle2.
        PrefsHelper.putBoolean(app, "DateAndTime", false);
        PrefsHelper.putString(app, "fontStyle2", "dejavu_sans_mono.ttf");
        Activity preview = AppLauncher.next(openPreview());
        assertEquals(Preview2Activity.class, preview.getClass());
        ImageView wallpaper = preview.findViewById(R.id.iv_main);
        assertEquals(R.drawable.pre_7, shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
        // With UnlockHint on, the hint shows the first two letters of the voice password: "op"
        // from "open sesame".
        assertEquals("Password Hint :- op", ((TextView) preview.findViewById(R.id.txt_voice_pass_hint)).getText().toString());
        assertEquals(View.INVISIBLE, visibility(preview, R.id.txt_pre_time));
        TextView time = preview.findViewById(R.id.txt_pre_time);
        assertTrue(((ShadowTypeface) Shadow.extract(time.getTypeface())).getFontDescription().getFamilyName().endsWith("font/dejavu_sans_mono.ttf"));

        // performClick returns true only when a click listener ran. No pattern is stored, so the
        // backup icon shows the PIN panel, and btn_pin_1 returns false because it has no listener.
        assertTrue(preview.findViewById(R.id.iv_pre_backup_pattern).performClick());
        assertEquals(View.VISIBLE, visibility(preview, R.id.cl_pre_pin));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.cl_pre_voice));
        assertFalse(preview.findViewById(R.id.btn_pin_1).performClick());
        assertTrue(preview.findViewById(R.id.iv_pre_voice).performClick());
        assertEquals(View.VISIBLE, visibility(preview, R.id.cl_pre_voice));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.cl_pre_pin));

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void patternWinsOverPinAndTakesNoInput() {
        PrefsHelper.putString(app, "PinPassword", "1234");
        PrefsHelper.putString(app, "pattern_code", "0124");
        Activity preview = AppLauncher.next(openPreview());
        preview.findViewById(R.id.iv_pre_backup_pattern).performClick();
        assertEquals(View.VISIBLE, visibility(preview, R.id.cl_pre_pattern));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.cl_pre_pin));
        View pattern = preview.findViewById(R.id.plv_pattern_patternlockview);
        long now = SystemClock.uptimeMillis();
        // A touch-down at a sixth of the view's width and height, inside the top-left cell, is not
        // consumed, so the pattern view ignores touches.
        assertFalse(pattern.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pattern.getWidth() / 6f, pattern.getHeight() / 6f, 0)));
    }

    @Test
    public void withOnlyAVoicePasswordTheIconsSwapAndNoPanelShows() {
        // Opened directly with only the voice password stored: tapping the backup icon reveals the
        // voice icon, and tapping that shows the voice panel with the PIN panel hidden.
        Activity preview = AppLauncher.start(new Intent(app, Preview2Activity.class));
        assertTrue(preview.findViewById(R.id.iv_pre_backup_pattern).performClick());
        assertEquals(View.VISIBLE, visibility(preview, R.id.iv_pre_voice));
        assertTrue(preview.findViewById(R.id.iv_pre_voice).performClick());
        assertEquals(View.VISIBLE, visibility(preview, R.id.cl_pre_voice));
        assertEquals(View.INVISIBLE, visibility(preview, R.id.cl_pre_pin));
    }

    @Test
    public void noPreviewWithoutBothPasswords() {
        Activity main = openPreview();
        // Only a voice password is stored, so the preview tap toasts and starts no screen.
        assertEquals("Please Set Voice and Backup Password First.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
