/*
 * Shows a dialog-styled update screen. start puts a VersionBean into the intent, and onCreate
 * reads it back, narrows the window to 80% of the screen width, shows the new version and one line
 * per remark, and wires the buttons. Pressing update downloads the APK from the bean's appUrl into
 * a cache directory under a horizontal percent dialog, then hands the file to the installer. Back
 * presses and outside touches do nothing, so cancel is the visible way to leave without updating.
 */
package com.dorrenix.zhyg1.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.ActivityCollector;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.VersionBean;
import com.dorrenix.zhyg1.cache.CommonFunction;
import com.dorrenix.zhyg1.util.FileUtils;
import com.dorrenix.zhyg1.util.ScreenUtils;
import com.library.okgo.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class ChecknNewVersoinActivity extends BaseActivity {


    @Bind(R.id.btn_exit)
    Button mBtnExit;
    @Bind(R.id.btn_cancel)
    Button mBtnCancel;
    public static final int REQUEST_PERMISSION_CODE = 123;
    TextView tv_new_version_content;
    TextView tv_new_version;
    LinearLayout llayout_content;

    /**
     * Read from the intent in onCreate and dereferenced there and on update, so the activity
     * expects to be launched through start with a non-null bean.
     */
    VersionBean versionBean;


    /**
     * The extra key must match the one read in onCreate; the bean travels as a Serializable extra.
     */
    public static void start(Context context, VersionBean versionBean) {
        Intent starter = new Intent(context, ChecknNewVersoinActivity.class);
        starter.putExtra("versionBean", versionBean);
        context.startActivity(starter);
    }

    /**
     * Left empty so the back key cannot dismiss the update screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_new_version);
        ButterKnife.bind(this);

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080 px wide screen gives 864 px; the cast drops any fraction.
        p.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);   //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效

        //点击空白区域是否关闭
        setFinishOnTouchOutside(false);

        tv_new_version_content = (TextView) findViewById(R.id.tv_new_version_content);
        tv_new_version = (TextView) findViewById(R.id.tv_new_version);
        llayout_content = (LinearLayout) findViewById(R.id.llayout_content);
        versionBean = (VersionBean) getIntent().getSerializableExtra("versionBean");

        // Exit is hidden and cancel shown, so this update can be declined; the exit listener below
        // stays attached to the hidden button.
        mBtnExit.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.VISIBLE);

        findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false keeps the progress dialog from being cancelled while the download
                // runs.
                downloadApk(versionBean.appUrl, false);

                // downloadApk returns once the request is queued, so this clear runs before the
                // file arrives; onResponse clears the cache again after the install is started.
                CommonFunction.clearAcache();
            }
        });
        mBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes every activity the collector tracks, then ends the process.
                ActivityCollector.finishAllActivity();  // 终止app
                System.exit(0);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Log.e(">>", versionBean.toString());
        tv_new_version.setText(versionBean.newVersion);


        // Cleared first so the remark lines replace whatever the layout held instead of being
        // added after it.
        llayout_content.removeAllViews();

        // Adds one black 16sp line per remark; an empty list leaves the area blank.
        for (int i = 0; i < versionBean.remarksList.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setText(versionBean.remarksList.get(i));
            tv.setTextColor(0xFF000000);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            llayout_content.addView(tv);
        }

    }

    /**
     * @param cancelable：更新时是否可被取消
     */
    private void downloadApk(String url, boolean cancelable) {

        // 参数验证
        if (TextUtils.isEmpty(url)) {
            // Without a URL no dialog is shown and no request is made.
            return;
        }
        // 创建对象
        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
        // 初始化对象
        mProgressDialog.setMessage("新版本下载中");
        // Determinate with a max of 100, so setProgress below takes a whole percentage.
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The same flag controls back-key and outside-touch cancelling.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);

        // 展示对象
        mProgressDialog.show();
        // 具体功能实现
        try {
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(FileUtils.createCacheDir(mContext), "zhihuishequ.apk") {


                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);

                            // progress is a fraction from 0 to 1, so 0.375 becomes 37.
                            mProgressDialog.setProgress((int) (100 * progress));
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e("onError-----------------" + e.getMessage());

                            // On failure the dialog closes and the activity stays open, so update
                            // can be pressed again.
                            mProgressDialog.dismiss();

                        }

                        @Override
                        public void onResponse(File response, int id) {

                            mProgressDialog.dismiss();
                            Toast.makeText(ChecknNewVersoinActivity.this, "安装", Toast.LENGTH_SHORT).show();
                            // The installer gets the absolute path of the downloaded file.
                            FileUtils.installApk(mContext, response.getAbsolutePath());

                            //下载完成删除缓存
                            CommonFunction.clearAcache();
                        }
                    });

        } catch (Exception e) {
            // Catches exceptions thrown while building or queueing the request; failures during
            // the transfer arrive in onError instead.
            e.printStackTrace();
            LogUtils.e("异常信息-----------------" + e.toString());
        }

    }
}
