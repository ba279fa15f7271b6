/*
 * Robolectric tests of when the lock service is armed and when screen-off locks, plus the static
 * helpers LockScreenTest imports. runService builds LockScreenService and lists it as running in
 * the ActivityManager shadow; screenOff sends ACTION_SCREEN_OFF and returns the activity intent
 * that followed; lock() chains both and builds PreviewActivity from that intent. overlay() finds
 * the lock view among the window manager's views, tap() clicks by id, and assertUnlocked() checks
 * the end state. Started intents are read from the application shadow's queues, and each read
 * consumes one, so tests drain an intent before checking the next.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PreviewActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.service.LockScreenService;
import com.almefen.screen.lockunlock.speak.lockscreen.service.NotificationListener;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

/** The lock service: armed from MainActivity or at boot, it locks on each screen-off. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PrefsHelper.putString(app, "VoicePassword", "open sesame");
        PrefsHelper.putString(app, "PinPassword", "1234");
        // Grants the permission that TYPE_APPLICATION_OVERLAY windows require; every test here
        // relies on it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Runs a started service as the device would: created, started and listed as running. */
    static ServiceController<LockScreenService> runService(Intent started) {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class, started).create().startCommand(0, 1);
        // Lists the service as running so the app's running-service checks see it;
        // closingTheLockScreenRestartsTheServiceIfNotRunning empties this list to get the opposite
        // case.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = started.getComponent();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
        return service;
    }

    /** The screen turns off; returns the Intent of the activity this started, or null. */
    static Intent screenOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Idling lets the broadcast reach registered receivers; null comes back when nothing
        // started an activity, as in withNothingStoredABootArmsNothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppLauncher.idle(Duration.ofMillis(100));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Brings the lock screen up as the running lock service does on screen-off. */
    static ActivityController<PreviewActivity> lock() {
        runService(new Intent(RuntimeEnvironment.getApplication(), LockScreenService.class));
        // setup() takes the activity through create, start and resume with the intent the service
        // started.
        ActivityController<PreviewActivity> lock = Robolectric.buildActivity(PreviewActivity.class, screenOff()).setup();
        AppLauncher.idle(Duration.ofMillis(100));
        return lock;
    }

    /** The view shown in an overlay window, or null. */
    static View overlay() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Only a window of type TYPE_APPLICATION_OVERLAY counts; the first one found is
            // returned.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    static void tap(int... ids) {
        for (int id : ids) {
            // performClick returns true only when a click listener ran, so each id must be wired;
            // the overlay is looked up again for every id.
            assertTrue(overlay().findViewById(id).performClick());
        }
        // One idle after all clicks lets posted work, such as the unlock, finish.
        AppLauncher.idle(Duration.ofMillis(100));
    }

    /** Unlocked: overlay gone, HOME started, LockEnable false. */
    static void assertUnlocked() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(overlay());
        // Consumes the next started activity, so a later screenOff() sees only what the following
        // screen-off starts.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(PrefsHelper.getBoolean(app, "LockEnable"));
    }

    @Test
    public void mainArmsTheLockAndEachScreenOffLocks() {
        AppLauncher.start(new Intent(app, MainActivity.class));
        Intent started = shadowOf(app).getNextStartedService();
        // MainActivity must start LockScreenService, which must post a foreground notification
        // once running.
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        assertNotNull(shadowOf(runService(started).get()).getLastForegroundNotification());

        Intent lock = screenOff();
        assertEquals(PreviewActivity.class.getName(), lock.getComponent().getClassName());
        // Started from outside an activity, the lock intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppLauncher.start(lock);
        assertNotNull(overlay().findViewById(R.id.cl_lockView));
        // LockEnable is true while locked; assertUnlocked expects it false afterwards.
        assertTrue(PrefsHelper.getBoolean(app, "LockEnable"));

        tap(R.id.iv_pre_backup_pattern, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4);
        assertUnlocked();
        // The service keeps listening after an unlock, so the next screen-off locks again.
        assertEquals(PreviewActivity.class.getName(), screenOff().getComponent().getClassName());
    }

    @Test
    public void armedOnlyWithBothPasswordsAndOnlyWhenNotRunning() {
        // Voice set but neither PIN nor pattern: MainActivity arms nothing.
        PrefsHelper.putString(app, "PinPassword", "");
        AppLauncher.start(new Intent(app, MainActivity.class));
        assertNull(shadowOf(app).getNextStartedService());

        // With a pattern in place of a PIN but the service already listed as running, MainActivity
        // starts no second one.
        PrefsHelper.putString(app, "pattern_code", "0124");
        runService(new Intent(app, LockScreenService.class));
        AppLauncher.start(new Intent(app, MainActivity.class));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockedThenRebootedTheScreenOffLocksAgain() {
        // Locks, then destroys the service, leaving whatever the lock stored in preferences.
        ServiceController<LockScreenService> beforeReboot = runService(new Intent(app, LockScreenService.class));
        AppLauncher.start(screenOff());
        beforeReboot.destroy();

        // Boot completion starts the service again, and its screen-off locks once more.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppLauncher.idle(Duration.ofMillis(100));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
        runService(started);
        assertEquals(PreviewActivity.class.getName(), screenOff().getComponent().getClassName());
    }

    @Test
    public void withNothingStoredABootArmsNothing() {
        // With both passwords empty, boot starts no service and screen-off starts no activity.
        PrefsHelper.putString(app, "VoicePassword", "");
        PrefsHelper.putString(app, "PinPassword", "");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppLauncher.idle(Duration.ofMillis(100));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(screenOff());
    }

    @Test
    public void someMakersWaitForNotificationAccess() {
        // For this manufacturer MainActivity asks for notification access first: a toast, the
        // listener settings screen, and no service.
        ShadowBuild.setManufacturer("Xiaomi");
        AppLauncher.start(new Intent(app, MainActivity.class));
        assertEquals("Please Enable Notification Access", ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());

        // Listing this app's NotificationListener as package/class in
        // enabled_notification_listeners counts as access granted, and the service then starts.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationListener.class.getName());
        AppLauncher.start(new Intent(app, MainActivity.class));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void noSecondLockWhileLockedNorAfterTheServiceStops() {
        ServiceController<LockScreenService> service = runService(new Intent(app, LockScreenService.class));
        AppLauncher.start(screenOff());
        // A second screen-off while the lock screen is up starts nothing.
        assertNull(screenOff());

        tap(R.id.iv_pre_backup_pattern, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4);
        service.destroy();
        // Drains the HOME intent the unlock started, so the null below reflects only the last
        // screen-off.
        shadowOf(app).getNextStartedActivity();
        assertNull(screenOff());
    }

    @Test
    public void closingTheLockScreenRestartsTheServiceIfNotRunning() {
        ActivityController<PreviewActivity> lock = lock();
        // Keeps the service's intent to build a second lock screen later.
        Intent fromService = lock.getIntent();
        lock.destroy();
        // Closing while the service is listed as running starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        // With no running services listed, closing a lock screen starts the service again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        Robolectric.buildActivity(PreviewActivity.class, fromService).setup().destroy();
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
