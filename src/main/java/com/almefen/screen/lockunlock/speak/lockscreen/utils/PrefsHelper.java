/*
 * Wraps the private "LockScreenPrefs" file; every call fetches it again through prefs. Writes use
 * apply, so they reach disk in the background while later reads in this process already see the
 * new value.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one preferences file. Missing keys read as "", false or 0.
 */
public final class PrefsHelper {
    private static final String PREFS_NAME = "LockScreenPrefs";

    private PrefsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Tells an absent key apart from one stored as "", false or 0, which the getters cannot.
     */
    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as 0, which setBackground treats as no drawable chosen.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * def is returned only when the key is absent; a key stored with another type throws
     * ClassCastException.
     */
    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
