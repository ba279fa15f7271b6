package com.almefen.screen.lockunlock.speak.lockscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the app and prints the screen it lands on. */
@RunWith(RobolectricTestRunner.class)
public class ShowStartScreen {
    @Test
    public void show() {
        AppLauncher.print(AppLauncher.launch(), System.out);
    }
}
