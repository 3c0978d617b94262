/*
 * Writes error logs under the one tag okgo.
 */
package com.library.okgo.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "okgo";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
