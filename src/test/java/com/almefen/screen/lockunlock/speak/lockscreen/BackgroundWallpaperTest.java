/*
 * Drives the wallpaper picker through the settings screen under Robolectric and checks what each
 * choice writes to preferences. Each visit opens the settings screen, taps its background row and
 * takes the screen that tap started. A tile tap opens a confirm dialog, and a tile's selection
 * overlay shows which picture is marked. BackgroundActivity keeps a static instance, so it is
 * cleared before every test to keep a screen from an earlier test out of the next one.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackgroundActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.SettingsActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWallpaperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        BackgroundActivity.instance = null;
    }

    /**
     * Each call builds a fresh settings screen, so the second visit in a test gets a new picker
     * that reads the stored choice again instead of reusing the first picker's marks.
     */
    private Activity background() {
        Activity settings = AppLauncher.start(new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.ll_setting_background).performClick();
        return AppLauncher.next(settings);
    }

    /**
     * Fails the test at once if the tile tap showed no dialog or left it closed, so the buttons
     * read afterwards belong to this choice.
     */
    private static AlertDialog pick(Activity background, int id) {
        background.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static boolean marked(Activity background, int overlayId) {
        return background.findViewById(overlayId).getVisibility() == View.VISIBLE;
    }

    /** OK stores the bundled image in place of an earlier gallery one; No on the next visit keeps it. */
    @Test
    public void okStoresTheBundledWallpaperAndNoKeepsIt() {
        // With a gallery image already stored, no bundled tile counts as chosen, which is why
        // pre_2, the default in the next test, is unmarked here.
        PrefsHelper.putString(app, "selectedImageUri", "/sdcard/DCIM/earlier.jpg");
        Activity first = background();
        assertFalse(marked(first, R.id.iv_bg_unselected_2));
        pick(first, R.id.iv_bg_5).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks already due on the main looper, so the toast and the finish that OK
        // queued have happened before the asserts.
        AppLauncher.idle(Duration.ZERO);

        assertEquals("Your Lock Screen Background is Set.", ShadowToast.getTextOfLatestToast());
        // The stored value is the drawable id itself, and choosing a bundled image removes the
        // gallery key, so only one of the two sources stays stored.
        assertEquals(R.drawable.pre_5, PrefsHelper.getInt(app, "selectedImagebyPosition"));
        assertFalse(PrefsHelper.contains(app, "selectedImageUri"));
        assertTrue(first.isFinishing());

        Activity second = background();
        assertTrue(marked(second, R.id.iv_bg_unselected_5));
        // Tapping tile 7 moves the mark while the dialog is open; No must move it back to tile 5
        // and leave both the stored id and the screen as they were.
        AlertDialog dialog = pick(second, R.id.iv_bg_7);
        assertTrue(marked(second, R.id.iv_bg_unselected_7));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppLauncher.idle(Duration.ZERO);

        assertEquals(app.getString(android.R.string.no), ShadowToast.getTextOfLatestToast());
        assertTrue(marked(second, R.id.iv_bg_unselected_5));
        assertFalse(marked(second, R.id.iv_bg_unselected_7));
        assertEquals(R.drawable.pre_5, PrefsHelper.getInt(app, "selectedImagebyPosition"));
        assertFalse(second.isFinishing());
    }

    /** With nothing stored, pre_2 is marked as the default and nothing is written. */
    @Test
    public void firstVisitMarksTheDefaultWithoutStoringIt() {
        Activity background = background();
        assertTrue(marked(background, R.id.iv_bg_unselected_2));
        assertFalse(marked(background, R.id.iv_bg_unselected_1));
        assertFalse(PrefsHelper.contains(app, "selectedImagebyPosition"));
    }
}
