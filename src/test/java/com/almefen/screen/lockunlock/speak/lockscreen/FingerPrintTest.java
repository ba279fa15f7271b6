/*
 * Tests the fingerprint option reached from the backup-password screen, using Robolectric's
 * fingerprint, keyguard and permission shadows. setUp stores a voice password and builds a device
 * with detected sensor hardware, one enrolled finger, a secure keyguard and a keystore provider.
 * Each test stores the backup password it needs, a PIN or a pattern, before it opens
 * BackupActivity. Each test then taps the finger option and the toggle row, fires the sensor's
 * success or failure callbacks, and checks the stored "FingerPrintSave" flag, the on-screen
 * messages and whether the screen finishes.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.PasswordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.FingerPrintPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class FingerPrintTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        reset();
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
        // The device: a sensor with one enrolled finger, a secure lock screen and its keystore.
        AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // Shadow.extract returns the ShadowFingerprintManager behind the system service, so tests
        // can deliver authentication results to whatever scan the screen started.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled finger lets a scan start; the last test sets this to zero to reach the
        // no-finger message.
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void turnFingerprintOnAndOff() {
        // A stored PIN counts as the backup password this option requires; without a PIN or
        // pattern, BackupActivity only toasts (see the last test).
        PrefsHelper.putString(app, "PinPassword", "2580");
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity finger = AppLauncher.next(click(backup, R.id.iv_backup_finger_pass));
        assertEquals(FingerPrintPasswordActivity.class, finger.getClass());
        click(finger, R.id.ll_finger_pass);
        assertEquals("Scan your finger", text(finger, R.id.auth_message_tv));
        // Succeeds only because the toggle tap left an authenticate call pending; the result's
        // work runs on the idle below, before the flag is read.
        sensor.authenticationSucceeds();
        AppLauncher.idle(Duration.ZERO);
        assertTrue(PrefsHelper.getBoolean(app, "FingerPrintSave"));
        assertTrue(finger.isFinishing());

        // Second visit: the stored flag shows the check mark, and a tap now turns the option off
        // at once, without a scan.
        finger = AppLauncher.next(click(backup, R.id.iv_backup_finger_pass));
        assertEquals(View.VISIBLE, finger.findViewById(R.id.iv_finger_pass_check).getVisibility());
        click(finger, R.id.ll_finger_pass);
        assertFalse(PrefsHelper.getBoolean(app, "FingerPrintSave"));
        assertEquals(View.VISIBLE, finger.findViewById(R.id.iv_finger_pass_uncheck).getVisibility());
    }

    @Test
    public void turnedOffBeforeAScanStaysOff() {
        PrefsHelper.putString(app, "PinPassword", "2580");
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity finger = AppLauncher.next(click(backup, R.id.iv_backup_finger_pass));
        click(finger, R.id.ll_finger_pass);
        // The second tap comes before any scan result and turns the option off, leaving no pending
        // scan; authenticationSucceeds then throws, the flag stays false and the screen stays
        // open.
        click(finger, R.id.ll_finger_pass);
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds); // no scan is pending
        assertFalse(PrefsHelper.getBoolean(app, "FingerPrintSave"));
        assertFalse(finger.isFinishing());
    }

    @Test
    public void fiveFailedScansStartTheLockout() {
        // A stored pattern works as the backup password just as a PIN does.
        PrefsHelper.putString(app, "pattern_code", "0125");
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity finger = AppLauncher.next(click(backup, R.id.iv_backup_finger_pass));
        click(finger, R.id.ll_finger_pass);
        // Before each of the five failures lockoutSeconds is still -1, so no lockout has begun;
        // only after the fifth does the screen show the failure text and the 30-second wait.
        for (int i = 0; i < 5; i++) {
            assertEquals(-1, ServiceUtils.lockoutSeconds);
            sensor.authenticationFails();
            AppLauncher.idle(Duration.ZERO);
        }
        assertEquals("Authentication Unsucceeded.", text(finger, R.id.txt_auth_result));
        assertEquals("wait for 30 seconds.", text(finger, R.id.txt_timer));
        // Advancing 35 seconds covers the whole 30-second countdown; the timer then reads "Done!"
        // and lockoutSeconds is back at -1.
        AppLauncher.idle(Duration.ofSeconds(35));
        assertEquals("Done!", text(finger, R.id.txt_timer));
        assertEquals(-1, ServiceUtils.lockoutSeconds);
    }

    @Test
    public void fingerprintNeedsABackupAndAnEnrolledFinger() {
        Activity backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        click(backup, R.id.iv_backup_finger_pass);
        // With neither a PIN nor a pattern stored, the tap only toasts and starts no screen.
        assertEquals("Please Set Pin or Pattern as Your Backup Password First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(backup).getNextStartedActivity());

        // Now a backup is set but no finger is enrolled: the screen opens, the scan tap shows the
        // no-finger message, and its button opens the system security settings.
        sensor.setDefaultFingerprints(0);
        PrefsHelper.putString(app, "PinPassword", "2580");
        backup = AppLauncher.start(new Intent(app, BackupActivity.class));
        Activity finger = AppLauncher.next(click(backup, R.id.iv_backup_finger_pass));
        click(finger, R.id.ll_finger_pass);
        assertEquals(app.getString(R.string.there_is_no_finger_lock_on_device), text(finger, R.id.auth_message_tv));
        click(finger, R.id.go_to_settings_btn);
        assertEquals("android.settings.SECURITY_SETTINGS", shadowOf(finger).getNextStartedActivity().getAction());
    }
}
