/*
 * Tests Start on the home screen while the camera permission is missing, with house ads cleared
 * before and after each test. EntryScreens.denyOnTap taps Start and answers request code 1 with a
 * denial, either one the system may ask about again or a final one. A final denial leads to an
 * alert that sends the user to the app's system settings. A denial that may be asked again only
 * toasts, and a grant on its own moves nothing forward.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.CAMERA;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.app;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.click;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.dialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Start without the camera permission. */
@RunWith(RobolectricTestRunner.class)
public class EntryPermissionsTest {

    @Before
    public void setUp() {
        EntryScreens.reset(null);
    }

    @After
    public void tearDown() {
        EntryScreens.reset(null);
    }

    /** Start asks for the camera (code 1); the system then answers as the user chose. */
    private static SplashHomeActivity startDenied(boolean mayAskAgain) {
        return EntryScreens.denyOnTap(EntryScreens.home(), R.id.start, 1, CAMERA, mayAskAgain);
    }

    @Test
    public void deniedForGoodShowsAlertWhoseOkOpensAppSettings() {
        SplashHomeActivity home = startDenied(false);
        AlertDialog alert = (AlertDialog) dialog();
        assertEquals("Permissions Required", EntryScreens.title(alert));
        assertEquals("Please allow permissions for Camera.", EntryScreens.message(alert));
        click(alert, android.R.id.button1);
        // The settings page is started for a result with request code 101, which is separate from
        // the permission request's code 1.
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(Uri.parse("package:" + app().getPackageName()), settings.intent.getData());
        assertEquals(101, settings.requestCode);
    }

    @Test
    public void deniedWhileAskableOnlyToasts() {
        startDenied(true);
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        // A denial that may be asked again shows no alert at all.
        assertNull(dialog());
    }

    @Test
    public void alertCancelOnlyCloses() {
        startDenied(false);
        Dialog alert = dialog();
        // button2 is the negative button; it closes the alert and starts nothing.
        click(alert, android.R.id.button2);
        assertFalse(alert.isShowing());
        assertNull(EntryScreens.started());
    }

    @Test
    public void grantedResultWaitsForAnotherStart() {
        // Two Start taps without the permission each ask for it, and the last request names only
        // the camera.
        SplashHomeActivity home = click(click(EntryScreens.home(), R.id.start), R.id.start);
        assertArrayEquals(new String[] {CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(app()).grantPermissions(CAMERA);
        // The grant alone opens no screen and no dialog, even after a second of posted work has
        // run. The next Start tap, now with the permission, opens the policy screen.
        home.onRequestPermissionsResult(1, new String[] {CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        AppLauncher.idle(java.time.Duration.ofSeconds(1));
        assertNull(EntryScreens.started());
        assertNull(dialog());
        click(home, R.id.start);
        assertEquals(PolicyActivity.class.getName(), EntryScreens.started().getComponent().getClassName());
    }
}
