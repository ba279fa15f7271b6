package com.almefen.screen.lockunlock.speak.lockscreen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;

/**
 * Starts LockScreenService after boot, and whenever MainActivity finds it not running, on
 * MainActivity's condition: a voice password and a PIN or pattern are stored.
 */
public class OnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PrefsHelper.getString(context, "VoicePassword").isEmpty()
                || PrefsHelper.getString(context, "PinPassword").isEmpty() && PrefsHelper.getString(context, "pattern_code").isEmpty()) {
            return;
        }
        Intent service = new Intent(context, LockScreenService.class);
        // From Android 8 on a service started from the background must go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
