package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.MainActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

/** Steps shared by the Entry* tests: the server's data, and the screens from the launcher on. */
final class EntryScreens {
    static final String SAMPLE = "stubs/firebase-sample.json";
    static final String CAMERA = "android.permission.CAMERA";

    private EntryScreens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Points the database stand-in at a file (null: none, an empty tree) and clears the house-ad
     * lists a former test left. The ad dialog's Install button shakes without end, so frames run
     * on the clock instead of at once (Robolectric's async vsync mode).
     */
    static void reset(String file) {
        if (file == null) {
            System.clearProperty("firebase.database.file");
        } else {
            System.setProperty("firebase.database.file", file);
        }
        SplashHomeActivity.adsList.clear();
        SplashHomeActivity.allAds.clear();
        ShadowChoreographer.setPostFrameCallbackDelay(16);
    }

    /** The launcher to the home screen; the storage request it makes at start is dropped. */
    static SplashHomeActivity home() {
        SplashHomeActivity home = (SplashHomeActivity) AppLauncher.launch();
        AppLauncher.idle(Duration.ofMillis(100)); // the frame that lays out the ad grid
        shadowOf(app()).clearNextStartedActivities();
        return home;
    }

    /** The home screen's Start with the camera granted, to PolicyActivity (no house ads). */
    static PolicyActivity policy() {
        shadowOf(app()).grantPermissions(CAMERA);
        return (PolicyActivity) AppLauncher.next(click(home(), R.id.start));
    }

    static MainActivity main() {
        return (MainActivity) AppLauncher.next(click(policy(), R.id.start));
    }

    static <A extends Activity> A click(A activity, int id) {
        activity.findViewById(id).performClick();
        AppLauncher.idle(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps the view, which asks for one permission under the code; the system then answers denied as the user chose. */
    static <A extends Activity> A denyOnTap(A activity, int id, int requestCode, String permission, boolean mayAskAgain) {
        click(activity, id);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertArrayEquals(new String[] {permission}, request.requestedPermissions);
        shadowOf(app()).clearNextStartedActivities(); // the system's permission prompt
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, mayAskAgain);
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AppLauncher.idle(Duration.ofSeconds(1));
        return activity;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppLauncher.idle(Duration.ofSeconds(1));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title of an AppCompat alert. */
    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The next activity any screen started, or null. */
    static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Installs an app whose activity views links of the scheme, as a browser or store app. */
    static void install(String scheme) {
        ComponentName viewer = new ComponentName("org.example." + scheme, "org.example.View");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(viewer, filter);
    }
}
