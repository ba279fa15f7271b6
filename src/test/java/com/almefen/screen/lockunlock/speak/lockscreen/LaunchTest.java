/*
 * Checks that starting the app through its launcher entry gives SplashHomeActivity as the first
 * screen.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;

import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherLandsOnHomeScreen() {
        assertEquals(SplashHomeActivity.class, AppLauncher.launch().getClass());
    }
}
