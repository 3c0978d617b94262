/*
 * Shows a CustomProgress dialog in onStart and dismisses it in onAfter, which OkGo calls after
 * both success and error, so the dialog closes either way.
 */
package com.library.okgo.callback;

import android.app.Activity;

import com.library.okgo.view.CustomProgress;

/**
 * A JsonCallback that shows a progress dialog while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final CustomProgress dialog;

    public DialogCallback(Activity activity) {
        dialog = new CustomProgress(activity);
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
