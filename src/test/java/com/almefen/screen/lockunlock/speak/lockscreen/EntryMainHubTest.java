/*
 * Tests the main hub: the overlay permission dialog it shows when the app may not draw over other
 * apps, and its voice, backup, preview and settings tiles. Overlays are allowed before each test,
 * so the dialog appears only where a test turns them off. Microphone denial is simulated through
 * EntryScreens.denyOnTap with request code 101. Screens started by a tile are read back through
 * EntryScreens.started.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.app;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.click;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.Preview2Activity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.SettingsActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;


/** The main hub's overlay check and its four tiles. */
@RunWith(RobolectricTestRunner.class)
public class EntryMainHubTest {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;

    @Before
    public void setUp() {
        EntryScreens.reset(null);
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        EntryScreens.reset(null);
    }

    /** The screen the hub opened last. */
    private static String opened() {
        return EntryScreens.started().getComponent().getClassName();
    }

    @Test
    public void overlayDialogOpensSystemPageAndReturnsWhileDenied() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = EntryScreens.main();
        Dialog overlay = dialog();
        assertEquals("Need Overlay Permission", EntryScreens.title(overlay));
        assertFalse(shadowOf(overlay).isCancelable());
        // The positive button starts the system overlay page for this package for a result, so the
        // hub checks again when the user comes back.
        click(overlay, android.R.id.button1);
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.intent.getAction());
        assertEquals(Uri.parse("package:" + app().getPackageName()), page.intent.getData());
        // Coming back still denied shows the dialog again, and dialog() now returns a new instance
        // rather than the first one.
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Need Overlay Permission", EntryScreens.title(dialog()));
        assertNotSame(overlay, dialog());
    }

    @Test
    public void overlayAllowedOnReturnEndsTheDialog() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = EntryScreens.main();
        Dialog overlay = dialog();
        click(overlay, android.R.id.button1);
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        // The permission is allowed before the result arrives, so no new dialog is built and the
        // latest dialog is still the first one.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertSame(overlay, dialog());
    }

    /** Voice asks for the microphone (code 101); the system then answers as the user chose. */
    private static MainActivity voiceDenied(boolean mayAskAgain) {
        return EntryScreens.denyOnTap(EntryScreens.main(), R.id.cl_main_voice_password, 101, MIC, mayAskAgain);
    }

    @Test
    public void voiceAsksForMicrophoneAndDeniedForGoodShowsAlert() {
        // A denial the system will not ask about again leads to an alert; its positive button
        // opens this app's system details page, where the permission can be granted by hand.
        voiceDenied(false);
        Dialog alert = dialog();
        assertEquals("Permissions Required", EntryScreens.title(alert));
        assertEquals("Please allow permissions for Microphone.", EntryScreens.message(alert));
        click(alert, android.R.id.button1);
        Intent settings = EntryScreens.started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + app().getPackageName()), settings.getData());
    }

    @Test
    public void voiceDeniedWhileAskableOnlyToasts() {
        // When the system may still ask, the denial only toasts and opens nothing.
        voiceDenied(true);
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        assertNull(EntryScreens.started());
    }

    @Test
    public void voiceDeniedForGoodAfterARotationShowsAlert() {
        // The tap comes from one instance and the result goes to another that never asked, so the
        // alert must not depend on state kept by the instance that asked.
        click(Robolectric.setupActivity(MainActivity.class), R.id.cl_main_voice_password);
        // Turned while the prompt is up: the answer reaches a new instance of the screen.
        MainActivity rotated = Robolectric.setupActivity(MainActivity.class);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(MIC, false);
        rotated.onRequestPermissionsResult(101, new String[] {MIC}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permissions for Microphone.", EntryScreens.message(dialog()));
    }

    @Test
    public void backupAndPreviewWaitForPasswords() {
        // With no voice password both tiles only toast, and preview also names the backup password
        // it needs.
        MainActivity main = click(EntryScreens.main(), R.id.cl_main_backup_password);
        assertEquals("Please Set Voice Password First.", ShadowToast.getTextOfLatestToast());
        click(main, R.id.cl_main_preview);
        assertEquals("Please Set Voice and Backup Password First.", ShadowToast.getTextOfLatestToast());
        PrefsHelper.putString(main, "VoicePassword", "open sesame");
        click(main, R.id.cl_main_backup_password);
        assertEquals(BackupActivity.class.getName(), opened());
        // A voice password alone is not enough for preview, which opens nothing until a backup
        // exists.
        click(main, R.id.cl_main_preview);
        assertNull(EntryScreens.started());
        // Back from setting a PIN: the hub reads the passwords again on resume.
        PrefsHelper.putString(main, "PinPassword", "1234");
        // The stored PIN counts only once resume reads the passwords again. Clearing the started
        // list afterwards makes opened() report the screen that the preview tap started and not an
        // earlier one.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        shadowOf(app()).clearNextStartedActivities();
        click(main, R.id.cl_main_preview);
        assertEquals(Preview2Activity.class.getName(), opened());
    }

    @Test
    public void settingsOpensSettingsScreen() {
        click(EntryScreens.main(), R.id.cl_main_settings);
        assertEquals(SettingsActivity.class.getName(), opened());
    }
}
