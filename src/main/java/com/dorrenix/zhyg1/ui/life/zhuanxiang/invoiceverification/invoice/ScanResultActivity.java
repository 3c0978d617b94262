/*
 * Runs the invoice verification page at VERIFICATION_URL inside a WebView and drives it with
 * injected JavaScript. The invoice code, number and date come either from a comma-separated scan
 * result or from manual input, and they are written into the page's form. The page's captcha image
 * and prompts come back through the local_obj bridge into native views. When a page finishes
 * loading, the form is filled and, 500 ms later, the captcha and the check-code/amount label are
 * read. Verify submits the typed captcha, and one second later the popup message and the first
 * iframe's body are read; non-empty content opens the result screen. codeString, numberString,
 * dateString and checkCode are shared by the page-load handler, the click handlers and the bridge
 * callbacks.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The mode is fixed by the "result" extra: the value "shuru" selects manual entry, and any other
 * value is parsed as scanned fields.
 */
public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    private ImageView mIvLocation, mIvJump, mIvBack, mIvArrow, mCodeIv;
    private TextView mCode, mCodeTv, mNumber, mNumberTv, mDate, mDateTv, mCheckcode1,
            mCode1, mNumber1, mDate1, mTvShaixuan, mTvJump, mVerRefreshTv, mCodeInfoTv;
    private Button mBtn, mBtnVerify;
    private EditText mCheckCodeEt, mDateEt, mNumberEt, mDmEt, mCodeEt, moneyEt;
    private LinearLayout mDateLl, mNumberLl, mCodeLl, mLlLocation, moneyll;
    LinearLayout mCheckcodeLl;
    private RelativeLayout mTvRl, mEtRl, mRlBaseTitle, mRlJump;
    private WebView mWebview;
    private TextView introduceTv;
    //跳转链接
    private static final String VERIFICATION_URL = "https://inv-veri.chinatax.gov.cn";
    //提示框
    private AlertDialog mAlertDialog;
    //发票代码、发票号码、开票日期、校验码
    private String codeString = "", numberString = "", dateString = "", checkCode = "";
    //逻辑判断
    private String mMoney;
    /**
     * mDateS is today's date as yyyyMMdd, assembled after dealData; mMonthS and mDayS are its
     * zero-padded parts.
     */
    private String mDateS, mMonthS, mDayS;
    /**
     * The invoice date parsed by dealData from an 8-character dateString; these keep their
     * previous values, 0 at first, when the date has any other length.
     */
    private int mFpYear, mFpMonth, mFpDay;
    /**
     * Today's year, month from 1 to 12, and day, refreshed by each dealData call.
     */
    private int mYear, mMonth, mDay;
    /**
     * mCodeImgString holds the captcha img src as received; mCodeInfo holds the last label text
     * read from the page's 'context' element, which selects check code versus amount.
     */
    private String mCodeImgString, mCodeInfo;
    private String userId;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread;
     * onDestroy empties its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Scanned fields in their original order; the list stays empty in manual mode, and
     * getCheckCodeInfo uses that to tell the modes apart.
     */
    private List<String>  numberList= new ArrayList<>();
    /**
     * The raw "result" extra; it is null when the intent carries none.
     */
    private String mContent;
    /**
     * Copies the array into a new mutable ArrayList in the same order; an empty array yields an
     * empty list.
     */
    public static <E> List<E> arrayToList(E[] array) {
        List<E> transferedList = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            transferedList.add(array[i]);
        }
        return transferedList;
    }
    /**
     * ButterKnife.bind must run before initToolBar, which reads the bound mToolbar and mTvTitle.
     * The bridge is added before loadUrl so that the loaded page can call window.local_obj.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vad_verification);
        ButterKnife.bind(this);

        initView();
        initToolBar(mToolbar, mTvTitle, true, "增值税发票查验", R.mipmap.iv_back);
        mContent = getIntent().getStringExtra("result");
        Log.e("ScanResultActivity", "content: " + mContent);

        // One dialog is shared by the bridge callbacks, so a new message replaces the previous one
        // instead of stacking.
        mAlertDialog = new AlertDialog.Builder(this).create();
        initSetting();
        //JS交互
        mWebview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        mWebview.loadUrl(VERIFICATION_URL);
         // 判断是手工录入还是扫描二维码
        if (!TextUtils.isEmpty(mContent)&&mContent.equals("shuru")){
            // Manual mode shows the input panel and hides the scanned-value panel; the shared
            // strings stay empty until verify or refresh reads the inputs.
            mTvRl.setVisibility(View.GONE);
            mEtRl.setVisibility(View.VISIBLE);
         } else {
            mTvRl.setVisibility(View.VISIBLE);
            mEtRl.setVisibility(View.GONE);
            // Scan mode splits the content on commas and reads fields by index: 2 is the invoice
            // code, 3 the number, 4 the amount, 5 the date and 6 the check code, so the get calls
            // below need at least seven fields.
            String[] numStr =mContent.split(",");
            numberList=arrayToList(numStr);
            Log.e("ScanResultActivity", "numberList.size():" + numberList.size());
             StringBuilder date = new StringBuilder(numberList.get(5));
             // Inserting at 6 before 4 keeps the second offset valid: "yyyyMMdd" becomes
             // "yyyyMM-dd" and then "yyyy-MM-dd". The result is only logged, while dateString
             // keeps the undashed form.
             date.insert(6, "-");
             date.insert(4, "-");
             Log.e("ScanResultActivity", "date:" + date.toString());
            // The scanned values are shown first and then read back, trimmed, into the shared
            // strings that the page-load handler writes into the form.
            mCodeTv.setText(numberList.get(2));
            mNumberTv.setText(numberList.get(3));
            mDateTv.setText(numberList.get(5));
            codeString =mCodeTv.getText().toString().trim();
            numberString=mNumberTv.getText().toString().trim();
            dateString=mDateTv.getText().toString().trim();
            // Only the last six characters are kept, and Math.max lets a shorter field through
            // whole; for example, a 20-character field yields its characters 14 to 19.
            if (!TextUtils.isEmpty(numberList.get(6))) {
                checkCode = numberList.get(6).substring(Math.max(0, numberList.get(6).length() - 6), numberList.get(6).length());
            }
        }

            mWebview.setWebViewClient(new WebViewClient() {
                // This handler runs after every page load, including the reload in verCodeRefresh,
                // so the form is refilled from the current shared strings each time.
                // JSONObject.quote turns each value into an escaped, quoted JavaScript string
                // literal, so quotes or backslashes in the input cannot break the injected script.
                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    Log.e("ScanResultActivity", "finish" + url);
                    Log.e("ScanResultActivity", "codestring" + codeString);
                    // 输入发票代码
                    view.loadUrl("javascript:(function(){document.getElementById('fpdm').value=" + JSONObject.quote(codeString) + ";})()");
                    // 输入发票号码
                    view.loadUrl("javascript:(function(){document.getElementById('fphm').value=" + JSONObject.quote(numberString) + ";})()");
                    //输入开票日期
                    view.loadUrl("javascript:(function(){document.getElementById('kprq').value=" + JSONObject.quote(dateString) + ";})()");
                    //触发输入框的失去焦点和按键事件
                    mWebview.loadUrl("javascript:(function(){document.getElementById('fpdm').blur();})()");
                    mWebview.loadUrl("javascript:(function(){document.getElementById('fpdm').keyup();})()");
                    mWebview.loadUrl("javascript:(function(){document.getElementById('fphm').blur();})()");
                    mWebview.loadUrl("javascript:(function(){document.getElementById('fphm').keyup();})()");

                    mWebview.loadUrl("javascript:(function(){document.getElementById('fpdmjy').style.display='none';})()");
                    if (mWebview != null) {
                        // The 500 ms delay lets the page settle before its captcha prompt, captcha
                        // img src and 'context' label are read; each result arrives asynchronously
                        // in getCodeTip, getImgValue and getCheckCodeInfo.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //显示校验码提示
                                mWebview.loadUrl("javascript:window.local_obj.getCodeTip(document.getElementById('yzminfo').innerHTML);");
                                //显示验证码
                                mWebview.loadUrl("javascript:window.local_obj.getImgValue(document.getElementById('yzm_img').src);");
                                //显示校验码、发票金额
                                mWebview.loadUrl("javascript:window.local_obj.getCheckCodeInfo(document.getElementById('context').innerHTML);");
                            }
                        }, 500);
                    }
                }

                // Every navigation is loaded in this same WebView rather than handed to another
                // app; returning true tells WebView that the app handled it.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("ScanResultActivity", "shouldOverrideUrlLoading");
                    view.loadUrl(url);
                    return true;
                }

                // Certificate errors get the default WebViewClient handling.
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
        }

    /**
     * JavaScript must be enabled for both the injected javascript: URLs and the local_obj bridge
     * calls used throughout this class.
     */
    private void initSetting() {
        //设置WebView浏览模式
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置webView是否支持缩放
        webSettings.setSupportZoom(false);
        //控制内置缩放机制
        webSettings.setBuiltInZoomControls(false);
        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        //打开本地缓存功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //调试版本的调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // setWebContentsDebuggingEnabled exists only from API 19, hence the version check, and
            // it is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //支持js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Must run before any bridge callback arrives, since those callbacks write into mCodeIv,
     * mCodeEt and the check-code and amount rows found here.
     */
    private void initView() {
        mWebview = (WebView) findViewById(R.id.webview);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mDate = (TextView)findViewById(R.id.date);
        mDateTv = (TextView) findViewById(R.id.date_tv);
        mNumber = (TextView)findViewById(R.id.number);
        mNumberTv = (TextView)findViewById(R.id.number_tv);
        mCode = (TextView)findViewById(R.id.code);
        mCodeTv = (TextView)findViewById(R.id.code_tv);
        mTvRl = (RelativeLayout)findViewById(R.id.tv_rl);
        mCheckcode1 = (TextView)findViewById(R.id.checkcode_1);
        mCheckCodeEt = (EditText)findViewById(R.id.check_code_et);
        mDate1 = (TextView)findViewById(R.id.date_1);
        mDateEt = (EditText)findViewById(R.id.date_et);
        mDateLl = (LinearLayout)findViewById(R.id.date_ll);
        mNumber1 = (TextView)findViewById(R.id.number_1);
        mNumberEt = (EditText)findViewById(R.id.number_et);
        mNumberLl = (LinearLayout)findViewById(R.id.number_ll);
        mCode1 = (TextView)findViewById(R.id.code_1);
        mDmEt = (EditText)findViewById(R.id.dm_et);
        mCodeLl=(LinearLayout)findViewById(R.id.code_ll);
        mEtRl=(RelativeLayout)findViewById(R.id.et_rl);
        mCodeIv = (ImageView) findViewById(R.id.code_iv);
        mCodeIv.setOnClickListener(this);
        mVerRefreshTv = (TextView) findViewById(R.id.ver_refresh_tv);
        mCodeInfoTv = (TextView)findViewById(R.id.code_info_tv);
        mCodeEt= (EditText) findViewById(R.id.code_et);
        mBtnVerify = (Button) findViewById(R.id.btn_verify);
        mBtn = (Button) findViewById(R.id.btn);
        introduceTv = (TextView)findViewById(R.id.introduce_et);
        mCheckcodeLl=(LinearLayout)findViewById(R.id.checkcode_ll);
        moneyll=(LinearLayout)findViewById(R.id.money_ll);
        moneyEt=(EditText)findViewById(R.id.money_et);
        // This activity handles clicks on the captcha image, the refresh text, the introduction
        // text and both buttons; onClick dispatches on the view id.
        introduceTv.setOnClickListener(this);
        mBtnVerify.setOnClickListener(this);
        mVerRefreshTv.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.code_iv:
                // 验证码刷新
                verCodeRefresh();
                break;
            case R.id.ver_refresh_tv:
                // 验证码刷新
                verCodeRefresh();
                break;
            // In manual mode, verify first copies the typed values into the shared strings and
            // validates them in order; each failure shows a dialog, and break leaves the switch
            // without submitting. Scan mode goes straight to the date checks.
            case R.id.btn_verify:
                if (!TextUtils.isEmpty(mContent)&&mContent.equals("shuru")){
                    codeString = mDmEt.getText().toString().trim();
                    numberString=mNumberEt.getText().toString().trim();
                    dateString=mDateEt.getText().toString().trim();
                    checkCode=mCheckCodeEt.getText().toString().trim();
                    Log.e("ScanResultActivity", "datastring" + dateString);
                    if (TextUtils.isEmpty(codeString)){
                        new AlertDialog.Builder(this).setMessage("请输入发票代码").create().show();
                        break;
                    }
                    if (TextUtils.isEmpty(numberString)){
                        new AlertDialog.Builder(this).setMessage("请输入发票号码").create().show();
                        break;
                    }
                    if (TextUtils.isEmpty(dateString)){
                        new AlertDialog.Builder(this).setMessage("请输入发票日期").create().show();
                        break;
                    }
                    // The check code is required only when the label read into mCodeInfo asks for
                    // a check code; otherwise the amount input is used instead.
                    if ("校验码：".equals(mCodeInfo)&&TextUtils.isEmpty(checkCode)){
                        new AlertDialog.Builder(this).setMessage("请输入发票校验码").create().show();
                        break;
                    }
                    if (TextUtils.isEmpty(mCodeEt.getText().toString().trim())){
                        new AlertDialog.Builder(this).setMessage("请输入验证码").create().show();
                        break;
                    }
                }
                // Progress is closed by one of the rejections below, or later by getAlertMsg, or
                // by getContent when content arrives.
                progressDialog.show();
                dealData();
                //手机当前系统时间年月日
                mDateS = String.valueOf(mYear) + mMonthS + mDayS;
                Log.e("ScanResultActivity", "date__--" + mDateS);
                // Both dates are encoded as year*10000 + month*100 + day and subtracted, so a
                // value above 10000 means more than a year back. The same month and day one year
                // earlier gives exactly 10000 and passes, and one day earlier still gives 10001
                // and is rejected. Across months, today month 3 day 1 against last year month 2
                // day 28 gives 10000 + 100 - 27 = 10073. The same-day test matches only when
                // dateString is in yyyyMMdd form.
                if ((mYear - mFpYear) * 10000 + (mMonth - mFpMonth) * 100 + (mDay - mFpDay) > 10000) { // 早于一年前的今天
                    progressDialog.dismiss();
                    new AlertDialog.Builder(this).setMessage("不能查询一年前的发票").create().show();
                } else if (mDateS.equals(dateString)) {
                    progressDialog.dismiss();
                    new AlertDialog.Builder(this).setMessage("不能查询当天发票").create().show();
                } else {
                    //填入校验码或发票金额
                    mWebview.loadUrl("javascript:window.local_obj.getCheckCodeInfo(document.getElementById('context').innerHTML);");
                    //输入验证码并提交
                    mWebview.loadUrl("javascript:(function(){document.getElementById('yzm').value=" + JSONObject.quote(mCodeEt.getText().toString().trim()) + ";})()");
                    // checkfp is clicked only after the captcha value has been written, so the
                    // page submits the form as filled.
                    mWebview.loadUrl("javascript:(function(){document.getElementById('checkfp').click();})()");
                    // After 1000 ms the popup message and the first iframe's body are read, and
                    // getContent opens the result screen only if that body is non-empty. The null
                    // check covers a WebView already released in onDestroy.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebview != null) {
                                //提示信息
                                mWebview.loadUrl("javascript:window.local_obj.getAlertMsg(document.getElementById('popup_message').innerHTML);");
                                //查询所有frame中的内容(获取发票信息详细内容)
                                mWebview.loadUrl("javascript:window.local_obj.getContent(document.getElementsByTagName('iframe')[0].contentWindow.document.body.innerHTML);");
                            }
                        }
                    }, 1000);
                }
                break;
            case R.id.introduce_et:
                Intent intent = new Intent(ScanResultActivity.this, IntroduceActivity.class);
                intent.putExtra("type", "vat");
                startActivity(intent);
                break;
            default:
        }
    }

    //验证码刷新
    private void verCodeRefresh() {
        //刷新前模拟点击空白区域
        emulatorTouch();
        // Refresh applies the same input capture and date checks as verify. Only when they pass is
        // the page reloaded, which brings a new captcha through the page-load handler; progress is
        // then closed by getImgValue or by the check-message callbacks.
        progressDialog.show();
        // 手工录入时读取输入内容
        if (!TextUtils.isEmpty(mContent)&&mContent.equals("shuru")) {
            codeString = mDmEt.getText().toString().trim();
            numberString = mNumberEt.getText().toString().trim();
            dateString = mDateEt.getText().toString().trim();
            checkCode = mCheckCodeEt.getText().toString().trim();
            Log.e("ScanResultActivity", "datastring" + dateString);

        }
        dealData();
        //手机当前系统时间年月日
        mDateS = String.valueOf(mYear) + mMonthS + mDayS;
        Log.e("ScanResultActivity", "date__--" + mDateS);
        // The same one-year and same-day rules as in onClick.
        if ((mYear - mFpYear) * 10000 + (mMonth - mFpMonth) * 100 + (mDay - mFpDay) > 10000) { // 早于一年前的今天
            progressDialog.dismiss();
            new AlertDialog.Builder(this).setMessage("不能查询一年前的发票").create().show();
        } else if (mDateS.equals(dateString)) {
            progressDialog.dismiss();
            new AlertDialog.Builder(this).setMessage("不能查询当天发票").create().show();
        } else {
            // The typed captcha is cleared because the reload fetches a new image. The three
            // check-message reads are queued right after the reload call and pass the page's code,
            // number and date error texts to fpdmjy, fphmjy and kprqjy.
            Log.e("ScanResultActivity", "codeimg" + mCodeImgString);
            //重置输入的验证码
            mCodeEt.setText("");
            //重新加载URL
            mWebview.loadUrl(VERIFICATION_URL);
            //判断发票代码、发票号码、开票日期输入是否规范
            mWebview.loadUrl("javascript:window.local_obj.fpdmjy(document.getElementById('fpdmjy').innerHTML);");
            mWebview.loadUrl("javascript:window.local_obj.fphmjy(document.getElementById('fphmjy').innerHTML);");
            mWebview.loadUrl("javascript:window.local_obj.kprqjy(document.getElementById('kprqjy').innerHTML);");
        }
    }

    // 逻辑处理方法(提取公共代码)
    private void dealData() {
        //调用系统当前日期
        mYear = Calendar.getInstance().get(Calendar.YEAR);
        mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Calendar.MONTH is zero-based, hence the +1 above. The invoice date is parsed only when
        // dateString has exactly 8 characters, as yyyyMMdd; otherwise the mFp fields keep earlier
        // values, which start at 0 and then count as a very old date in the one-year check.
        // Non-digit characters make Integer.valueOf throw NumberFormatException.
        mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        //解析发票日期
        if (!TextUtils.isEmpty(dateString) && dateString.length() == 8) {
            // 发票年
            mFpYear = Integer.valueOf(dateString.substring(0, 4));
            //发票月
            mFpMonth =Integer.valueOf(dateString.substring(4, 6));
            //发票日
            mFpDay = Integer.valueOf(dateString.substring(6, 8));
        }
        //手机系统时间
        mMonthS = "";
        mDayS = "";
        // Zero-pads the month and day to two digits so that mDateS matches yyyyMMdd; for example,
        // month 3 and day 7 give "03" and "07".
        if (mMonth < 10) {
            mMonthS = "0" + mMonth;
        } else {
            mMonthS = "" + mMonth;
        }
        if (mDay < 10) {
            mDayS = "0" + mDay;
        } else {
            mDayS = "" + mDay;
        }
    }

    //将base64转换为Bitmap
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Decodes base64 text to bytes and then to an image. It returns null when Base64.decode
        // throws or the bytes are not a decodable image, and setting that null clears the captcha
        // view.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * mWebview is set to null after destroy so that the null checks in delayed tasks see it as
     * released. The shared dialog is dismissed so that its window is not left attached to a
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        // 页面加载完后延迟执行的任务不再访问已销毁的 WebView
        mHandler.removeCallbacksAndMessages(null);
        if (mWebview != null) {
            mWebview.destroy();
            mWebview = null;
        }
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    // 模拟点击WebView空白区域
    private void emulatorTouch() {
        // Synthesizes a tap at view coordinates (500, 30): a down and an up event sharing one
        // downTime, dispatched straight to the WebView.
        long downTime = SystemClock.uptimeMillis();
        //空白区域坐标
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 500, 30, 0);
        final MotionEvent upEvent = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 500, 30, 0);
        mWebview.onTouchEvent(downEvent);
        mWebview.onTouchEvent(upEvent);
        Log.e("ScanResultActivity","what???");
        // Obtained MotionEvents go back to the pool with recycle after dispatch and must not be
        // touched afterwards.
        downEvent.recycle();
        upEvent.recycle();
    }

    // JS交互回调
    final class InJavaScriptLocalObj {
        // 输出页面源码
        @JavascriptInterface
        public void showSource(String html) {
            Log.e("HTML", html);
            Log.e("ScanResultActivity", "InJavaScriptLocalObj-----" + html);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // 获取验证码
        @JavascriptInterface
        public void getImgValue(final String value) {
            // Bridge methods are called on a WebView background thread, not the UI thread, which
            // is why each one posts its view work through runOnUiThread.
            Log.e("ScanResultActivity", "value:" + value);
            mCodeImgString = value;
            // Strips the PNG data-URL prefix so that only the base64 payload reaches
            // stringtoBitmap; a src without that prefix passes through unchanged and may decode to
            // null.
            final String v = value.replace("data:image/png;base64,", "");
            // Closing progress here ends the wait that verCodeRefresh started, once the reloaded
            // page's captcha arrives.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    mCodeIv.setImageBitmap(stringtoBitmap(v));
                }
            });
        }


        // 获取提示语
        @JavascriptInterface
        public void getCodeTip(final String value) {
            Log.e("ScanResultActivity", "code tip:" + value);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The prompt arrives as HTML, so Html.fromHtml renders its markup into the
                    // hint instead of showing raw tags.
                    mCodeEt.setHint(Html.fromHtml(value));
                }
            });
        }

        // 获取校验码
        @JavascriptInterface
        public void getCheckCodeInfo(final String codeInfo) {
            Log.e("ScanResultActivity",codeInfo);
            // Stored off the UI thread; onClick reads it to decide whether a check code is
            // required.
            mCodeInfo = codeInfo;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty numberList means manual entry, so the values come from the
                    // check-code and amount inputs; in scan mode they are derived again from
                    // fields 6 and 4.
                    if(numberList!=null&&numberList.size() > 0){
                    if (!TextUtils.isEmpty(numberList.get(6))) {
                        checkCode = numberList.get(6).substring(Math.max(0, numberList.get(6).length() - 6), numberList.get(6).length()).trim();
                    }

                    if (!TextUtils.isEmpty(numberList.get(4))) {
                        mMoney = numberList.get(4).trim();
                    }
                    }else {
                        checkCode= mCheckCodeEt.getText().toString().trim();
                        mMoney = moneyEt.getText().toString().trim();
                    }
                    // The page's label decides what goes into its 'kjje' input: the check code
                    // when the label equals the check-code text, otherwise the amount. The unused
                    // row is made INVISIBLE rather than GONE, so it keeps its layout space.
                    if (mCodeInfo.equals("校验码：")) {
                        mCheckcodeLl.setVisibility(View.VISIBLE);
                        moneyll.setVisibility(View.INVISIBLE);
                        mWebview.loadUrl("javascript:(function(){document.getElementById('kjje').value=" + JSONObject.quote(checkCode) + ";})()");
                    } else {
                        moneyll.setVisibility(View.VISIBLE);
                        mCheckcodeLl.setVisibility(View.INVISIBLE);
                        mWebview.loadUrl("javascript:(function(){document.getElementById('kjje').value=" + JSONObject.quote(mMoney) + ";})()");
                    }
                }
            });
        }

        // 获取详细信息
        @JavascriptInterface
        public void getContent(final String content) {
            Log.e("ScanResultActivity", "content:" + content);
            // Empty content leaves this screen open and shows a retry toast instead of navigating.
            if (!TextUtils.isEmpty(content)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Passes the HTML and the queried fields to the result screen and finishes
                        // this one, so Back does not return to the filled form.
                        Intent intent = new Intent(ScanResultActivity.this, ResultActiivty.class);
                        intent.putExtra("content", content);
                        intent.putExtra("fpdm", codeString);
                        intent.putExtra("fphm", numberString);
                        intent.putExtra("checkCode", checkCode);
                        intent.putExtra("date", dateString);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(ScanResultActivity.this, "查询出错，请重试！");
                    }
                });
            }
        }

        //获取提示信息
        @JavascriptInterface
        public void getAlertMsg(final String msg) {
            Log.e("ScanResultActivity", "nsg:" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // A message consisting only of the "&nbsp;" entity counts as no message, and
                    // nothing is shown.
                    if (!msg.equals("&nbsp;")) {
                        mAlertDialog.setMessage(msg);
                        mAlertDialog.show();
                    }
                }
            });
        }

        // 发票代码
        @JavascriptInterface
        public void fpdmjy(final String msg) {
            Log.e("ScanResultActivity", "nsg:" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // Only the exact invoice-code error text opens the dialog; any other text just
                    // closes progress.
                    if (msg.equals("发票代码有误!")) {
                        mAlertDialog.setMessage(msg);
                        mAlertDialog.show();
                    }
                }
            });
        }

        // 发票号码
        @JavascriptInterface
        public void fphmjy(final String msg) {
            Log.e("ScanResultActivity", "nsg:" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // The same pattern, applied to the invoice-number error text.
                    if (msg.equals("发票号码有误!")) {
                        mAlertDialog.setMessage(msg);
                        mAlertDialog.show();
                    }
                }
            });
        }

        // 开票日期
        @JavascriptInterface
        public void kprqjy(final String msg) {
            Log.e("ScanResultActivity", "nsg:" + msg);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    // The same pattern, applied to the invoice-date error text.
                    if (msg.equals("开票日期有误!")) {
                        mAlertDialog.setMessage(msg);
                        mAlertDialog.show();
                    }
                }
            });
        }
    }
}
