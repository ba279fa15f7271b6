package com.almefen.screen.lockunlock.speak.lockscreen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.model.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Static state shared between screens, the clock font tables and small helpers.
 */
public class ServiceUtils {
    /**
     * Length of the fingerprint lockout started by startCountdown.
     */
    private static final int LOCKOUT_SECONDS = 30;
    /**
     * Taps closer together than this are ignored by isActionBlocked.
     */
    private static final long ACTION_INTERVAL_MS = 1000;
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    public static String selectedImagePath;
    public static ArrayList<String> albumImages = new ArrayList<>();
    public static boolean albumOpen, serviceRunning;
    public static Vector<Album> albums = new Vector<>();
    /**
     * Seconds left in the fingerprint lockout; -1 means no lockout is running.
     */
    public static int lockoutSeconds = -1;

    /**
     * Clock fonts under assets/font/. The other font tables have one row per entry here.
     */
    public static String[] fontFiles = {"helvetica_bold.ttf", "dejavu_sans.ttf", "dejavu_serif.ttf", "dejavu_sans_mono.ttf"};
    public static String[] idValues = {"1", "2", "3", "4"};
    public static String[][] styleValues = {{"Helvetica Bold"}, {"DejaVu Sans"}, {"DejaVu Serif"}, {"DejaVu Sans Mono"}};
    public static String[][] fontNumbers = {DIGITS, DIGITS, DIGITS, DIGITS};

    /**
     * Zero means no action has been allowed yet.
     */
    private static long lastActionTime;

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The context must be an Activity with an AppCompat theme. OK only closes the dialog.
     */
    public static void showAlert(Context context, String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * A gallery file stored in "selectedImageUri" wins; otherwise the bundled drawable id in
     * "selectedImagebyPosition", and pre_2 when neither is set.
     */
    public static void setBackground(Context context, ImageView imageView) {
        String path = PrefsHelper.getString(context, "selectedImageUri");
        if (!path.isEmpty() && new File(path).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        int drawableId = PrefsHelper.getInt(context, "selectedImagebyPosition");
        imageView.setImageResource(drawableId != 0 ? drawableId : R.drawable.pre_2);
    }

    /**
     * Returns true when called again within ACTION_INTERVAL_MS of the last allowed call.
     */
    public static boolean isActionBlocked(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (lastActionTime != 0 && now - lastActionTime < ACTION_INTERVAL_MS) {
            return true;
        }
        lastActionTime = now;
        return false;
    }

    /**
     * Starts the lockout: lockoutSeconds is set to LOCKOUT_SECONDS and counts down once a second
     * to -1, shown in timerText. Calling it during a lockout restarts the count.
     */
    public static void startCountdown(Activity activity, TextView timerText) {
        boolean running = lockoutSeconds > -1;
        lockoutSeconds = LOCKOUT_SECONDS;
        timerText.setText("wait for " + lockoutSeconds + " seconds.");
        if (!running) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new LockoutTickRunnable(handler, timerText), 1000);
        }
    }
}
