/*
 * Downloads an update package while showing a progress dialog, then hands the file to the
 * installer. Instances come only from create(), each bound to one activity that hosts the dialog
 * and supplies the cache directory. downloadApk saves the URL's content under a fixed file name in
 * that directory and mirrors the progress on the dialog. On success it dismisses the dialog and
 * installs the saved file; on error it only dismisses the dialog and logs.
 */
package com.dorrenix.zhyg1.util;

import android.app.ProgressDialog;

import com.dorrenix.zhyg1.base.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpdateHelper {


    private final BaseActivity mAct;

    private UpdateHelper(BaseActivity act) {
        mAct = act;
    }

    public static UpdateHelper create(BaseActivity act) {
        return new UpdateHelper(act);
    }

    public void checkVersion(final boolean show, String versionCode) {
    }

    private void downloadApk(String url, boolean cancelable) {
        // A null or empty URL returns before any dialog appears.
        if (url == null || url.isEmpty()) return;
        final ProgressDialog mProgressDialog = new ProgressDialog(mAct);//进度条，在下载的时候实时更新进度
        mProgressDialog.setMessage("新版本下载中");
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The cancelable flag controls dismissal both by the back key and by touching outside the
        // dialog.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.show();

        try {
            OkHttpUtils.get().url(url).build().execute(new FileCallBack(FileUtils.createCacheDir(mAct), "zhihuishequ.apk") {
                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Treats progress as a fraction against the max of 100: 0.375 × 100 gives 37
                    // after the int cast.
                    mProgressDialog.setProgress((int) (100 * progress));
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    com.library.okgo.utils.LogUtils.e("onError-----------------" + e.getMessage());
                    mProgressDialog.dismiss();
                }

                @Override
                public void onResponse(File response, int id) {
                    mProgressDialog.dismiss();
                    FileUtils.installApk(mAct, response.getAbsolutePath());
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
            com.library.okgo.utils.LogUtils.e("异常信息-----------------" + e.toString());
        }
    }

}
