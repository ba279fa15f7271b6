/*
 * Follows the app's start from the home screen to the main hub, once with house ads showing an ad
 * dialog on the way and once without. The camera permission is granted first because Start asks
 * for it. Each screen is taken from the one that the previous tap started.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.app;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.click;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Open the app, from the launcher to the main hub. */
@RunWith(RobolectricTestRunner.class)
public class EntryFlowTest {
    @Before
    public void setUp() {
        // As on a device, a screen opens only if the manifest declares it.
        shadowOf(app()).checkActivities(true);
    }

    @After
    public void tearDown() {
        EntryScreens.reset(null);
    }

    @Test
    public void startGoesThroughHouseAdToPolicyAndMain() {
        EntryScreens.reset(EntryScreens.SAMPLE);
        shadowOf(app()).grantPermissions(EntryScreens.CAMERA);
        SplashHomeActivity home = click(EntryScreens.home(), R.id.start);
        // The splash records the screen height that the album grids size their tiles by.
        assertEquals(app().getResources().getDisplayMetrics().heightPixels, PrefsHelper.getInt(app(), "screen_height"));
        // With house ads the Start tap only shows an ad dialog; the policy screen opens from the
        // ad's cancel, not from the tap itself.
        Dialog ad = dialog();
        assertNull(EntryScreens.started());
        click(ad, R.id.btn_cancel);
        Activity policy = AppLauncher.next(home);
        assertEquals(PolicyActivity.class, policy.getClass());
        assertEquals(MainActivity.class, AppLauncher.next(click(policy, R.id.start)).getClass());
    }

    @Test
    public void startWithoutHouseAdsOpensPolicyAtOnce() {
        // Without house ads the path has no dialog, so EntryScreens.main can go straight through
        // to the hub.
        EntryScreens.reset(null);
        assertEquals(MainActivity.class, EntryScreens.main().getClass());
    }
}
