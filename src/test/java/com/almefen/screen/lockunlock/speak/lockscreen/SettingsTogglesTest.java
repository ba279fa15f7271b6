/*
 * Robolectric tests of the settings screen. Tapping a toggle row flips its check/uncheck icon pair
 * and writes a boolean through PrefsHelper, which a freshly started SettingsActivity reads back.
 * The share icon starts a chooser around an ACTION_SEND carrying the app's store link, and a
 * second share tap inside a second starts nothing. Every test starts its own activity through
 * AppLauncher.start, and the @Before step resets the static timestamp behind the tap guard before
 * each test.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.SettingsActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTogglesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * lastActionTime is a private static of ServiceUtils, so it is reached by reflection. A static
     * keeps its value between tests, so setting it to 0 before each one gives the first share tap
     * of every test the same starting point.
     */
    @Before
    public void resetTapGuard() throws Exception {
        java.lang.reflect.Field last = ServiceUtils.class.getDeclaredField("lastActionTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    private Activity settings() {
        return AppLauncher.start(new Intent(app, SettingsActivity.class));
    }

    /**
     * Each setting shows one of two icons. The shown one must be VISIBLE and the other INVISIBLE,
     * not GONE, so a layout that hid it with GONE fails here.
     */
    private static void assertShown(Activity a, int shownId, int hiddenId) {
        assertEquals(View.VISIBLE, a.findViewById(shownId).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(hiddenId).getVisibility());
    }

    /** Date/Time starts checked, the hint and sound unchecked; a tap flips each, stores it, and a new visit shows it. */
    @Test
    public void rowsStoreTheirChoiceAndShowItOnTheNextVisit() {
        Activity first = settings();
        assertShown(first, R.id.iv_setting_date_time_check, R.id.iv_setting_date_time_uncheck);
        assertShown(first, R.id.iv_setting_unlockhint_uncheck, R.id.iv_setting_unlockhint_check);
        // Each row is tapped once: Date/Time goes from checked to unchecked, and the hint and
        // sound go from unchecked to checked.
        first.findViewById(R.id.ll_setting_date_time).performClick();
        first.findViewById(R.id.ll_setting_unlockhint).performClick();
        first.findViewById(R.id.ll_setting_unlocksound).performClick();

        // getBoolean alone would also give false if nothing had been written, so contains proves
        // the tap stored an explicit false for DateAndTime.
        assertFalse(PrefsHelper.getBoolean(app, "DateAndTime"));
        assertTrue(PrefsHelper.contains(app, "DateAndTime"));
        assertTrue(PrefsHelper.getBoolean(app, "UnlockHint"));
        assertTrue(PrefsHelper.getBoolean(app, "UnlockSound"));
        // A second activity instance has only the stored preferences to go on, so matching icons
        // here show that the choices survive leaving the screen.
        Activity again = settings();
        assertShown(again, R.id.iv_setting_date_time_uncheck, R.id.iv_setting_date_time_check);
        assertShown(again, R.id.iv_setting_unlockhint_check, R.id.iv_setting_unlockhint_uncheck);
        assertShown(again, R.id.iv_setting_unlocksound_check, R.id.iv_setting_unlocksound_uncheck);
    }

    @Test
    public void shareOpensAChooserWithTheAppsStoreLink() {
        Activity settings = settings();
        settings.findViewById(R.id.iv_more_apps).performClick();

        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
    }

    /** The share icon ignores a second tap within a second (ServiceUtils.isActionBlocked). */
    @Test
    public void shareIgnoresASecondTapWithinASecond() {
        Activity settings = settings();
        View share = settings.findViewById(R.id.iv_more_apps);
        share.performClick();
        // Consumes the first chooser so the queue is empty; the null below can then only mean the
        // second tap started nothing.
        shadowOf(settings).getNextStartedActivity();
        share.performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        // After idle has been handed one second, the third tap must start a chooser again, so the
        // block may last no longer than that.
        AppLauncher.idle(Duration.ofSeconds(1));
        share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
