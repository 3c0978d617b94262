/*
 * Converts dp to pixels, adding 0.5 so a later int cast rounds.
 */
package com.library.okgo.utils;

import android.content.Context;

public class DeviceUtil {

    public static float dipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density + 0.5f;
    }
}
