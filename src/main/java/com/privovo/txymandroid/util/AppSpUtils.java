/*
 * Static wrappers over one SharedPreferences file named txym, read and written by key with typed
 * defaults. init must run before any other call, because sp stays null until then.
 */
package com.privovo.txymandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings (first run, userid, token). MyApp calls init once.
 */
public class AppSpUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("txym", Context.MODE_PRIVATE);
    }

    public static boolean getValueFromPrefrences(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static int getValueFromPrefrences(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static String getValueFromPrefrences(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setValueToPrefrences(String key, boolean value) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // a set already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static void setValueToPrefrences(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void setValueToPrefrences(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
