/*
 * Shows a short toast through the okgo ToastUtils helper.
 */
package com.dorrenix.zhyg1.util;

import android.content.Context;

import com.library.okgo.utils.ToastUtils;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        ToastUtils.showShortToast(context, message);
    }
}
