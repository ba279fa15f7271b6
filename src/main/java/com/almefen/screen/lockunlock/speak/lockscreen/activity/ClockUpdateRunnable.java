package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ClockUpdateRunnable implements Runnable {
    final Preview2Activity activity;

    ClockUpdateRunnable(Preview2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Uses the device's default locale and time zone for both formats.
        Calendar instance = Calendar.getInstance();
        // "hh" is 12-hour with no AM/PM, so 13:05 shows "01:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEEE, MMMM dd");
        activity.timeText.setText(simpleDateFormat.format(instance.getTime()));
        activity.dateText.setText(simpleDateFormat2.format(instance.getTime()));
        activity.applyFont();
        Preview2Activity previewActivity = activity;
        // Reposts itself every second; the loop stops only when tickRunnable is removed from the
        // handler.
        previewActivity.handler.postDelayed(previewActivity.tickRunnable, 1000);
    }
}
