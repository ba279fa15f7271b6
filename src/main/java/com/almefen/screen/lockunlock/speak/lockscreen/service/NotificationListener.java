package com.almefen.screen.lockunlock.speak.lockscreen.service;

import android.service.notification.NotificationListenerService;

/**
 * Declared only so that some makers' phones can grant the notification access MainActivity waits for.
 */
public class NotificationListener extends NotificationListenerService {
}
