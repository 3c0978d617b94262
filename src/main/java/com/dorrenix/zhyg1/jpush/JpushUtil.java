package com.dorrenix.zhyg1.jpush;

import android.content.Context;

import com.dorrenix.zhyg1.cache.CommonFunction;

/**
 * Helpers of the push receiver and the push settings.
 */
public class JpushUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** This device's id. */
    public static String getDeviceId(Context context) {
        return CommonFunction.getDeviceId(context);
    }
}
