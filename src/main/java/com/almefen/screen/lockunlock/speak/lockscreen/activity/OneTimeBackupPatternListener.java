/*
 * Checks a finished unlock pattern against the one saved under "pattern_code" and drives the
 * OneTimeBackupActivity's response. A match moves to the next screen. A wrong or too-short pattern
 * shakes the view, shows a toast and posts the activity's clearPatternRunnable on its handler 2000
 * ms later. Only onComplete acts; the start, clear and progress callbacks are empty.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.util.List;

class OneTimeBackupPatternListener implements PatternLockViewListener {
    final OneTimeBackupActivity activity;

    OneTimeBackupPatternListener(OneTimeBackupActivity oneTimeBackupActivity) {
        activity = oneTimeBackupActivity;
    }

    public void onStarted() {
    }

    public void onCleared() {
    }

    public void onComplete(List<PatternLockView.Dot> pattern) {
        Log.e(OneTimeBackupPatternListener.class.getName(), "Pattern complete");
        activity.drawnPattern = PatternLockUtils.patternToString(activity.patternLockView, pattern);
        // Length over 3 is the minimum-4-dots rule the toast below asks for, with one character
        // per dot. Example: a 3-dot drawing gives a 3-char string and takes the else branch.
        if (activity.drawnPattern != null && activity.drawnPattern.length() > 3) {
            // The stored pattern is used only if it exists, is non-empty and has at least 4 chars.
            // Without one, a long-enough drawing gets no response at all: no toast, no shake, no
            // navigation.
            if (PrefsHelper.contains(activity, "pattern_code") && !PrefsHelper.getString(activity, "pattern_code").isEmpty() && PrefsHelper.getString(activity, "pattern_code").length() > 3) {
                // The comparison ignores case. The early return after navigating skips the failure
                // handling below.
                if (activity.drawnPattern.equalsIgnoreCase(PrefsHelper.getString(activity, "pattern_code"))) {
                    activity.patternLockView.setCorrectStateColor(activity.getResources().getColor(R.color.selectPinDot));
                    activity.navigateToNextScreen();
                    return;
                }
                activity.onWrongAttempt();
                activity.shakePatternView();
                // Cleared so a stale pattern is never compared on the next attempt.
                activity.drawnPattern = "";
                // On a mismatch the correct-state color is set to the unselected dot color, so the
                // wrong drawing is not shown in the selected color.
                activity.patternLockView.setCorrectStateColor(activity.getResources().getColor(R.color.unselectPinDot));
                activity.handler.postDelayed(activity.clearPatternRunnable, 2000);
                Toast.makeText(activity, "Please draw correct pattern", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Too short: the same visual reset as a mismatch, but onWrongAttempt is not called, so
            // a short pattern is not counted as a wrong attempt.
            activity.patternLockView.setCorrectStateColor(activity.getResources().getColor(R.color.unselectPinDot));
            activity.drawnPattern = "";
            activity.shakePatternView();
            activity.handler.postDelayed(activity.clearPatternRunnable, 2000);
            Toast.makeText(activity, "Please connect minimum 4 dots to create your pattern", Toast.LENGTH_SHORT).show();
        }
    }

    public void onProgress(List<PatternLockView.Dot> progressPattern) {
    }
}
