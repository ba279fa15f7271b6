/*
 * Checks the house ad lists that SplashHomeActivity loads into static fields from the sample data.
 * It covers the grid on home, the ad dialog shown on Start, and what happens when the data file
 * cannot be read. Each test opens home with the sample loaded. Each tile or button tapped here is
 * expected to start a view intent for the ad's store page in a new task.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.app;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.click;
import static com.almefen.screen.lockunlock.speak.lockscreen.EntryScreens.dialog;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.AdsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Browse and open the house ads (Firebase "data_mbcp"). */
@RunWith(RobolectricTestRunner.class)
public class EntryHouseAdsTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        EntryScreens.reset(EntryScreens.SAMPLE);
    }

    @After
    public void tearDown() {
        EntryScreens.reset(null);
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (AdsModel ad : SplashHomeActivity.adsList) {
            names.add(ad.name);
        }
        return names;
    }

    /** The ad's store page, opened in a new task. */
    private static void assertOpens(String playurl) {
        Intent intent = EntryScreens.started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(playurl, intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void gridListsOtherAppsAndTileOpensItsPage() {
        SplashHomeActivity home = EntryScreens.home();
        assertEquals(List.of("Sample App One", "Sample App Two", "Sample App Three"), names());
        RecyclerView grid = home.findViewById(R.id.list_ads_app);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The grid's second child is the second entry, so its image opens the sample2 page.
        grid.getChildAt(1).findViewById(R.id.iv_ad_image).performClick();
        assertOpens(STORE + "com.example.sample2");
    }

    @Test
    public void adDialogImageAndDownloadOpenTheShownApp() {
        shadowOf(app()).grantPermissions(EntryScreens.CAMERA);
        click(EntryScreens.home(), R.id.start);
        Dialog ad = dialog();
        // The dialog may show any of the ads, so its store link is looked up through the shown
        // name instead of taken from a fixed entry.
        String name = ((TextView) ad.findViewById(R.id.tv_app_name)).getText().toString();
        String playurl = SplashHomeActivity.adsList.get(names().indexOf(name)).playurl;
        click(ad, R.id.iv_ad_image);
        assertOpens(playurl);
        click(ad, R.id.btn_download);
        assertOpens(playurl);
    }

    @Test
    public void unreadableDataLeavesListsAsTheyWere() {
        EntryScreens.home();
        EntryScreens.home(); // a second read replaces the lists, not adds to them
        // allAds holds four entries, while adsList holds the three shown in the grid.
        assertEquals(4, SplashHomeActivity.allAds.size());
        // Points the data source at a file that does not exist in the temporary folder, so the
        // next load fails and must leave both lists as the earlier load left them.
        System.setProperty("firebase.database.file", folder.getRoot() + "/missing.json");
        EntryScreens.home();
        assertEquals(List.of("Sample App One", "Sample App Two", "Sample App Three"), names());
        assertEquals(4, SplashHomeActivity.allAds.size());
    }
}
