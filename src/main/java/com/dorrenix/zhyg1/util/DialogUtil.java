/*
 * Shows a cancel/confirm AlertDialog whose confirm button starts the invoice HomeActivity; cancel
 * only closes it.
 */
package com.dorrenix.zhyg1.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice.HomeActivity;

public class DialogUtil {

    /** The notice shown before invoice checking; its confirm opens the invoice home screen. */
    public static void showInvoiceTip(final Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be
                        // an Activity, which the dialog needs in order to show anyway.
                        context.startActivity(new Intent(context, HomeActivity.class));
                    }
                })
                .show();
    }
}
