package com.almefen.screen.lockunlock.speak.lockscreen;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The README's start command: launches the app and prints the screen it lands on. */
@RunWith(RobolectricTestRunner.class)
public class ShowStartScreen {
    @Test
    public void show() throws InterruptedException {
        Activity screen = AppLauncher.launch();
        // The house-ad images load on the image loader's own threads.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppLauncher.idle(Duration.ofMillis(100));
        }
        AppLauncher.print(screen, System.out);
    }
}
