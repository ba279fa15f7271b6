/*
 * Refreshes the preview screen's clock. Each run writes the current time and date into two text
 * views, reapplies the typeface and posts preview.timeUpdater on uiHandler one second later.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ClockUpdater implements Runnable {
    final PreviewActivity preview;

    ClockUpdater(PreviewActivity activity) {
        this.preview = activity;
    }

    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance();
        // hh is the 12-hour field with no AM/PM marker, so 13:05 shows as 01:05.
        SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, MMMM dd");
        preview.txt_pre_time.setText(sdfTime.format(calendar.getTime()));
        preview.txt_pre_date.setText(sdfDate.format(calendar.getTime()));
        preview.applyTypeface();
        preview.uiHandler.postDelayed(preview.timeUpdater, 1000);

    }
}
