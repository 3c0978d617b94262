package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Shows an invoice-check web page inside a WebView that stays hidden while it loads, reshapes the
 * page with injected JavaScript, and then reveals it so the user types into the site's own fields.
 * onCreate sets up the WebView through initSetting and registers InJavaScriptLocalObj as
 * window.local_obj. It also installs a WebViewClient whose onPageFinished hides page parts, strips
 * onblur handlers and dismisses the progress dialog. Tapping verify triggers the page's query
 * button, pulls the code and number fields into fpdm and fphm through the bridge, and two seconds
 * later pulls the result table HTML into getContent. getContent opens LocalInvoiceResultActivity
 * with that HTML and both stored values, then finishes this screen.
 */
public class LocalInvoiceInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The page loaded in onCreate; every script in this class assumes this page's element ids and
     * nested-table layout.
     */
    private String url = "http://www.bjtax.gov.cn/ptfp/fpindex.jsp";
    private EditText mCheckCodeEt;
    private EditText mDateEt;
    private EditText mNumberEt;
    private EditText mDmEt;
    private ImageView mCodeIv;
    private Button mVerifyBtn;
    private WebView mWebView;
    private TextView mIntroduceTv;
    /**
     * Filled by ButterKnife.bind in onCreate, which must run before initToolBar reads these two
     * fields.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private RelativeLayout mRlBaseTitle;
    private ImageView mIvBack;
    private TextView mTvSave;
    private ImageView mIvLocation;
    private RelativeLayout mRlJump;
    private ImageView mIvJump;
    private TextView mTvJump;
    private LinearLayout mLlLocation;
    private ImageView mIvArrow;
    private TextView mTvShaixuan;
    /**
     * Set on bridge threads by getFPDM and getFPHM and read on the UI thread when getContent
     * builds the result intent; null until verify is pressed.
     */
    private String fpdm;
    private String fphm;
    /**
     * Screen width in pixels, used only to compute the initial horizontal scroll offset.
     */
    private int mWidth;
    private boolean firstload = true;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_invoice_input);
        ButterKnife.bind(this);
        // initView assigns mWebView, so it must run before initSetting and every WebView call
        // below.
        initView();
        initToolBar(mToolbar, mTvTitle, true, "地方发票查验", R.mipmap.iv_back);
        initSetting();
        // Registered before loadUrl so page scripts can reach window.local_obj; the name must
        // match the javascript: strings in onClick.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        progressDialog.show();
        // Kept invisible while the raw page loads; onPageFinished makes it visible only after its
        // restyling scripts are queued.
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.loadUrl(url);
        mWebView.setVisibility(View.INVISIBLE);
        mWebView.setScrollContainer(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        Log.e("LocalInvoiceInputActivi", "mWidth:" + mWidth);
        // Integer division runs first: a 1080-pixel screen gives 1080 / 3 * 2 - 50 = 670, and a
        // 1000-pixel one gives 333 * 2 - 50 = 616 pixels of horizontal shift.
        mWebView.scrollBy(mWidth / 3 * 2 - 50, 0);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_MOVE consumes drags, so the user cannot scroll away
                // from the set offset, while taps still reach the page.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // For fpdm and fpmm a value is set, the field's onblur handler runs, and the field
                // is emptied; for fphm the field is emptied before its onblur runs. The handlers
                // are removed later in this method, so these are the only onblur calls this code
                // makes.
                view.loadUrl("javascript:(function(){document.getElementById('fpdm').value='111001681012';})()");
                view.loadUrl("javascript:(function(){document.getElementById('fpdm').onblur();})()");
                view.loadUrl("javascript:(function(){document.getElementById('fpdm').value='';})()");
                view.loadUrl("javascript:(function(){document.getElementById('fphm').value='24507231';})()");
                view.loadUrl("javascript:(function(){document.getElementById('fphm').value='';})()");
                view.loadUrl("javascript:(function(){document.getElementById('fphm').onblur();})()");
                view.loadUrl("javascript:(function(){document.getElementById('fpmm').value='62200444';})()");
                view.loadUrl("javascript:(function(){document.getElementById('fpmm').onblur();})()");
                view.loadUrl("javascript:(function(){document.getElementById('fpmm').value='';})()");

                view.loadUrl("javascript:(function(){document.getElementById('span3').style.marginRight='100';})()");
                // These scripts find elements by position, such as the first td of the first table
                // nested in the second table, so a change in the site's markup makes them hide
                // other elements or fail inside the page script.
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('table')[0].getElementsByTagName('td')[0].style.display='none';})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('iframe')[0].style.display='none';})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('iframe')[1].style.display='none';})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('div')[1].style.display = 'none';})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('div')[2].style.display = 'none';})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('table')[0].getElementsByTagName('tbody')[0].getElementsByTagName('tr')[14].style.display='none';})()");
                Log.e("LocalInvoiceInputActivi", "mWebView.getContentHeight():" + mWebView.getContentHeight());

                // Removes the first font element in the second, third and fourth rows of that
                // cell, one script per row.
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('table')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[1].getElementsByTagName('tr')[1].getElementsByTagName('font')[0].remove();})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('table')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[1].getElementsByTagName('tr')[2].getElementsByTagName('font')[0].remove();})()");
                view.loadUrl("javascript:(function(){document.getElementsByTagName('table')[1].getElementsByTagName('table')[0].getElementsByTagName('tbody')[0].getElementsByTagName('td')[1].getElementsByTagName('tr')[3].getElementsByTagName('font')[0].remove();})()");
                // With onblur stripped, leaving a field no longer runs the page's own handler for
                // it.
                view.loadUrl("javascript:(function(){document.getElementById('fpdm').removeAttribute('onblur');})()");
                view.loadUrl("javascript:(function(){document.getElementById('fphm').removeAttribute('onblur');})()");
                view.loadUrl("javascript:(function(){document.getElementById('fpmm').removeAttribute('onblur');})()");
                // The page's query button cxan and the cz element are hidden; onClick still calls
                // cxan's onclick directly.
                view.loadUrl("javascript:(function(){document.getElementById('cxan').style.display='none';})()");
                view.loadUrl("javascript:(function(){document.getElementById('cz').style.display='none';})()");

                // Ends the wait begun in onCreate, and the view is revealed only after all the
                // scripts above have been queued.
                progressDialog.dismiss();
                mWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up the views that ButterKnife does not bind and sets this activity as click listener
     * on the verify button, the code image and the introduce text.
     */
    private void initView() {
        mCheckCodeEt = (EditText) findViewById(R.id.check_code_et);
        mDateEt = (EditText) findViewById(R.id.date_et);
        mNumberEt = (EditText) findViewById(R.id.number_et);
        mDmEt = (EditText) findViewById(R.id.dm_et);
        mCodeIv = (ImageView) findViewById(R.id.code_iv);
        mVerifyBtn = (Button) findViewById(R.id.verify_btn);
        mWebView = (WebView) findViewById(R.id.webview);
        mVerifyBtn.setOnClickListener(this);
        mCodeIv.setOnClickListener(this);
        mIntroduceTv = (TextView) findViewById(R.id.introduce_tv);
        mIntroduceTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.introduce_tv:
                Intent introduceIntent = new Intent(this, IntroduceActivity.class);
                introduceIntent.putExtra("type", "local");
                startActivity(introduceIntent);
                break;
            case R.id.verify_btn:
                // Shown here and dismissed in getContent on the UI thread once the delayed read
                // comes back.
                progressDialog.show();
                // Runs the page's query handler, then asks the page for the fpdm and fphm field
                // values, which the bridge stores in the matching fields before the delayed read.
                mWebView.loadUrl("javascript:(function(){document.getElementById('cxan').onclick();})()");
                Intent intent = new Intent(this, LocalInvoiceResultActivity.class);
                mWebView.loadUrl("javascript:window.local_obj.getFPDM(document.getElementById('fpdm').value);");
                mWebView.loadUrl("javascript:window.local_obj.getFPHM(document.getElementById('fphm').value);");
                // The two-second delay gives the page's query time to fill the result table;
                // getContent receives whatever that table holds when the delay ends.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Reads the inner HTML of the first tbody nested in the document's first
                        // tbody and hands it to getContent on a bridge thread.
                        mWebView.loadUrl("javascript:window.local_obj.getContent(document.getElementsByTagName('tbody')[0].getElementsByTagName('tbody')[0].innerHTML);");


                    }
                }, 2000);
                break;

        }
    }

    /**
     * Checks the four inputs in order and stops at the first empty one after its toast, so at most
     * one message shows per call; trimming makes whitespace-only input count as empty.
     */
    private void submit() {
        // validate
        String checkCode = mCheckCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(checkCode)) {
            ToastUtil.showToast(this, "校验码后6位");
            return;
        }
        String date = mDateEt.getText().toString().trim();
        if (TextUtils.isEmpty(date)) {
            ToastUtil.showToast(this, "日期不能为空");
            return;
        }
        String number = mNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast(this, "发票号码");
            return;
        }
        String dm = mDmEt.getText().toString().trim();
        if (TextUtils.isEmpty(dm)) {
            ToastUtil.showToast(this, "发票代码");
            return;
        }

    }

    /**
     * JavaScript must be on for every javascript: URL and bridge call in this class; zoom is
     * turned off in all three settings.
     */
    private void initSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        // 缩放操作
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        // 其他细节操作
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Remote debugging of the page is enabled only for debuggable builds on API 19 and above,
        // where this method exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Sends a synthetic tap at pixel (500, 30) in WebView coordinates as a down and an up event
     * sharing one downTime, then recycles both because obtain takes them from a pool.
     */
    private void emulatorTouch() {
        //利用MotionEvent对象，生成event
        int x = 500;
        int y = 30;
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, x, y, 0);
        mWebView.onTouchEvent(downEvent);
        mWebView.onTouchEvent(upEvent);
        Log.e("LocalInvoiceInputActivi", "what???");
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * Downloads the URL in params[0] to a .jpg in the app cache directory on a background thread,
     * asks the media scanner to index it, and shows the outcome text as a toast.
     */
    class SaveImage extends AsyncTask<String, Void, String> {
        // 保存到本地
        @Override
        protected String doInBackground(String... params) {
            String result;

            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcard);
                if (!file.exists()) {
                    file.mkdirs();
                }
                int idx = params[0].lastIndexOf(".");
                String ext = params[0].substring(idx);
                // The name is the current time in milliseconds with a fixed .jpg suffix, whatever
                // extension the URL has.
                String fileName = new Date().getTime() + ".jpg";
                file = new File(getCacheDir(), fileName);

                InputStream inputStream = null;
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                result = "保存成功!";
                // 其次把文件插入到系统图库
                MediaScannerConnection.scanFile(LocalInvoiceInputActivity.this, new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("result ", "onScanCompleted" + path);
                            }
                        });
            } catch (Exception e) {
                Log.e("LocalInvoiceInputActivi", "error:" + e.getMessage());
                result = "保存失败！";

            }
            return result;
        }

        /**
         * Runs on the UI thread with the text doInBackground returned.
         */
        @Override
        protected void onPostExecute(String result) {
            ToastUtil.showToast(LocalInvoiceInputActivity.this, result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView once the activity is gone.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            Log.e("HTML", html);

            Log.e("LocalInvoiceInputActivi", "InJavaScriptLocalObj-----" + html);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        @JavascriptInterface
        public void getContent(String content) {
            Log.e("LocalInvoiceInputActivi", "content:" + content);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Hides the page's boxLayer and bgLayer overlays, passes the result HTML and
                    // both stored values to LocalInvoiceResultActivity, and finishes so that back
                    // skips this screen.
                    progressDialog.dismiss();
                    mWebView.loadUrl("javascript:(function(){document.getElementsByClassName('boxLayer')[0].style.display='none';})()");
                    mWebView.loadUrl("javascript:(function(){document.getElementsByClassName('bgLayer')[0].style.display='none';})()");
                    Intent intent = new Intent(LocalInvoiceInputActivity.this, LocalInvoiceResultActivity.class);
                    intent.putExtra("content", content);
                    intent.putExtra("fpdm",fpdm);
                    intent.putExtra("fphm",fphm);
                    startActivity(intent);
                    finish();

                }
            });
        }

        @JavascriptInterface
        public void getImgValue(String value) {
            Log.e("LocalInvoiceInputActivi", "value:" + value);
            value.replace("data:image/png;base64,", "");
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    String saveDir = Environment.getExternalStorageDirectory().getPath();

                    Log.e("yy", "path=" + saveDir);
                    String fileName = System.currentTimeMillis() + ".jpg";
                }
            });

        }

        /**
         * Stores the page's fphm value for getContent; called by the script queued in the verify
         * case.
         */
        @JavascriptInterface
        public void getFPHM(String string) {
            Log.e("LocalInvoiceInputActivi", "InJavaScriptLocalObj-----" + string);
              fphm=string;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });


        }
        /**
         * Stores the page's fpdm value for getContent; called by the script queued in the verify
         * case.
         */
        @JavascriptInterface
        public void getFPDM(String string) {
            Log.e("LocalInvoiceInputActivi", "InJavaScriptLocalObj-----" + string);
            fpdm=string;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                }
            });
        }
    }
}
