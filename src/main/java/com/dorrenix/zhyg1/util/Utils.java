/*
 * Small conversions for lists and screen density.
 */
package com.dorrenix.zhyg1.util;

import android.content.Context;

import com.library.okgo.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utils {

    public static List<String> arrayToList(String[] array) {
        // Arrays.asList is fixed-size; copying it gives a list that can grow.
        return new ArrayList<>(Arrays.asList(array));
    }

    public static int dp2px(Context context, int dp) {
        // The float pixel value is truncated, not rounded.
        return (int) DeviceUtil.dipToPx(context, dp);
    }
}
