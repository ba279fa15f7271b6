package com.almefen.screen.lockunlock.speak.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.almefen.screen.lockunlock.speak.lockscreen.activity.BackupActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.FingerPrintPasswordActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** What a user does on the password screens, for the Password and Backup tests. */
final class PasswordScreens {
    private PasswordScreens() {
    }

    /** Clears the app's statics that outlive a test. */
    static void reset() {
        BackupActivity.instance = null;
        FingerPrintPasswordActivity.instance = null;
        ServiceUtils.lockoutSeconds = -1;
    }

    /** The device's microphone permission and a speech recognition service installed on it. */
    static void installRecognizer(Context app) {
        shadowOf((Application) app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
    }

    /** Taps the view, which must be on screen, and returns the activity. */
    static Activity click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not on screen: " + view.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        return activity;
    }

    /** Taps the mic and returns the phrase from the recognizer activity it started, as that activity would. */
    static void speak(Activity activity, int micId, String phrase) {
        click(activity, micId);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase)));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Taps the PIN pad's digit buttons (ids btn_pin_0..9). */
    static void typePin(Activity activity, String digits) {
        int[] keys = {R.id.btn_pin_0, R.id.btn_pin_1, R.id.btn_pin_2, R.id.btn_pin_3, R.id.btn_pin_4,
                R.id.btn_pin_5, R.id.btn_pin_6, R.id.btn_pin_7, R.id.btn_pin_8, R.id.btn_pin_9};
        for (char c : digits.toCharArray()) {
            click(activity, keys[c - '0']);
        }
    }

    /** Drags a finger over the 3x3 pattern grid through the given dot ids (row * 3 + column). */
    static void drawPattern(Activity activity, int... dots) {
        View view = activity.findViewById(R.id.plv_pattern_patternlockview);
        float cell = view.getWidth() / 3f;
        float rowCell = view.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, action,
                    (dots[i] % 3 + 0.5f) * cell, (dots[i] / 3 + 0.5f) * rowCell, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        AppLauncher.idle(Duration.ZERO);
    }

    /** The security question dialog of a SecurityActivity. */
    static Dialog securityDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the question at a spinner position (0 is the "select" entry), types the answer and taps the submit row. */
    static void answer(int question, String answer) {
        Dialog dialog = securityDialog();
        if (question >= 0) {
            ((Spinner) dialog.findViewById(R.id.spinner_d)).setSelection(question);
            AppLauncher.idle(Duration.ZERO);
        }
        ((EditText) dialog.findViewById(R.id.et_enteranswer)).setText(answer);
        dialog.findViewById(R.id.ln_submit).performClick();
        AppLauncher.idle(Duration.ZERO);
    }

    /** Starts the SecurityActivity that caller started for a result. */
    static Activity startSecurity(Activity caller, String what) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no screen started for a result", request);
        assertEquals(what, request.intent.getStringExtra("what"));
        shadowOf(caller).getNextStartedActivity();
        return AppLauncher.start(request.intent);
    }

    /** Returns the finished SecurityActivity's result to the screen that started it. */
    static void returnResult(Activity caller, Activity security) {
        shadowOf(caller).receiveResult(security.getIntent(), shadowOf(security).getResultCode(), shadowOf(security).getResultIntent());
        AppLauncher.idle(Duration.ZERO);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
