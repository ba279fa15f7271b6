/*
 * Runs the screen after the splash: a grid of promoted apps read from the database, a start button
 * gated on camera permission, and ad dialogs on the way forward or out. onCreate binds the start
 * image, subscribes AdsValueListener to fill the static ad lists, asks for storage through Dexter,
 * and wires StartButtonListener. A tap either requests camera permission with code 1 or calls
 * proceedToNextScreen, which leads through the interstitial or a house-ad dialog to
 * PolicyActivity. Back press opens a dialog whose yes path leads to a house-ad dialog or
 * ExitActivity. The listener classes act on these dialogs through the shared dialog field.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.app_start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import com.karumi.dexter.Dexter;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.ExitActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.PolicyActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.AdsBannerLoader;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.AdsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashHomeActivity extends Activity {
    /**
     * Holds the ads with this app's own listing removed, rebuilt by AdsValueListener on each
     * database update. The ad dialogs and their click listeners refer to entries here by index,
     * and the list is static so those listener classes can reach it.
     */
    public static List<AdsModel> adsList = new ArrayList<>();
    /**
     * Holds every record from the last snapshot, unfiltered; adsList is derived from it.
     */
    public static List<AdsModel> allAds = new ArrayList<>();
    /**
     * Set to this in onCreate before requestStoragePermission runs; that method and
     * StartButtonListener cast it back to Activity.
     */
    Context activityContext;
    /**
     * True only from its setting in onRequestPermissionsResult until the reset right after
     * showPermissionAlert.
     */
    private boolean includeCameraMessage = false;
    /**
     * Holds the most recently created dialog: the back, exit-ad or policy-ad dialog. Each show
     * method overwrites it, and the listener classes dismiss whatever it holds when they are
     * clicked.
     */
    Dialog dialog;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity.
     */
    private Handler handler = new Handler();
    private ImageView startImage;
    /**
     * Rebuilt by allPermissionsGranted. Its order matches the grant results for request code 1.
     */
    ArrayList<String> permissionsNeeded = new ArrayList<>();
    private Runnable noopTask = new NoopRunnable(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        activityContext = this;
        // bindViews must run after setContentView and before the click listener below, or
        // startImage is still null.
        bindViews();
        // The lists fill asynchronously, so an ad dialog opened before the first callback may find
        // adsList empty and go straight to its fallback screen.
        loadAdsFromDatabase();
        requestStoragePermission();
        startImage.setOnClickListener(new StartButtonListener(this));
    }

    /**
     * The camera sentence is included only when the caller has set includeCameraMessage.
     */
    private void showPermissionAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        // Without the flag, the alert carries only its title and buttons.
        if (includeCameraMessage) {
            builder.setMessage("Please allow permissions for Camera.");
        }
        builder.setPositiveButton("OK", new PermissionOkListener(this));
        builder.setNegativeButton("Cancel", new DismissDialogListener(this));
        builder.create().show();
    }

    final void proceedToNextScreen() {
        // When showInterstitialAd returns false, the house-ad dialog is shown instead. When it
        // returns true, the callback is attached to the shared interstitial so that PolicyActivity
        // opens once the ad is closed.
        if (!ApplicationClass.getInstance().showInterstitialAd()) {
            showPolicyAdDialog();
        } else {
            ApplicationClass.getInstance().interstitialAd.setAdListener(new HomeInterstitialAdCallback(this));
        }
    }

    private void triggerExitAd() {
        showExitAdDialog();
    }

    private void requestStoragePermission() {
        // StoragePermissionListener receives the result and does not act on it; moving on depends
        // only on the camera check.
        Dexter.withActivity((Activity) activityContext).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new StoragePermissionListener(this)).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            handler.postDelayed(noopTask, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request StartButtonListener makes; other codes are ignored here.
        if (requestCode == 1) {
            List<Boolean> granted = new ArrayList<>();
            List<Boolean> canAskAgain = new ArrayList<>();
            // granted keeps the order of grantResults, which follows the requested array built
            // from permissionsNeeded.
            for (int result : grantResults) {
                granted.add(result == PackageManager.PERMISSION_GRANTED);
            }
            System.out.println("==========permissiopn--->>>>>>> " + granted);
            // An empty grantResults, as when the request is interrupted, holds no false, so
            // nothing is shown.
            if (granted.contains(false)) {
                for (int i = 0; i < permissionsNeeded.size(); i++) {
                    // Below API 23, canAskAgain stays empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canAskAgain.add(shouldShowRequestPermissionRationale(permissionsNeeded.get(i)));
                    }
                }
                // The rationale check is true after a plain denial, so that case gets a toast and
                // no alert. The alert follows only when no listed permission can be asked for
                // again.
                if (canAskAgain.contains(true)) {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    return;
                }
                // Example: [CAMERA] denied with "don't ask again" gives granted [false] and
                // canAskAgain [false], so the alert carries the camera sentence. An empty
                // canAskAgain makes get(0) throw, and the catch then checks the first requested
                // permission.
                try {
                    System.out.println("=======" + granted.get(0) + "....." + canAskAgain.get(0));
                    // Both lists hold autoboxed values, which Boolean.valueOf maps to the two
                    // shared constants, so == compares the values here.
                    if (granted.get(0) == canAskAgain.get(0)) {
                        includeCameraMessage = true;
                    }
                } catch (Exception e) {
                    if (permissionsNeeded.get(0).equals(Manifest.permission.CAMERA)) {
                        includeCameraMessage = true;
                    }
                }
                showPermissionAlert();
                // The message was fixed in the builder before show, so this reset only affects
                // later alerts.
                includeCameraMessage = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen retries loading the interstitial when the application reports
        // that none is ready.
        if (!ApplicationClass.getInstance().isAdReady()) {
            ApplicationClass.getInstance().initInterstitialAd();
        }
    }

    final void openStorePage() {
        try {
            // The market scheme is handled by an installed store app. Without one, startActivity
            // throws ActivityNotFoundException and the web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void showExitAdDialog() {
        // Builds a full-screen ad for one random entry of adsList. If the list is empty, or if any
        // step of the setup throws, ExitActivity opens instead.
        try {
            if (adsList.size() > 0) {
                // The value is in [0, adsList.size()), so 3 ads give 0, 1 or 2. The listeners keep
                // this index, not the ad itself.
                int adIndex = new Random().nextInt(adsList.size());
                dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Not cancelable, so the back key does not close it; the cancel button's
                // ExitDialogClickListener is the way out.
                dialog.setCancelable(false);
                ImageView imageAd = dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout imageAdRelativeLayout = dialog.findViewById(R.id.fl_ad_image);
                ImageView imageCornerAd = dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                TextView tvAppName = dialog.findViewById(R.id.tv_app_name);
                LinearLayout linearLayout = dialog.findViewById(R.id.sfl_main);
                RelativeLayout imageBox = dialog.findViewById(R.id.rll_ad_image);
                final Button cancelButton = dialog.findViewById(R.id.btn_cancel);
                Button downloadButton = dialog.findViewById(R.id.btn_download);
                RelativeLayout relative = dialog.findViewById(R.id.relative);
                // Hidden until HomeImageLoadCallback reports the image loaded; if loading fails,
                // it stays hidden.
                imageAdRelativeLayout.setVisibility(View.INVISIBLE);
                tvAppName.setText(adsList.get(adIndex).name);
                imageBox.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this, imageBox));
                // The name, the image and both click listeners use the same adIndex, so text,
                // picture and store link all belong to one ad.
                Picasso.with(this).load(adsList.get(adIndex).imgurl).into(imageAd, new HomeImageLoadCallback(this, imageAdRelativeLayout, progressBar, tvAppName));
                imageAd.setOnClickListener(new ImageAdClickListener(this, adIndex));
                final Animation animzoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation animzoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                downloadButton.setAnimation(shake);
                shake.setAnimationListener(new ShakeAnimationListener(this, downloadButton, shake));
                animzoomin.setAnimationListener(new ZoomInAnimationListener(this, null, animzoomout));
                animzoomout.setAnimationListener(new ZoomOutAnimationListener(this, null, animzoomin));
                downloadButton.setOnClickListener(new ButtonAdClickListener(this, adIndex));
                cancelButton.setOnClickListener(new ExitDialogClickListener(this));

                dialog.show();
                // The return skips the ExitActivity fallback below.
                return;
            }
            startActivity(new Intent(this, ExitActivity.class));
        } catch (Exception e) {
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * BackDialogYesListener calls this after dismissing the back dialog.
     */
    final void onExitConfirmed() {
        triggerExitAd();
    }

    private void showPolicyAdDialog() {
        // Follows the same layout and steps as showExitAdDialog, but it is wired to the Policy
        // listener classes and falls back to PolicyActivity, the same destination the interstitial
        // path reaches.
        try {
            if (adsList.size() > 0) {
                int adIndex = new Random().nextInt(adsList.size());
                dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                ImageView imageAd = dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout imageAdRelativeLayout = dialog.findViewById(R.id.fl_ad_image);
                ImageView imageCornerAd = dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                TextView tvAppName = dialog.findViewById(R.id.tv_app_name);
                LinearLayout linearLayout = dialog.findViewById(R.id.sfl_main);
                RelativeLayout imageBox = dialog.findViewById(R.id.rll_ad_image);
                final Button btnCancel = dialog.findViewById(R.id.btn_cancel);
                Button btnDownload = dialog.findViewById(R.id.btn_download);
                RelativeLayout relative = dialog.findViewById(R.id.relative);
                imageAdRelativeLayout.setVisibility(View.INVISIBLE);
                tvAppName.setText(adsList.get(adIndex).name);
                imageBox.getViewTreeObserver().addOnGlobalLayoutListener(new PolicyAdLayoutListener(this, imageBox));
                // PolicyImageLoadCallback reveals the image block and the name once the image
                // arrives; on failure they stay hidden.
                Picasso.with(this).load(adsList.get(adIndex).imgurl).into(imageAd, new PolicyImageLoadCallback(this, imageAdRelativeLayout, progressBar, tvAppName));
                imageAd.setOnClickListener(new PolicyImageAdClickListener(this, adIndex));
                final Animation animzoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
                final Animation animzoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                btnDownload.setAnimation(shake);
                shake.setAnimationListener(new PolicyShakeAnimationListener(this, btnDownload, shake));
                animzoomin.setAnimationListener(new PolicyZoomInAnimationListener(this, null, animzoomout));
                animzoomout.setAnimationListener(new PolicyZoomOutAnimationListener(this, null, animzoomin));
                btnDownload.setOnClickListener(new PolicyButtonAdClickListener(this, adIndex));
                btnCancel.setOnClickListener(new PolicyDialogClickListener(this));

                dialog.show();
                // The return skips the PolicyActivity fallback below.
                return;
            }
            startActivity(new Intent(this, PolicyActivity.class));
        } catch (Exception e) {
            startActivity(new Intent(this, PolicyActivity.class));
        }
    }

    private void showBackDialog() {
        // Replaces the shared dialog field, so BackDialogYesListener and BackDialogNoListener act
        // on this dialog until another show method overwrites it.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.back_dialoghome);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back does not dismiss it; only the yes and no buttons close it.
        dialog.setCancelable(false);
        Button btnratenow = dialog.findViewById(R.id.btn_ratenow);
        Button btnno = dialog.findViewById(R.id.btn_no);
        Button btnyes = dialog.findViewById(R.id.btn_yes);
        AdsBannerLoader.loadBanner(this, dialog.findViewById(R.id.fl_adplaceholder));
        dialog.show();
        btnratenow.setOnClickListener(new RateButtonListener(this));
        btnyes.setOnClickListener(new BackDialogYesListener(this));
        btnno.setOnClickListener(new BackDialogNoListener(this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity directly; leaving
        // goes through the dialog's yes path.
        showBackDialog();
    }

    private void loadAdsFromDatabase() {
        // addValueEventListener delivers the current data and then every later change. Each
        // delivery makes AdsValueListener rebuild the lists and the grid.
        FirebaseDatabase.getInstance().getReference("data_mbcp").addValueEventListener(new AdsValueListener(this));
    }

    /**
     * Returns true only when nothing is missing. Any check result other than PERMISSION_GRANTED
     * counts as not granted.
     */
    final boolean allPermissionsGranted() {
        // Cleared first so that repeated taps do not pile up duplicates. Only CAMERA is checked,
        // so the list holds at most one entry; for example, a denied camera gives [CAMERA] and a
        // result of false.
        permissionsNeeded.clear();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }
        Log.e("PolicyActivity-5", "listPermissionsNeeded===>" + permissionsNeeded);
        return permissionsNeeded.isEmpty();
    }

    public void bindViews() {
        // Needs the layout set by setContentView, or findViewById returns null.
        startImage = findViewById(R.id.start);
    }
}
