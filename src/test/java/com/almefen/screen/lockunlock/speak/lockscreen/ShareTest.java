/*
 * Checks, for both VoiceActivity and BackupActivity, that tapping the share icon (id
 * main_remove_ads) starts a chooser wrapping a plain-text ACTION_SEND whose text contains the Play
 * Store link built from the app's package name.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.PasswordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.VoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void shareIconsOfferTheAppLink() {
        // The array is raw, so each element is cast to Class<? extends Activity> unchecked. A new
        // activity is started for each screen.
        for (Class<? extends Activity> screen : new Class[] {VoiceActivity.class, BackupActivity.class}) {
            Activity activity = AppLauncher.start(new Intent(app, screen));
            // click asserts the icon is shown before tapping and returns the same activity, so its
            // shadow yields the chooser intent.
            Intent chooser = shadowOf(click(activity, R.id.main_remove_ads)).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                    "https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        }
    }
}
