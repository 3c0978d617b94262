/*
 * Thin static wrappers over Context.getSharedPreferences. Both saves use MODE_PRIVATE and apply(),
 * which updates the in-memory values at once and writes to disk in the background.
 */
package com.dorrenix.zhyg1.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in a named SharedPreferences file.
 */
public class SharedPreferencesUtils {

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static void saveData(Context context, String key, String value, String fileName) {
        getSharedPreferences(context, fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveData(Context context, String key, boolean value, String fileName) {
        getSharedPreferences(context, fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" for a missing key. A key saved through the boolean overload makes getString throw
     * ClassCastException.
     */
    public static String getDatasFromSharedPreferences(Context context, String fileName, int mode, String key) {
        return getSharedPreferences(context, fileName, mode).getString(key, "");
    }
}
