/*
 * Tests the three links on the policy screen with no house ads loaded. Each test first calls
 * EntryScreens.install with the scheme its link should find a handler for. With activity checking
 * on, a link with no handler opens nothing. Policy needs a browser, Rate prefers the store app's
 * market link and falls back to the web store page, and Share goes through the system chooser.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.app;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The policy screen's Policy, Rate and Share. */
@RunWith(RobolectricTestRunner.class)
public class EntryPolicyScreenTest {
    private PolicyActivity policy;

    @Before
    public void setUp() {
        EntryScreens.reset(null);
        policy = EntryScreens.policy();
        // From here on, a link opens only if an installed app handles it, as on a device.
        shadowOf(app()).checkActivities(true);
    }

    @After
    public void tearDown() {
        EntryScreens.reset(null);
    }

    @Test
    public void policyOpensPrivacyPageInBrowser() {
        EntryScreens.install("https");
        click(policy, R.id.policy);
        Intent page = EntryScreens.started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://policy.example/privacy-policy.html", page.getDataString());
    }

    @Test
    public void policyWithoutBrowserToasts() {
        // No https handler is installed, so the link starts nothing and the screen shows a toast
        // instead.
        click(policy, R.id.policy);
        assertNull(EntryScreens.started());
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensStoreApp() {
        EntryScreens.install("market");
        click(policy, R.id.rate);
        assertEquals("market://details?id=" + app().getPackageName(), EntryScreens.started().getDataString());
    }

    @Test
    public void rateWithoutStoreAppOpensWebPage() {
        // With only an http handler installed, the market link finds no handler and Rate opens the
        // web store page for this package.
        EntryScreens.install("http");
        click(policy, R.id.rate);
        assertEquals("http://play.google.com/store/apps/details?id=" + app().getPackageName(), EntryScreens.started().getDataString());
    }

    @Test
    public void shareOpensChooserWithAppLink() {
        // Checking is turned off again so the chooser intent starts even though no handler is
        // installed for it.
        shadowOf(app()).checkActivities(false);
        click(policy, R.id.share);
        Intent chooser = EntryScreens.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent itself: a plain-text send whose text includes this
        // package's store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + app().getPackageName()));
    }
}
