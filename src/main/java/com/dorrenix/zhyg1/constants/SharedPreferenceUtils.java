package com.dorrenix.zhyg1.constants;

import android.content.Context;

import com.dorrenix.zhyg1.cache.SharedPreferencesUtils;

/**
 * Flags kept in the app's preference file "data", the one the cache classes use.
 */
public class SharedPreferenceUtils {

    private static final String FILE = "data";

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferencesUtils.saveData(context, key, value, FILE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return SharedPreferencesUtils.getSharedPreferences(context, FILE, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
