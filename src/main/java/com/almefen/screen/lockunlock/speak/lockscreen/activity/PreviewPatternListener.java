/*
 * Checks a pattern drawn on the preview lock screen against the one stored under pattern_code. On
 * completion the dots become a string in preview.drawnPattern, and a match calls unlockAndGoHome.
 * A short or wrong pattern resets the colour, shakes the view and shows a message, then
 * hideToastTask and clearPatternTask run two seconds later. Start, progress and clear events are
 * ignored.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.util.List;

class PreviewPatternListener implements PatternLockViewListener {
    final PreviewActivity preview;

    PreviewPatternListener(PreviewActivity activity) {
        this.preview = activity;
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onComplete(List<PatternLockView.Dot> list) {
        Log.e(PreviewPatternListener.class.getName(), "Pattern complete");
        // patternToString appends each dot's id. With single-digit ids, three dots give a
        // three-character string such as 012, which fails the length check below.
        preview.drawnPattern = PatternLockUtils.patternToString(preview.plv_pattern, list);
        if (preview.drawnPattern == null || preview.drawnPattern.length() <= 3) {
            preview.plv_pattern.setCorrectStateColor(preview.getApplicationContext().getResources().getColor(R.color.unselectPinDot));
            preview.drawnPattern = "";
            preview.shakePatternView();

            preview.toastText.setVisibility(View.VISIBLE);
            preview.toastText.setText("Please connect minimum 4 dots to create your pattern.");
            // Two posts on two handlers: after 2,000 ms each, the message hides and the drawn
            // pattern clears.
            preview.toastHandler.postDelayed(preview.hideToastTask, 2_000);
            preview.handler.postDelayed(preview.clearPatternTask, 2_000);
        }else{
            // If no stored pattern longer than three characters exists, nothing happens: the
            // drawing stays on screen and drawnPattern keeps its value.
            if (PrefsHelper.contains(preview.getApplicationContext(), "pattern_code") && !PrefsHelper.getString(preview.getApplicationContext(), "pattern_code").isEmpty() && PrefsHelper.getString(preview.getApplicationContext(), "pattern_code").length() > 3) {
                if (preview.drawnPattern.equalsIgnoreCase(PrefsHelper.getString(preview.getApplicationContext(), "pattern_code"))) {
                    preview.plv_pattern.setCorrectStateColor(preview.getApplicationContext().getResources().getColor(R.color.selectPinDot));
                    preview.unlockAndGoHome();
                } else {
                    preview.shakePatternView();
                    preview.drawnPattern = "";
                    preview.plv_pattern.setCorrectStateColor(preview.getApplicationContext().getResources().getColor(R.color.unselectPinDot));
                    preview.toastText.setVisibility(View.VISIBLE);
                    preview.toastText.setText("Please draw correct pattern.");
                    preview.toastHandler.postDelayed(preview.hideToastTask, 2_000);
                    preview.handler.postDelayed(preview.clearPatternTask, 2_000);
                }
            }
        }

    }

    @Override
    public void onProgress(List<PatternLockView.Dot> list) {
    }
}
