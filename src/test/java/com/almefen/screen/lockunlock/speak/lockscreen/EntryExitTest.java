/*
 * Covers leaving the app from the home screen. Back raises a non-cancelable question, and its Yes,
 * Rate now and No buttons are checked with and without house ads. EntryScreens supplies the home
 * screen, the latest dialog and the screen last started. House ads are cleared after each test so
 * later tests start without them.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.app;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.click;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.ExitActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leave the app with Back on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class EntryExitTest {
    @After
    public void tearDown() {
        EntryScreens.reset(null);
    }

    /** Back on the home screen: the non-cancelable exit question. */
    private static Dialog back(SplashHomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppLauncher.idle(java.time.Duration.ofSeconds(1));
        Dialog question = dialog();
        assertFalse(shadowOf(question).isCancelable());
        return question;
    }

    @Test
    public void yesShowsExitAdWhoseCancelOpensExitThatCloses() {
        EntryScreens.reset(EntryScreens.SAMPLE);
        SplashHomeActivity home = EntryScreens.home();
        Dialog question = back(home);
        // With house ads, Yes swaps the question for an ad dialog and starts nothing yet; only the
        // ad's cancel opens the exit screen, which is already finishing when it arrives.
        click(question, R.id.btn_yes);
        assertFalse(question.isShowing());
        Dialog ad = dialog();
        assertNotSame(question, ad);
        assertNull(EntryScreens.started());
        click(ad, R.id.btn_cancel);
        Activity exit = AppLauncher.next(home);
        assertEquals(ExitActivity.class, exit.getClass());
        assertTrue(exit.isFinishing());
    }

    @Test
    public void yesWithoutHouseAdsOpensExitAtOnce() {
        EntryScreens.reset(null);
        SplashHomeActivity home = EntryScreens.home();
        click(back(home), R.id.btn_yes);
        assertEquals(ExitActivity.class.getName(), EntryScreens.started().getComponent().getClassName());
    }

    @Test
    public void rateNowOpensStorePageAndNoStays() {
        EntryScreens.reset(null);
        SplashHomeActivity home = EntryScreens.home();
        Dialog question = back(home);
        click(question, R.id.btn_ratenow);
        // Rate now leaves the question up. started() has already returned the store intent, so the
        // null after No means No itself opened nothing and left home running.
        assertEquals("market://details?id=" + app().getPackageName(), EntryScreens.started().getDataString());
        click(question, R.id.btn_no);
        assertFalse(question.isShowing());
        assertNull(EntryScreens.started());
        assertFalse(home.isFinishing());
    }
}
