package com.dorrenix.zhyg1.jpush;

import android.content.Context;
import android.provider.Settings;

/**
 * Helpers of the JPush demo.
 */
public class JpushUtil {

    /** The device's id (ANDROID_ID). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
