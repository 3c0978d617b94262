/*
 * Shows a local invoice check result by loading a bundled HTML page into a WebView, inserting
 * table markup passed in the intent, and then reading fields back through a JavaScript bridge.
 * onCreate sets up the views and settings and registers the bridge as local_obj. onPageFinished
 * writes the content into the page and queues scripts that call getFPDM, getFPHM, getFPMM and
 * getKPDW. The bridge methods store values in the activity's fpdm, fphm and fpmm fields. getFPMM
 * reveals the page, while getFPHM takes a snapshot one second later, which saveImage writes to
 * storage and uploads through saveInvoiceInfo. Bridge methods are called off the UI thread, so
 * their UI work is posted with runOnUiThread.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.util.ImageUtil;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.library.okgo.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 本地发票核验结果页
 */

public class LocalInvoiceResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to handle the user list returned from the sync
     * screen.
     */
    public static final int SYNC_REQUEST_CODE = 1;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private WebView mWebView;
    private RelativeLayout mRlBaseTitle;
    private ImageView mIvBack;
    private TextView mIntroduceTv;
    private ImageView mIv;
    private LinearLayout mBottom;
    private TextView mContinueTv;
    private TextView mSyncTv;
    /**
     * The injected scripts expect this page to have a tbody nested inside its first tbody, and an
     * element with id imgDiv that holds an img.
     */
    private String url = "file:///android_asset/localResult.html";
    private String content = "";  //传入的发票表格内容
    /**
     * Built from content and placed between single quotes inside a javascript: URL. Any single
     * quote left in it would end the JS string early, which is why quotes are replaced.
     */
    private String mCleanContent;
    /**
     * fpdm and fphm start from intent extras and are later overwritten by bridge callbacks that
     * read the page's cells. fpmm is set only by getFPMM.
     */
    private String fpdm;
    private String fphm;
    private String fpmm;
    private TextView mResultTv;
    private LinearLayout mLlLocation;
    private ImageView mIvArrow;
    private TextView mResultInfoTv;
    private ImageView mIvLocation;
    private RelativeLayout mRlJump;
    private ImageView mIvJump;
    private TextView mTvJump;
    private TextView mTvShaixuan;
    private TextView mTvSave;
    /**
     * Has length 1, so the invoiceIds.length > 0 check in onActivityResult always passes.
     */
    private String[] invoiceIds = new String[1];

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw has to be called before any WebView is created, so it comes
        // before setContentView. It lets the snapshot capture the whole document instead of only
        // the visible part.
        if (Build.VERSION.SDK_INT >= 21) {//截图需要绘制整个页面
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_invoice_result);
        ButterKnife.bind(this);
        initView();
        initToolBar(mToolbar, mTvTitle, true, "发票验证", R.mipmap.iv_back);
        // The dialog stays up and the WebView stays hidden until the getFPMM callback runs, so the
        // user never sees the page before its content is filled in.
        progressDialog.show();
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.loadUrl(url);
        initSetting();
        // Every injected script calls the bridge as window.local_obj, so this name must match
        // those scripts.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // The content extra is required, because the replace calls below dereference it directly.
        content = getIntent().getStringExtra("content");
        fpdm = getIntent().getStringExtra("fpdm");
        fphm = getIntent().getStringExtra("fphm");
        //去掉制表符和换行，单引号换成双引号，以便嵌入JS字符串
        mCleanContent = content.replace("\t", "").replace("\n", "").replace("'", "\"");
        Log.e("LocalInvoiceResultActiv", "fpdm:" + fpdm);
        Log.e("LocalInvoiceResultActiv", "fphm:" + fphm);
        Log.e("LocalInvoiceResultActiv", "content:" + mCleanContent);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                //将传入的表格内容写入tbody
                if (!TextUtils.isEmpty(mCleanContent)) {
                    // For example, if mCleanContent is <tr><td>a</td></tr>, the page runs
                    // innerHTML='<tr><td>a</td></tr>' on the nested tbody. Empty content leaves
                    // the page's own table in place.
                    view.loadUrl("javascript:(function(){document.getElementsByTagName('tbody')[0].getElementsByTagName('tbody')[0].innerHTML='" + mCleanContent + "';})()");
                }
                //延迟获取图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the page finishes loading, which gives the page's
                        // own getImg time to fill imgDiv before the second call reads the src of
                        // its first img.
                        view.loadUrl("javascript:getImg()");
                        //图片数据无法立即获取，需要等到网页完全加载完
                        view.loadUrl("javascript:window.local_obj.getImgValue(document.getElementById('imgDiv').getElementsByTagName('img')[0].src);");
                    }
                }, 1000);

                //获得票据的各个字段信息
                view.loadUrl("javascript:window.local_obj.getFPDM(document.getElementsByTagName('tbody')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[3].innerHTML);");
                // These scripts are queued after the injection above, so they read the inserted
                // cells. They take td elements 3, 5, 7 and 9 of the nested tbody, so that table
                // needs at least ten cells in this order.
                view.loadUrl("javascript:window.local_obj.getFPHM(document.getElementsByTagName('tbody')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[5].innerHTML);");
                view.loadUrl("javascript:window.local_obj.getFPMM(document.getElementsByTagName('tbody')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[7].innerHTML);");
                view.loadUrl("javascript:window.local_obj.getKPDW(document.getElementsByTagName('tbody')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[9].innerHTML);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 带 JS 接口的页面只打开应用自带的页面，外部链接不在此打开
                if (url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                }
                // Returning true means the WebView never follows a link on its own. Asset URLs are
                // loaded again explicitly, and any other URL is dropped.
                return true;
            }
        });
    }

    private void initView() {
        // Must run before initSetting and before the bridge and client are set up in onCreate,
        // since both of those use mWebView.
        mWebView = (WebView) findViewById(R.id.webview);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIntroduceTv = (TextView) findViewById(R.id.introduce_tv);
        mIntroduceTv.setOnClickListener(this);
        mIv = (ImageView) findViewById(R.id.iv);
        mIv.setOnClickListener(this);
        mContinueTv = (TextView) findViewById(R.id.continue_tv);
        mContinueTv.setOnClickListener(this);
        mSyncTv = (TextView) findViewById(R.id.sync_tv);
        mSyncTv.setOnClickListener(this);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        mBottom.setOnClickListener(this);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        mResultTv.setOnClickListener(this);
        mResultInfoTv = (TextView) findViewById(R.id.result_info_tv);
        mResultInfoTv.setOnClickListener(this);
    }

    /**
     * WebView 设置
     */
    private void initSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);   //允许执行JavaScript
        webSettings.setUseWideViewPort(true);  //支持viewport
        webSettings.setLoadWithOverviewMode(true);  //页面缩放至屏幕宽度
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);   //设置显示缩放按钮 支持缩放
        webSettings.setDisplayZoomControls(false);  //设置隐藏缩放控件
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);   //是否启用Dom存储API功能
        webSettings.setGeolocationEnabled(true);   //配置定位
        // FLAG_DEBUGGABLE is set only for debuggable builds, so remote inspection of page contents
        // stays off in release builds.
        if (Build.VERSION.SDK_INT >= 19  //调试版本启用WebView调试模式
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置 JavaScript 是否可以打开窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    /**
     * @param
     * @description 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.introduce_tv://说明
                Intent introduceIntent = new Intent(this, IntroduceActivity.class);
                introduceIntent.putExtra("type", "local_result");
                startActivity(introduceIntent);
                break;
            // Finishes after starting the input screen, so pressing back there does not return to
            // this result.
            case R.id.continue_tv://继续验证
                startActivity(new Intent(this, LocalInvoiceInputActivity.class));
                finish();
                break;
            case R.id.sync_tv://同步
                ToastUtil.showToast(getApplicationContext(), "同步功能后续开放");
                break;
        }
    }

    /**
     * 保存发票信息接口
     **/
    public void saveInvoiceInfo(String userId, String code, String number, String type, String classify, String checkCode, Double money, Double totalMoney, String password, String passenger, String billingDate, String resultNumber, String companyName, String taxNum, String bankName, String bankNo, final File imgFile) {
        // Passes every argument on to serverDao. Only onSuccess is overridden: it dismisses the
        // progress dialog and logs the response.
        serverDao.saveInvoiceInfo2(userId, code, number, type, classify, checkCode, money, totalMoney, password, passenger, billingDate, resultNumber, companyName, taxNum, bankName, bankNo, imgFile, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                Log.e("ResultActiivty", "json:" + s.toString());

            }
        });
    }

    /**
     * 将截图保存到外部存储并随发票信息一起上传
     */
    private void saveImage(Bitmap temBitmap) {
        String path = Environment.getExternalStorageDirectory().getPath();
        // The name comes from the current time in milliseconds, so each snapshot gets a new file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File f;
        try {
            // Saves the bitmap as a JPEG at quality 100 in the root of external storage.
            f = ImageUtil.saveImage(this, path, fileName, temBitmap, 100);
            HashMap<String, RequestBody> hashMap = new HashMap<>();
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), f);
            hashMap.put("file\";filename=\"" + f.getName(), imageBody);
            // fpdm is sent as code, fphm is sent as both number and resultNumber, and fpmm is sent
            // as password. The type is local, the classify value is other, both money values are
            // null, and userId is empty when there is no logged-in user.
            saveInvoiceInfo(getUser(this) == null ? "" : getUser(this).id, fpdm, fphm, "local", "other", "", null, null, fpmm, "", "", fphm, "", "", "", "", f);
        } catch (IOException e) {
            // If saving fails, the error is only printed and no upload is made.
            e.printStackTrace();
        }
    }

    /**
     * 处理同步页面返回的用户列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the result code first, then the request code, so only successful results are
        // looked at.
        switch (resultCode) {
            case RESULT_OK:

                switch (requestCode) {
                    case SYNC_REQUEST_CODE:
                        progressDialog.show();
                        if (invoiceIds.length > 0) {
                            // The returned intent must carry a syncUserIds list. Each id in it is
                            // only logged.
                            ArrayList<String> syncUserIds = data.getStringArrayListExtra("syncUserIds");
                            //列表转数组
                            String[] array = new String[syncUserIds.size()];
                            syncUserIds.toArray(array);
                            for (int i = 0; i < array.length; i++) {
                                String syncUserId = array[i];
                                Log.e("yy", "syncUserId=" + syncUserId);
                            }
                        }
                        break;
                }
                break;
                default:
                    break;
        }
    }

    /**
     * 供页面JS回调的接口对象
     */

    final class InJavaScriptLocalObj {
        /**
         * 若外部方法不添加@JavascriptInterface注解，是无法在js中使用的
         *
         * @param html
         */
        @JavascriptInterface
        public void showSource(String html) {
            Log.e("HTML", html);
            Log.e("LocalInvoiceResultActiv", "InJavaScriptLocalObj-----" + html);
            // The posted runnable is empty, so showSource does nothing but log.
            LocalInvoiceResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        /**
         * 获得发票代码
         *
         * @param value
         */
        @JavascriptInterface
        public void getFPDM(String value) {
            Log.e("LocalInvoiceResultActiv", "InJavaScriptLocalObj-----" + value);
            // Runs on the bridge thread and overwrites the code taken from the intent with the
            // text of cell 3.
            fpdm = value;
            LocalInvoiceResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * 获得发票号码
         *
         * @param value
         */
        @JavascriptInterface
        public void getFPHM(final String value) {
            Log.e("LocalInvoiceResultActiv", "InJavaScriptLocalObj-----" + value);
            // Each call stores the number and schedules one snapshot and upload, so calling it
            // twice would upload twice.
            fphm = value;
            //保存截屏
            LocalInvoiceResultActivity.this.runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    // The Handler is created inside runOnUiThread, so the delayed snapshot runs on
                    // the main thread, one second after the callback, to let the page finish
                    // drawing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Draws the WebView into a bitmap. This captures the full document
                            // only because enableSlowWholeDocumentDraw was called in onCreate.
                            Bitmap mCurrentBitmap = ImageUtil.snapshotView(LocalInvoiceResultActivity.this, mWebView);
                            saveImage(mCurrentBitmap);
                        }
                    }, 1000);
                }
            });
        }

        /**
         * 获得验证码
         *
         * @param value
         */
        @JavascriptInterface
        public void getFPMM(final String value) {
            Log.e("LocalInvoiceResultActiv", "InJavaScriptLocalObj-----" + value);
            fpmm = value;
            LocalInvoiceResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the page and closes the loading dialog that onCreate opened, once the
                    // cell read by this callback has come back.
                    mWebView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
            });
        }

        /**
         * 获得开票单位
         *
         * @param value
         */
        @JavascriptInterface
        public void getKPDW(String value) {
            // The value read from cell 9 is only logged and is not stored in any field.
            Log.e("LocalInvoiceResultActiv", "InJavaScriptLocalObj-----" + value);
            LocalInvoiceResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }
}
