/*
 * Lets the user pick one of nine built-in lock-screen background previews, or go to a gallery
 * screen, and marks the current choice by showing that preview's overlay view. onCreate starts
 * Unity ads, binds the views, restores the saved choice from preferences under
 * "selectedImagebyPosition" and sends every click to onClick. Tapping a preview shows its overlay
 * at once and opens a confirmation dialog whose OK listener receives the drawable id. The gallery
 * path checks storage permissions first, and denied requests come back through
 * onRequestPermissionsResult, which may show a permission dialog. The static instance set in
 * onCreate serves as the context for the preference and gallery calls.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.util.ArrayList;

public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Assigned in onCreate before bindViews and restoreSelection, so restoreSelection, openGallery
     * and onResume can use it as their context.
     */
    public static BackgroundActivity instance;
    /**
     * Drawable id of the chosen preview, taken from bgResources; restoreSelection defaults it to
     * pre_2 and onResume sets it to 0 when a gallery image URI is stored.
     */
    int selectedImage;
    private ImageView bgImage1, bgImage2, bgImage3, bgImage4, bgImage5,
            bgImage6, bgImage7, bgImage8, bgImage9;
    /**
     * Overlay views that mark a preview as chosen; only the chosen one is VISIBLE.
     */
    private ImageView unselectedImage1, unselectedImage2, unselectedImage3, unselectedImage4, unselectedImage5,
            unselectedImage6, unselectedImage7, unselectedImage8, unselectedImage9;
    private RecyclerView.ItemDecoration spacingDecoration;
    private RecyclerView bgList;

    /**
     * Refilled by hasStoragePermissions with the storage permissions not yet granted; openGallery
     * requests exactly these, and onRequestPermissionsResult reads them back by index.
     */
    private ArrayList<String> pendingPermissions = new ArrayList<>();
    private ImageView galleryButton, backButton;
    /**
     * Adds the storage message to showPermissionDialog; onRequestPermissionsResult sets it just
     * before showing the dialog and clears it right after.
     */
    private boolean showRationale = false;

    /**
     * Order matters: bgResources[i] pairs with unselectedViews.get(i), which highlightSelected
     * relies on.
     */
    private int[] bgResources = new int[]{
            R.drawable.pre_1, R.drawable.pre_2, R.drawable.pre_3, R.drawable.pre_4, R.drawable.pre_5,
            R.drawable.pre_6, R.drawable.pre_7, R.drawable.pre_8, R.drawable.pre_9
    };

    /**
     * Filled in bindViews at indices 0 to 8; it must hold as many entries as bgResources, or the
     * loops over bgResources.length throw IndexOutOfBoundsException.
     */
    private ArrayList<ImageView> unselectedViews = new ArrayList<ImageView>();

    /**
     * The title is always set, but the message only when showRationale is true; OK and Cancel are
     * handled by listener classes built with this activity.
     */
    private void showPermissionDialog() {
        // Build an AlertDialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Permissions Required");
        if (showRationale) {
            dialogBuilder.setMessage("Please allow permissions for Storage.");
        }
        dialogBuilder.setPositiveButton("OK", new BackgroundPermissionOkListener(this));
        dialogBuilder.setNegativeButton("Cancel", new BackgroundPermissionCancelListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout.
     */
    private void bindViews() {
        bgImage1 = findViewById(R.id.iv_bg_1);
        bgImage2 = findViewById(R.id.iv_bg_2);
        bgImage3 = findViewById(R.id.iv_bg_3);
        bgImage4 = findViewById(R.id.iv_bg_4);
        bgImage5 = findViewById(R.id.iv_bg_5);
        bgImage6 = findViewById(R.id.iv_bg_6);
        bgImage7 = findViewById(R.id.iv_bg_7);
        bgImage8 = findViewById(R.id.iv_bg_8);
        bgImage9 = findViewById(R.id.iv_bg_9);

        unselectedImage1 = findViewById(R.id.iv_bg_unselected_1);
        unselectedImage2 = findViewById(R.id.iv_bg_unselected_2);
        unselectedImage3 = findViewById(R.id.iv_bg_unselected_3);
        unselectedImage4 = findViewById(R.id.iv_bg_unselected_4);
        unselectedImage5 = findViewById(R.id.iv_bg_unselected_5);
        unselectedImage6 = findViewById(R.id.iv_bg_unselected_6);
        unselectedImage7 = findViewById(R.id.iv_bg_unselected_7);
        unselectedImage8 = findViewById(R.id.iv_bg_unselected_8);
        unselectedImage9 = findViewById(R.id.iv_bg_unselected_9);

        galleryButton = findViewById(R.id.ivb_bg_from_gallery);
        backButton = findViewById(R.id.ll_background_back);
        bgList = findViewById(R.id.rv_setBg);

        // Insertion order mirrors bgResources, so overlay i marks drawable pre_(i+1).
        unselectedViews.add(0, unselectedImage1);
        unselectedViews.add(1, unselectedImage2);
        unselectedViews.add(2, unselectedImage3);
        unselectedViews.add(3, unselectedImage4);
        unselectedViews.add(4, unselectedImage5);
        unselectedViews.add(5, unselectedImage6);
        unselectedViews.add(6, unselectedImage7);
        unselectedViews.add(7, unselectedImage8);
        unselectedViews.add(8, unselectedImage9);

        // Hidden with GONE, so the list takes no layout space on this screen.
        bgList.setVisibility(View.GONE);
    }

    /**
     * The stored value is a drawable id; a stored 0 skips highlighting and leaves selectedImage at
     * 0. For example, a saved R.drawable.pre_5 makes highlightSelected show overlay index 4. With
     * no saved key, pre_2 becomes the default and its overlay is shown directly. Needs bindViews
     * to have run first.
     */
    private void restoreSelection() {
        if (PrefsHelper.contains(instance, "selectedImagebyPosition")) {
            if (PrefsHelper.getInt(instance, "selectedImagebyPosition") != 0) {
                selectedImage = PrefsHelper.getInt(instance, "selectedImagebyPosition");
                highlightSelected(selectedImage);
            }
        } else {
            unselectedImage2.setVisibility(View.VISIBLE);
            selectedImage = R.drawable.pre_2;
        }
    }

    /**
     * Every preview, the gallery button and the back button route to onClick; the overlays get no
     * listener.
     */
    private void setClickListeners() {
        galleryButton.setOnClickListener(this);
        bgImage1.setOnClickListener(this);
        bgImage2.setOnClickListener(this);
        bgImage3.setOnClickListener(this);
        bgImage4.setOnClickListener(this);
        bgImage5.setOnClickListener(this);
        bgImage6.setOnClickListener(this);
        bgImage7.setOnClickListener(this);
        bgImage8.setOnClickListener(this);
        bgImage9.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }


    /**
     * Clears every overlay, leaving no preview marked.
     */
    final void hideAllSelections() {
        for (int i = 0; i < bgResources.length; i++) {
            unselectedViews.get(i).setVisibility(View.GONE);
        }
    }


    /**
     * bgResource is a drawable resource id matched against bgResources. Only the matching overlay
     * is shown; an id not in the array hides all nine.
     */
    final void highlightSelected(int bgResource) {
        // One pass both shows the match and hides the rest, so no hideAllSelections call is needed
        // first.
        for (int i = 0; i < bgResources.length; i++) {
            if (bgResources[i] == bgResource) {
                unselectedViews.get(i).setVisibility(View.VISIBLE);
            } else {
                unselectedViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the dialog layout with a null parent and puts the tapped preview in it. The dialog
     * is not cancelable, so it only closes through OK or No; OK passes bgResource to
     * BackgroundSetListener.
     */
    private void showSetBackgroundDialog(int bgResource) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_for_select_bg, null);
        ((ImageView) view.findViewById(R.id.iv_dialog_selceted_image)).setImageResource(bgResource);
        alertDialog.setTitle("Set Background");
        alertDialog.setMessage("Do You Set This Image as Your Lock Screen Background?");
        alertDialog.setPositiveButton("OK", new BackgroundSetListener(this, bgResource));
        alertDialog.setNegativeButton(android.R.string.no, new BackgroundCancelListener(this));
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Plays the video placement only if Unity already reports it ready; otherwise nothing happens
     * and no retry is made here.
     */
    final void showUnityAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }

    /**
     * With both storage permissions granted, opens GalleryActivity with a slide transition;
     * otherwise requests only the missing ones under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private void openGallery() {
        if (hasStoragePermissions()) {
            Intent galleryIntent = new Intent(BackgroundActivity.instance, GalleryActivity.class);
            startActivity(galleryIntent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);

        } else {
            ActivityCompat.requestPermissions(BackgroundActivity.instance, pendingPermissions.toArray(new String[pendingPermissions.size()]), 1);
        }

    }

    /**
     * Clears and rebuilds pendingPermissions on each call and returns true only when it ends
     * empty. Example: read granted and write denied leaves [WRITE_EXTERNAL_STORAGE] and returns
     * false.
     */
    private boolean hasStoragePermissions() {
        pendingPermissions.clear();
        int storagePermissionWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int storagePermissionRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (storagePermissionWrite != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (storagePermissionRead != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (pendingPermissions.isEmpty()) {
            return true;
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Preview taps move the overlay before the dialog is answered, so the mark changes even if the
     * user then taps No.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bg_1:
                showSetBackgroundDialog(R.drawable.pre_1);
                highlightSelected(R.drawable.pre_1);
                break;
            case R.id.iv_bg_2:
                showSetBackgroundDialog(R.drawable.pre_2);
                highlightSelected(R.drawable.pre_2);
                break;
            case R.id.iv_bg_3:
                showSetBackgroundDialog(R.drawable.pre_3);
                highlightSelected(R.drawable.pre_3);
                break;
            case R.id.iv_bg_4:
                showSetBackgroundDialog(R.drawable.pre_4);
                highlightSelected(R.drawable.pre_4);
                break;
            case R.id.iv_bg_5:
                showSetBackgroundDialog(R.drawable.pre_5);
                highlightSelected(R.drawable.pre_5);
                break;
            case R.id.iv_bg_6:
                showSetBackgroundDialog(R.drawable.pre_6);
                highlightSelected(R.drawable.pre_6);
                break;
            case R.id.iv_bg_7:
                showSetBackgroundDialog(R.drawable.pre_7);
                highlightSelected(R.drawable.pre_7);
                break;
            case R.id.iv_bg_8:
                showSetBackgroundDialog(R.drawable.pre_8);
                highlightSelected(R.drawable.pre_8);
                break;
            case R.id.iv_bg_9:
                showSetBackgroundDialog(R.drawable.pre_9);
                highlightSelected(R.drawable.pre_9);
                break;
            case R.id.ivb_bg_from_gallery:
                openGallery();
                break;
            case R.id.ll_background_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        instance = this;

        // Video and banner loading either happens now with the ad shown after 100 ms, or is handed
        // to BackgroundAdLoader on a 100 ms delay.
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new BackgroundAdsListener(this));
        // When the SDK already reports initialized, load now and show the video ad after 100 ms.
        // Otherwise BackgroundAdLoader is posted with the same handler after 100 ms.
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(BackgroundActivity.this, ApplicationClass.bannerType);
            new Handler().postDelayed(new BackgroundShowAdRunnable(this), 100);
        } else {
            Handler handler = new Handler();
           handler.postDelayed(new BackgroundAdLoader(this, handler), 100);
        }

        // The banner and video are requested again unconditionally, and showUnityAd only plays if
        // a video is already ready at this moment.
        UnityBanners.setBannerListener(new BackgroundBannerListener(this));
        UnityBanners.loadBanner(BackgroundActivity.this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showUnityAd();
        Log.e("", "onCreate ->  ------------------  ");

        spacingDecoration = new SpacingDecoration((int) getResources().getDimension(R.dimen._6sdp));
        // bindViews must precede restoreSelection and setClickListeners, which use the views it
        // fills.
        bindViews();
        restoreSelection();
        setClickListeners();

    }

    /**
     * Only request code 1 is handled. If every permission was granted nothing happens here, and
     * the user taps the gallery button again to open it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 1: {

                ArrayList<Boolean> status = new ArrayList<Boolean>();
                for (int i = 0; i < grantResults.length; i++) {

                    // One flag per result, in request order; for example [GRANTED, DENIED] gives
                    // [true, false].
                    status.add((grantResults[i] == PackageManager.PERMISSION_GRANTED));

                }


                System.out.println("==========permissiopn--->>>>>>> " + status);

                // Parse grant results
                if (status.contains(false)) {
                    // At least one permission was denied: check whether a rationale may still be shown
                    ArrayList<Boolean> rationalStatus = new ArrayList<>();
                    // Rationale flags are collected only on API 23 and up, so on older versions
                    // rationalStatus stays empty.
                    for (int i = 0; i < pendingPermissions.size(); i++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            rationalStatus.add(shouldShowRequestPermissionRationale(pendingPermissions.get(i)));
                        }
                    }
                    // If any denied permission can still show a rationale, only a toast is shown
                    // and no dialog appears.
                    if (rationalStatus.contains(true)) {
                        Toast.makeText(BackgroundActivity.this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    } else {
                        // No rationale can be shown any more: show the permission dialog
                        try {
                            System.out.println("=======" + status.get(0) + "....." + rationalStatus.get(0));
                            // When the first grant flag and the first rationale flag are equal,
                            // for example both false for a denied permission with no rationale
                            // left, the dialog gets its storage message.
                            if (status.get(0) == rationalStatus.get(0)) {
                                showRationale = true;
                            }
                        } catch (Exception e) {
                            // Reached when rationalStatus is empty, for example below API 23, so
                            // get(0) threw; the message is then turned on if the first pending
                            // entry is one of the two storage permissions.
                            if (pendingPermissions.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                showRationale = true;
                            }
                            if (pendingPermissions.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                showRationale = true;
                            }
                        }

                        showPermissionDialog();
                        // Reset right after showing, so a later dialog has no message unless a
                        // result sets the flag again.
                        showRationale = false;
                    }
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on every return to the screen; a stored gallery URI overrides the
        // preview mark set by restoreSelection.
        if (PrefsHelper.contains(instance, "selectedImageUri")) {
            if (PrefsHelper.getString(instance, "selectedImageUri") != null) {
                hideAllSelections();
                selectedImage = 0;
            }
        }
    }


    /**
     * RecyclerView Spacing Decoration
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, converted from the _6sdp dimension in onCreate.
         */
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The same gap on all four sides, so two neighbouring items end up 2 × spacing apart;
            // a 12 px spacing gives 24 px between items.
            outRect.left = this.spacing;
            outRect.top = this.spacing;
            outRect.right = this.spacing;
            outRect.bottom = this.spacing;
        }
    }


}
