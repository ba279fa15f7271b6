/*
 * Ticks Preview2Activity's clock: each run writes the current time and date into the activity's
 * text views and reapplies its font. It then reposts the activity's tickRunnable on the activity's
 * handler 1000 ms later, so the update repeats about once a second.
 */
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
        Calendar calendar = Calendar.getInstance();
        // "hh" is the 12-hour field and no AM/PM marker is printed, so 14:05 shows as "02:05".
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM dd");
        activity.timeText.setText(timeFormat.format(calendar.getTime()));
        activity.dateText.setText(dateFormat.format(calendar.getTime()));
        activity.applyFont();
        activity.handler.postDelayed(activity.tickRunnable, 1000);
    }
}
