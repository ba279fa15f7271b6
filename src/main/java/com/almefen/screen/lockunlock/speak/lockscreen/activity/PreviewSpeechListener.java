/*
 * Speech recognition callbacks for PreviewActivity's voice unlock. Only onError and onResults act;
 * they update that activity's views directly and cancel its speechRecognizer when done. A result
 * unlocks when the top match equals the stored VoicePassword, and otherwise shows a timed toast.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

import java.util.ArrayList;

class PreviewSpeechListener implements RecognitionListener {
    final PreviewActivity activity;

    PreviewSpeechListener(PreviewActivity activity) {
        this.activity = activity;
    }

    public void onReadyForSpeech(Bundle params) {
    }

    public void onBeginningOfSpeech() {
    }

    public void onRmsChanged(float rmsdB) {
    }

    public void onBufferReceived(byte[] buffer) {
    }

    public void onEndOfSpeech() {
    }

    /**
     * Switches the voice panel to its error state: message text from speechErrorMessage, the try
     * prompt in place of the say prompt, an error-tinted mic and no ripple. Cancelling ends the
     * session, so a new listen must be started to retry.
     */
    public void onError(int error) {
        String errorMessage = PreviewActivity.speechErrorMessage(error);
        this.activity.txt_google_voice_error.setText(errorMessage);
        this.activity.txt_google_say.setVisibility(View.INVISIBLE);
        this.activity.txt_google_try.setVisibility(View.VISIBLE);
        this.activity.txt_google_voice_error.setVisibility(View.VISIBLE);
        this.activity.iv_google_mic.setBackground(this.activity.getApplicationContext().getResources().getDrawable(R.drawable.circle_shape));
        this.activity.iv_google_mic.setColorFilter(this.activity.getApplicationContext().getResources().getColor(R.color.google_mick_error));
        this.activity.rippleView.stopRippleAnimation();
        this.activity.speechRecognizer.cancel();
    }

    public void onResults(Bundle results) {
        // Only the first, highest-ranked match is used, and it is shown to the user before being
        // checked.
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        this.activity.txt_voice_user_pass.setText(matches.get(0));
        this.activity.ll_voice_user_pass.setVisibility(View.VISIBLE);
        this.activity.txt_voice_hint.setVisibility(View.VISIBLE);
        this.activity.txt_voice_error.setVisibility(View.INVISIBLE);
        this.activity.txt_voice_pass_hint.setVisibility(View.INVISIBLE);
        // An empty top match skips the password check, but the progress card is still hidden
        // below.
        if (!matches.get(0).isEmpty() && matches.get(0).length() != 0) {
            // The comparison ignores case, so a spoken "Open Door" matches a stored "open door". A
            // missing stored value makes equalsIgnoreCase return false and leads to the toast.
            if (matches.get(0).equalsIgnoreCase(PrefsHelper.getString(this.activity.getApplicationContext(), "VoicePassword"))) {
                this.activity.unlockAndGoHome();
            } else {
                this.activity.toastText.setVisibility(View.VISIBLE);
                this.activity.toastText.setText("Password do not match please try again.");
                this.activity.toastHandler.postDelayed(this.activity.hideToastTask, 2000);
            }
        }
        this.activity.voice_progress_card.setVisibility(View.GONE);
        this.activity.speechRecognizer.cancel();
    }

    public void onPartialResults(Bundle partialResults) {
    }

    public void onEvent(int eventType, Bundle params) {
    }
}
