/*
 * Tests picking a lock-screen wallpaper from the device's photos: from Settings to Background,
 * then the album list, then one album's grid. A nested ContentProvider registered under the
 * "media" authority answers each query with the rows of the static photos array. Each test fills
 * that array before it opens the gallery, with real PNG files under a temporary folder or with
 * paths to files that don't exist. Before each test, reset clears the album, selection and
 * activity-instance statics in ServiceUtils and the activities, because static fields keep their
 * values across tests in one process. The tests cover storing the chosen photo, refusing storage,
 * grouping photos by folder, and a house ad shown before an album opens.
 */
package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.AlbumImagesActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackgroundActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.GalleryActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.SettingsActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.app_start.SplashHomeActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryWallpaperTest {
    /**
     * These two storage permissions are granted before the gallery opens; the refusal test passes
     * them back to the screen in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** The device's photo index: rows of {DATA, BUCKET_DISPLAY_NAME}. */
    static String[][] photos = {};

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private Activity settings, background;

    /** The device's MediaStore, answering image queries with the rows in {@link #photos}. */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (String[] row : photos) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells the framework that the provider started.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void reset() {
        // Leftover albums, images, an open-album flag or a selected path from an earlier test
        // would change what the gallery lists and what gets asserted.
        ServiceUtils.albums.clear();
        ServiceUtils.albumImages = new ArrayList<>();
        ServiceUtils.albumOpen = false;
        ServiceUtils.selectedImagePath = null;
        SplashHomeActivity.adsList.clear();
        BackgroundActivity.instance = null;
        GalleryActivity.instance = null;
        AlbumImagesActivity.instance = null;
        // MediaStore's URIs use the authority "media", so registering Media under it routes the
        // gallery's image query here.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** A photo file on the device's storage. */
    private String photo(String name) throws Exception {
        // Names carry folders, such as "DCIM/Camera/a.png", so the parent directories are created
        // before the file is written.
        File file = new File(storage.getRoot(), name);
        file.getParentFile().mkdirs();
        // A new 16 by 12 RGB image is all black; written as a PNG, it gives Glide a real file to
        // decode into a thumbnail.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Launches the app (its first screen records the screen height the grids size by), then Settings and Background. */
    private void openBackground() {
        AppLauncher.launch();
        settings = AppLauncher.start(new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.ll_setting_background).performClick();
        background = AppLauncher.next(settings);
    }

    private Activity openGallery() {
        // Granting storage first means the Background screen's tap goes straight to the gallery
        // instead of requesting permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        openBackground();
        background.findViewById(R.id.ivb_bg_from_gallery).performClick();
        return AppLauncher.next(background);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until Glide (on its own threads) has loaded or failed every thumbnail. */
    private static void awaitThumbnails(Activity images, RecyclerView grid) throws InterruptedException {
        // Cells still loading show the app icon, and its ConstantState identifies them; a cell is
        // finished once it shows another drawable or is tagged "failed".
        Drawable.ConstantState placeholder = images.getResources().getDrawable(R.drawable.appicon).getConstantState();
        // Up to 200 rounds with a 50 ms sleep each, about 10 seconds in all; the sleep gives
        // Glide's background threads time to finish, and the idle runs the main-thread work they
        // post.
        for (int tries = 0; tries < 200; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                Drawable shown = ((ImageView) cell.findViewById(R.id.iv_album_image)).getDrawable();
                // && binds tighter than ||: a cell is done if it is tagged "failed", or if it
                // shows a drawable other than the placeholder.
                done &= "failed".equals(cell.getTag()) || shown != null && shown.getConstantState() != placeholder;
            }
            if (done) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Glide did not finish the thumbnails");
    }

    @Test
    public void aPhotoFromAnAlbumBecomesTheWallpaper() throws Exception {
        String photo = photo("DCIM/Camera/a.png");
        // removed.png is listed in the index but never written, so its thumbnail fails and its
        // cell shows the corrupt-image view.
        String removed = new File(storage.getRoot(), "DCIM/Camera/removed.png").getPath();
        photos = new String[][]{{photo, "Camera"}, {removed, "Camera"}};
        Activity gallery = openGallery();
        // Both rows have the "Camera" bucket, so they form the single album at position 0.
        View album = ((RecyclerView) gallery.findViewById(R.id.rv_album_list)).getChildAt(0);
        assertEquals("Camera", text(album, R.id.tv_album_name));
        album.performClick();
        Activity images = AppLauncher.next(gallery);
        assertEquals("Camera", text(images.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView grid = images.findViewById(R.id.rcv_album_images);
        awaitThumbnails(images, grid);
        View loaded = grid.getChildAt(0);
        View broken = grid.getChildAt(1);
        assertEquals(View.VISIBLE, loaded.findViewById(R.id.iv_album_image).getVisibility());
        assertEquals(View.VISIBLE, broken.findViewById(R.id.iv_corrupt_image).getVisibility());

        // Tapping the broken cell only shows the image_failed_error alert. Tapping the loaded cell
        // asks for confirmation, and the positive button sets the wallpaper.
        broken.performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.image_failed_error), text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.dismiss();
        loaded.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(Duration.ZERO);

        // The file's own path is stored, with position 0. The images, gallery and background
        // screens all finish, and Settings stays open.
        assertEquals(photo, PrefsHelper.getString(app, "selectedImageUri"));
        assertEquals(0, PrefsHelper.getInt(app, "selectedImagebyPosition"));
        assertEquals("Your Lock Screen Background is Set.", ShadowToast.getTextOfLatestToast());
        assertTrue(images.isFinishing() && gallery.isFinishing() && background.isFinishing());
        assertFalse(settings.isFinishing());
    }

    /** Without storage the gallery asks for it; a refusal that may be asked again only toasts, one for good shows the alert. */
    @Test
    public void withoutStorageItIsRequestedAndARefusalForGoodShowsTheAlert() {
        openBackground();
        background.findViewById(R.id.ivb_bg_from_gallery).performClick();
        // Without the grant, the tap starts the system permission request with code 1 for both
        // storage permissions.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(background).getNextStartedActivity().getAction());
        assertEquals(1, shadowOf(background).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(background).getLastRequestedPermission().requestedPermissions.length);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Rationale true means the user can still be asked again, so the denial only shows a
        // toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        background.onRequestPermissionsResult(1, STORAGE, denied);
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());

        // Rationale false makes the refusal final. The alert's positive button then opens this
        // app's details page in system settings, with "package:" plus the package name as data.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        background.onRequestPermissionsResult(1, STORAGE, denied);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please allow permissions for Storage.", text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle(Duration.ZERO);
        Intent details = shadowOf(background).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }

    /** Photos are grouped by folder (a photo with no bucket name by its folder's name); an album opens only its own. */
    @Test
    public void albumsGroupThePhotosByFolder() throws Exception {
        // b.png has a null bucket name, so its album takes its folder's name, "Screens". a.png and
        // c.png share Camera, which gives two albums, and Camera holds two images.
        photos = new String[][]{{photo("DCIM/Camera/a.png"), "Camera"}, {photo("Pictures/Screens/b.png"), null},
                {photo("DCIM/Camera/c.png"), "Camera"}};
        Activity gallery = openGallery();
        RecyclerView albums = gallery.findViewById(R.id.rv_album_list);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals("Screens", text(albums.getChildAt(1), R.id.tv_album_name));
        albums.getChildAt(0).performClick();
        Activity images = AppLauncher.next(gallery);
        assertEquals(2, ((RecyclerView) images.findViewById(R.id.rcv_album_images)).getAdapter().getItemCount());
    }

    /** With house ads in the database, an album opens only after the ad's Cancel. */
    @Test
    public void aHouseAdComesBeforeTheAlbum() throws Exception {
        photos = new String[][]{{photo("DCIM/Camera/a.png"), "Camera"}};
        // Points the database at the sample file so the launch inside openGallery loads house ads.
        // The finally block clears the property even if opening fails, so later tests start with
        // no ads.
        System.setProperty("firebase.database.file", "stubs/firebase-sample.json");
        Activity gallery;
        try {
            gallery = openGallery();
        } finally {
            System.clearProperty("firebase.database.file");
        }
        ((RecyclerView) gallery.findViewById(R.id.rv_album_list)).getChildAt(0).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Nothing is started while the ad shows; its Cancel button dismisses it and only then
        // starts AlbumImagesActivity.
        assertNull(shadowOf(gallery).peekNextStartedActivity());
        ad.findViewById(R.id.btn_cancel).performClick();
        assertFalse(ad.isShowing());
        assertEquals(AlbumImagesActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
