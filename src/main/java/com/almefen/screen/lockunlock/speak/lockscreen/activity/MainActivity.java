/*
 * Home screen of the voice lock app, with four tiles: voice password, backup password, preview and
 * settings. onCreate starts the Unity ads, resets LockEnable, asks for the overlay permission,
 * binds the tiles and reads the saved passwords through PrefsHelper. The voice tile goes through
 * collectMissingPermissions, then requestPermissions with code 101, then
 * onRequestPermissionsResult, which may show a toast or a dialog. onResume re-reads the stored
 * passwords. Once both a voice and a backup password exist, onResume and onDestroy start the lock
 * service by broadcasting to OnBootReceiver.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.UnityBanners;
import com.almefen.screen.lockunlock.speak.lockscreen.ApplicationClass;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.service.LockScreenService;
import com.almefen.screen.lockunlock.speak.lockscreen.service.OnBootReceiver;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.AdsBannerLoader;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the overlay settings screen. onActivityResult compares against it to know
     * that screen has returned.
     */
    private static int overlayRequestCode = 1617;
    /**
     * Holds this. It is set in onCreate and used as the Context by the helpers, so it is null
     * before onCreate runs.
     */
    private MainActivity activity;
    private FrameLayout adPlaceholder;
    /**
     * Both flags are only ever set to true in this class, by loadPasswordState and onResume. A
     * backup password counts when either a PIN or a pattern is stored.
     */
    private boolean hasVoicePassword = false;
    private boolean hasBackupPassword = false;
    /**
     * Set just before showPermissionDialog builds its message and cleared right after, so it
     * affects only that one dialog.
     */
    private boolean showMicRationale=false;
    private ConstraintLayout voicePasswordLayout, backupPasswordLayout, previewLayout, settingsLayout;
    /**
     * Filled by collectMissingPermissions and passed to requestPermissions. The answer is read from
     * the permissions that onRequestPermissionsResult gets back, since a screen made anew, as on a
     * rotation, has an empty list.
     */
    private ArrayList<String> neededPermissions=new ArrayList<>();

    /**
     * Opens Preview2Activity only when both kinds of password are known; otherwise a toast asks
     * for both.
     */
    private void openPreview() {
        if (hasVoicePassword && hasBackupPassword) {
            if (hasVoicePassword) {
                if (hasBackupPassword) {
                    Intent intent = new Intent(activity, Preview2Activity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    Toast.makeText(activity, "Please Set Backup Password First.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Please Set Voice Password First.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Please Set Voice and Backup Password First.", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * With the microphone granted, an existing voice password sends the user to
     * OneTimeBackupActivity with checkVoicePass set to VoicePassword, and no password opens
     * VoiceActivity. Without the microphone, the missing permissions are requested with code 101,
     * which onRequestPermissionsResult matches.
     */
    private void onVoicePasswordClicked() {
        if (collectMissingPermissions()) {
            Log.e("MainActivity-3", "OnVoicePassword -> checkVoicePass -> "+hasVoicePassword);
            if (hasVoicePassword) {
                Intent intent = new Intent(activity, OneTimeBackupActivity.class);
                intent.putExtra("checkVoicePass", "VoicePassword");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                startActivity(new Intent(activity, VoiceActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                Log.e("MainActivity-4", "OnVoicePassword -> Permissions GRANT");
            }
        } else {
            ActivityCompat.requestPermissions(activity, neededPermissions.toArray(new String[neededPermissions.size()]), 101);
        }
    }
    /**
     * Rebuilds neededPermissions from scratch and returns true when it ends up empty, meaning
     * nothing is left to ask for. It must run before the list is read.
     */
    private boolean collectMissingPermissions() {
        neededPermissions.clear();
        // Only the microphone permission is needed for voice passwords.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        Log.e("MainActivity-5", "listPermissionsNeeded===>" + neededPermissions);
        return neededPermissions.isEmpty();
    }
    /**
     * Opens the system overlay settings page for this package, and the answer arrives in
     * onActivityResult under overlayRequestCode. Below API 23 there is no runtime check, so
     * nothing is launched.
     */
    final void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), overlayRequestCode);
        }
    }
    /**
     * Without showMicRationale the dialog carries only its title. What the buttons do is decided
     * by the two listener classes.
     */
    private void showPermissionDialog() {
       AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Permissions Required");
        if(showMicRationale) {
            builder.setMessage("Please allow permissions for Microphone.");
        }
        builder.setPositiveButton("OK", new PermissionDialogOkListener(this));
        builder.setNegativeButton("Cancel", new PermissionDialogCancelListener(this));
        builder.create().show();
    }
    private void bindViews() {
        voicePasswordLayout = findViewById(R.id.cl_main_voice_password);
        backupPasswordLayout = findViewById(R.id.cl_main_backup_password);
        previewLayout = findViewById(R.id.cl_main_preview);
        settingsLayout = findViewById(R.id.cl_main_settings);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
    }
    /**
     * Each key is checked with contains before getString, so an absent key is never read; an empty
     * stored string counts as not set.
     */
    private void loadPasswordState() {
        if (PrefsHelper.contains(activity, "VoicePassword") && !PrefsHelper.getString(activity, "VoicePassword").isEmpty()) {
            hasVoicePassword = true;
        }
        if (PrefsHelper.contains(activity, "PinPassword") && !PrefsHelper.getString(activity, "PinPassword").isEmpty()) {
            hasBackupPassword = true;
        }
        if (PrefsHelper.contains(activity, "pattern_code") && !PrefsHelper.getString(activity, "pattern_code").isEmpty()) {
            hasBackupPassword = true;
        }
    }
    private void setClickListeners() {
        voicePasswordLayout.setOnClickListener(this);
        backupPasswordLayout.setOnClickListener(this);
        previewLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
    }
    /**
     * Starts the lock service by an explicit broadcast to OnBootReceiver, but only when the
     * service is not already running. On API 26 and up, devices from the listed makers first need
     * notification listener access. Without it the user is sent to that settings page and the
     * service is not started on this call, so the next onResume tries again.
     */
    private void startLockService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("Honor") || Build.MANUFACTURER.equalsIgnoreCase("Letv")) {
                //check if the notification listener access has been granted for the app
                if (!NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains(getApplicationContext().getPackageName())) {
                    Toast.makeText(activity, "Please Enable Notification Access", Toast.LENGTH_LONG).show();
                    // The intent is started from the application context, which is not an
                    // activity, so FLAG_ACTIVITY_NEW_TASK is required.
                    getApplicationContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    if (!ServiceUtils.isServiceRunning(activity, LockScreenService.class)) {
                        Log.e("startService", "onResume -> MainActivity");
                        sendBroadcast(new Intent(activity, OnBootReceiver.class));
                    }
                }
            } else {
                if (!ServiceUtils.isServiceRunning(activity, LockScreenService.class)) {
                    Log.e("startService", "onResume -> MainActivity");
                    sendBroadcast(new Intent(activity, OnBootReceiver.class));
                }
            }
        } else {
            if (!ServiceUtils.isServiceRunning(activity, LockScreenService.class)) {
                Log.e("startService2", "onResume2 -> MainActivity");
                sendBroadcast(new Intent(activity, OnBootReceiver.class));
            }
        }
    }
    /**
     * The dialog is not cancelable, so the only way out is its button, handled by
     * OverlayPermissionListener.
     */
    private void showOverlayDialog() {
        Log.e("", "DialogForPermission -> ");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Overlay Permission");
        builder.setMessage("This app need permission to draw overlay other apps.\nEnable the permission from setting.");
        builder.setPositiveButton("ENABLE PERMISSION", new OverlayPermissionListener(this));
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }
    /**
     * Shows the video placement only when UnityAds reports it ready. Otherwise the call does
     * nothing, and no retry is scheduled here.
     */
    final void showAd() {
        if (UnityAds.isReady(ApplicationClass.videoType)) {
            UnityAds.show(this, ApplicationClass.videoType);
        }
    }
    /**
     * Reads the stored VoicePassword directly rather than hasVoicePassword. A missing key and an
     * empty value give the same toast.
     */
    private void openBackup() {
        if (PrefsHelper.contains(activity, "VoicePassword")) {
            if (!PrefsHelper.getString(activity, "VoicePassword").isEmpty()) {
                Intent intent = new Intent(activity, BackupActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else {
                Toast.makeText(activity, "Please Set Voice Password First.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "Please Set Voice Password First.", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the overlay settings page returns, the permission is checked again. The dialog
        // reappears while it is still missing, so the user is asked until it is granted.
        if (requestCode == MainActivity.overlayRequestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                showOverlayDialog();
                Log.e("MainActivity-1", "onActivityResult -> You don't have permission");
            } else {
                Log.e("MainActivity-2", "onActivityResult -> You have permission");
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Routes by the ids of the four tiles that setClickListeners wired to this activity; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.cl_main_backup_password:
                openBackup();
                break;

            case R.id.cl_main_preview:
                openPreview();
                break;

            case R.id.cl_main_settings:
                Intent intent = new Intent(activity, SettingsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.cl_main_voice_password:
                onVoicePasswordClicked();
                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // If the SDK already reports initialized, the ads are loaded and ShowAdTask is posted
        // after 100 ms. Otherwise AdReloadTask receives the handler it is posted on.
        UnityAds.initialize(this, ApplicationClass.unityGameId, ApplicationClass.unityTestMode);
        UnityAds.setListener(new MainAdsListener(this));
        if (UnityAds.isInitialized()) {
            UnityAds.load(ApplicationClass.videoType);
            UnityBanners.loadBanner(this, ApplicationClass.bannerType);
            new Handler().postDelayed(new ShowAdTask(this), 100);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new AdReloadTask(this,handler), 100);
        }
        // Whichever branch ran above, the banner and video are loaded again and showAd runs at
        // once. It shows nothing unless the video is already ready.
        UnityBanners.setBannerListener(new MainBannerListener(this));
        UnityBanners.loadBanner(this, ApplicationClass.bannerType);
        UnityAds.load(ApplicationClass.videoType);
        showAd();
        AdsBannerLoader.loadBanner(this, findViewById(R.id.fl_adplaceholder));
        // LockEnable is reset to false each time this screen is created.
        PrefsHelper.putBoolean(activity, "LockEnable", false);
        // From Android 6.0 (API 23) on, ask for the draw-over-other-apps permission with a popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                showOverlayDialog();
            }
        }
        // setContentView must run before these calls for findViewById to work. bindViews must run
        // before setClickListeners, which uses the bound layouts.
        bindViews();
        loadPasswordState();
        setClickListeners();
    }
    @Override
    protected void onDestroy() {
        Log.e("MainActivity-11", "onDestroy -> ");
        // Leaving the app with both passwords set still starts the lock service.
        if (hasVoicePassword && hasBackupPassword) {
            startLockService();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode , @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Example: the user denies the microphone once, so granted is [false] and the rationale
        // check returns true, and only a toast shows. After a denial with do-not-ask-again, the
        // check returns false. granted.get(0) then equals canAskAgain.get(0), showMicRationale is
        // set, and the dialog names the microphone.
        if (requestCode == 101) {
            List<Boolean> granted = new ArrayList<>();
            List<Boolean> canAskAgain = new ArrayList<>();
            for (int grant : grantResults) {
                granted.add(grant == PackageManager.PERMISSION_GRANTED);
            }
            System.out.println("==========permissiopn--->>>>>>> " + granted);

            // If everything was granted, or a cancelled request gave empty results, the method
            // returns with no further action. The user taps the tile again to continue.
            if (!granted.contains(false)) {
                return;
            }
            // Rationale checks only exist from API 23 on, so on older versions canAskAgain stays
            // empty. A true entry means the user denied but can still be asked in the app.
            for (int i = 0; i < permissions.length; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canAskAgain.add(shouldShowRequestPermissionRationale(permissions[i]));
                }
            }
            if (canAskAgain.contains(true)) {
                Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }else {

                // If canAskAgain is empty, get(0) throws and the catch block decides from the
                // first needed permission instead.
                try {
                    System.out.println("======="+granted.get(0)+"....."+canAskAgain.get(0));
                    if (granted.get(0) == canAskAgain.get(0)) {
                        showMicRationale=true;
                    }

                } catch (Exception e) {
                    if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                        showMicRationale=true;
                    }

                }
                showPermissionDialog();
                showMicRationale=false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The passwords are re-read on every return, so one set in another activity counts at
        // once. The backup question and answer keys are only logged and do not change the flags.
        if (PrefsHelper.contains(activity, "VoicePassword") && !PrefsHelper.getString(activity, "VoicePassword").isEmpty()) {
            Log.e("MainActivity-6", "onResume -> VOICE Password -> ");
            hasVoicePassword = true;
        }
        if (PrefsHelper.contains(activity, "PinPassword") && !PrefsHelper.getString(activity, "PinPassword").isEmpty()) {
            Log.e("MainActivity-7", "onResume -> PIN Password -> ");
            hasBackupPassword = true;
        }
        if (PrefsHelper.contains(activity, "pattern_code") && !PrefsHelper.getString(activity, "pattern_code").isEmpty()) {
            Log.e("MainActivity-8", "onResume -> PATTERN Password -> ");
            hasBackupPassword = true;
        }
        if (PrefsHelper.contains(activity, "backup_question") && !PrefsHelper.getString(activity, "backup_question").isEmpty()) {
            Log.e("MainActivity-9", "onResume -> BACKUP_QUESTION Password -> " + PrefsHelper.getString(activity, "backup_question"));
        }
        if (PrefsHelper.contains(activity, "backup_answer") && !PrefsHelper.getString(activity, "backup_answer").isEmpty()) {
            Log.e("MainActivity-10", "onResume -> BACKUP_ANSWER Password -> ");
        }
        if (hasVoicePassword && hasBackupPassword) {
            startLockService();
        }
    }
}
