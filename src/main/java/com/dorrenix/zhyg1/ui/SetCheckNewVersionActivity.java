/*
 * Shows the installed version name and, on open, sends the version code to serverDao.checkVersion.
 * The result label shows a checking message, then the server's message. When errNum is "0" and
 * retData is present, it reads the new version instead and ChecknNewVersoinActivity opens with
 * that data. A failed request shows network_error.
 */
package com.dorrenix.zhyg1.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorrenix.zhyg1.BuildConfig;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.VersionBean;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 检查新版本: asks the server whether a version newer than this one's code exists; a newer one opens
 * ChecknNewVersoinActivity.
 */
public class SetCheckNewVersionActivity extends BaseActivity {

    /**
     * One label reused by every stage of the check.
     */
    private TextView mTvCheckResult;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SetCheckNewVersionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_check_new_version);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true, "检查新版本", R.mipmap.iv_back);
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + BuildConfig.VERSION_NAME);
        mTvCheckResult = (TextView) findViewById(R.id.tv_check_result);
        checkVersion();
    }

    private void checkVersion() {
        mTvCheckResult.setText("正在检查新版本…");
        // Sends the numeric VERSION_CODE as a string, not the VERSION_NAME shown above.
        serverDao.checkVersion(String.valueOf(BuildConfig.VERSION_CODE), new JsonCallback<BaseResponse<VersionBean>>() {
            @Override
            public void onSuccess(BaseResponse<VersionBean> response, Call call, Response r) {
                // The server's message stays shown unless the branch below finds a newer version.
                mTvCheckResult.setText(response.message);
                // No version is given back when this one is the newest.
                if ("0".equals(response.errNum) && response.retData != null) {
                    mTvCheckResult.setText("发现新版本：" + response.retData.newVersion);
                    ChecknNewVersoinActivity.start(mContext, response.retData);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Lets JsonCallback's own error handling run before the label changes.
                super.onError(call, response, e);
                mTvCheckResult.setText(R.string.network_error);
            }
        });
    }
}
