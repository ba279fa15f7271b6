/*
 * Reacts to a finished pattern on the pattern-password screen by storing it as a string and
 * recolouring the view as accepted or rejected. A rejected pattern also shakes the dots and
 * schedules the activity's reset runnable on its handler after 2000 ms. When a new pattern is
 * being created, a rejected one also shows a toast. Progress, start and clear events are ignored.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

import java.util.List;

class PatternCompleteListener implements PatternLockViewListener {
   final PatternPasswordActivity activity;

   PatternCompleteListener(PatternPasswordActivity activity) {
      this.activity = activity;
   }

   /**
    * The button text sets the mode. If it reads "Confirm" in any case, the pattern is checked
    * against confirmedPassword; otherwise it is taken as a new pattern.
    */
   public void onComplete(List<PatternLockView.Dot> pattern) {
      Log.e(PatternCompleteListener.class.getName(), "Pattern complete");
      // The string form is what later steps compare and keep, so they read enteredPassword rather
      // than the list of dots.
      activity.enteredPassword = PatternLockUtils.patternToString(activity.patternLockView, pattern);
      if (activity.confirmBtn.getText().toString().equalsIgnoreCase("Confirm")) {
         if (activity.enteredPassword.equals(activity.confirmedPassword)) {
            activity.patternLockView.setCorrectStateColor(activity.mContext.getResources().getColor(R.color.selectPinDot));
         } else {
            activity.shakePinDots();
            // A mismatch shakes the view and posts mResetPatternRunnable to run 2000 ms later.
            activity.mHandler.postDelayed(activity.mResetPatternRunnable, 2000);
            activity.patternLockView.setCorrectStateColor(activity.mContext.getResources().getColor(R.color.unselectPinDot));
         }
      } else {
         // In creation mode, a string longer than 3 characters is accepted. A null or shorter
         // result is rejected, and the user is told that four dots are the minimum.
         if (activity.enteredPassword != null && activity.enteredPassword.length() > 3) {
            activity.patternLockView.setCorrectStateColor(activity.mContext.getResources().getColor(R.color.selectPinDot));
         } else {
            activity.patternLockView.setCorrectStateColor(activity.mContext.getResources().getColor(R.color.unselectPinDot));
            activity.shakePinDots();
            activity.mHandler.postDelayed(activity.mResetPatternRunnable, 2000);
            Toast.makeText(activity.mContext,"please connect minimum 4 dots to create your pattern",Toast.LENGTH_SHORT).show();
         }
      }
   }

   /**
    * Drawing in progress, starting and clearing cause no work here.
    */
   public void onProgress(List<PatternLockView.Dot> pattern) {
   }

   public void onCleared() {
   }
   public void onStarted() {
   }
}
