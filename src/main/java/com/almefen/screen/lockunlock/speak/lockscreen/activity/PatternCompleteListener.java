package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import android.util.Log;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.almefen.screen.lockunlock.speak.lockscreen.R;

import java.util.List;

class PatternCompleteListener implements com.andrognito.patternlockview.a.a_2 {
   final PatternPasswordActivity activity;

   PatternCompleteListener(PatternPasswordActivity activity) {
      this.activity = activity;
   }

   /**
    * The button text sets the mode. If it reads "Confirm" in any case, the pattern is checked
    * against confirmedPattern; otherwise it is taken as a new pattern.
    */
   public void a(List<PatternLockView.a_2> pattern) {
      Log.e(PatternCompleteListener.class.getName(), "Pattern complete");
      activity.enteredPattern = com.andrognito.patternlockview.b.a_2.a(activity.patternLockView, pattern);
      if (activity.confirmButton.getText().toString().equalsIgnoreCase("Confirm")) {
         if (activity.enteredPattern.equals(activity.confirmedPattern)) {
            activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.selectPinDot));
         } else {
            activity.shakePatternView();
            // A mismatch shakes the view and posts resetRunnable to run 2000 ms later.
            activity.handler.postDelayed(activity.resetRunnable, 2000);
            activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.unselectPinDot));
         }
      } else {
         // A new pattern needs a converted string longer than 3. Length 3 is refused and length 4
         // is the first accepted, matching the toast's four-dot minimum.
         if (activity.enteredPattern != null && activity.enteredPattern.length() > 3) {
            activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.selectPinDot));
         } else {
            activity.patternLockView.setCorrectStateColor(activity.activity.getResources().getColor(R.color.unselectPinDot));
            activity.shakePatternView();
            activity.handler.postDelayed(activity.resetRunnable, 2000);
            Toast.makeText(activity.activity,"please connect minimum 4 dots to create your pattern",Toast.LENGTH_SHORT).show();
         }
      }
   }

   public void b(List<PatternLockView.a_2> pattern) {
   }

   public void a() {
   }
   public void b() {
   }
}
