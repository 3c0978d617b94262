/*
 * Shows the verification result for a VAT invoice in a WebView, then uploads a screenshot of it
 * together with fields read back from the page. onCreate reads the invoice details from the
 * launching Intent and loads a local asset page. Once that page finishes, its body is replaced
 * with the result HTML that was passed in. Two seconds later a batch of javascript: URLs hands the
 * innerHTML of known elements to the JSObject bridge, which stores code, number, buyer, tax
 * number, bank, category and amounts in activity fields. The getMoney callback then snapshots the
 * WebView, and saveImage writes the image, formats the billing date and passes everything to
 * saveInvoiceInfo, whose callbacks close the progress dialog opened in onCreate. Clicks open an
 * introduction screen or a QR scanner, and onActivityResult forwards a valid scan to
 * ScanResultActivity.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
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

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.util.ImageUtil;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.dorrenix.zhyg1.util.Utils;
import com.library.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ResultActiivty extends BaseActivity implements View.OnClickListener {
    ImageView mIv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private ImageView mIvArrow;
    private ImageView mIvLocation;
    private ImageView mIvBack;
    private TextView mTvShaixuan;
    private TextView mIntroduceTv;
    private TextView mResultInfoTv;
    private TextView mContinueTv;
    private TextView mSyncTv;
    private TextView mTvJump;
    private RelativeLayout mRlJump;
    private WebView mWeb;
    private ImageView mIvJump;
    private RelativeLayout mRlBaseTitle;
    private LinearLayout mLlLocation;


    /**
     * 本地js文件路径
     */
    private String url = "file:///android_asset/vatResult.html";
    /**
     * Appended after the cleaned result HTML when onPageFinished replaces the body; it adds a
     * hidden div and the hidden input with id "id" whose value the getInputValue call later reads.
     */
    private String html = "<script type=\"text/javascript\" src=\"js/html2canvas.min.js\"></script>\n " +
        "<!-- 结果图片 -->\n" +
        "<div id=\"imgDiv\" style=\"display:none\"></div>\n" +
        "\t<input type=\"hidden\" id=\"id\" value=\"\">";

    /**
     * Same snippet as html except that imgDiv is not hidden.
     */
    private String html_pic = "<script type=\"text/javascript\" src=\"js/html2canvas.min.js\"></script>\n " +
        "<!-- 结果图片 -->\n" +
        "<div id=\"imgDiv\" style=\"\"></div>\n" +
        "\t<input type=\"hidden\" id=\"id\" value=\"\">";
    /**
     * Holds the "img" extra, which this class only logs.
     */
    private String mImg;
    private String mContent;
    /**
     * mContent with newlines removed and single quotes turned into double quotes, so it can sit
     * inside the single-quoted JavaScript string built in onPageFinished without ending it early.
     */
    private String mCleanContent;
    private String mInvoiceId;

    /**
     * These fields start out null; onCreate sets fpdm, fphm, checkCode and billingDate from the
     * Intent, the JSObject callbacks set the rest and may overwrite fpdm, and saveImage reads them
     * all when building the upload.
     */
    private String fpdm;
    private String fphm;
    private String billingDate;
    /**
     * Invoice number read back from the result page by getFPHM; it is sent as result_num, while
     * the Intent's fphm is sent unchanged as bill_num.
     */
    private String resultNum;
    private String checkCode;
    private String money;
    private String companyName;
    private String taxNum;
    private String bankNo;
    /**
     * bankName and bankNo are both filled by getBankNo from one string, split at its first digit.
     */
    private String bankName;
    private String totalmoney;
    /**
     * Set by getType to food, live, traffic or other; saveImage falls back to other when getType
     * never stored a value.
     */
    private String classify;

    /**
     * Has one element from the start, so the length check in onActivityResult's sync branch always
     * passes.
     */
    private String[] invoiceIds = new String[1];
    private String mVerifyFlag;
    private String wrongFpdm;
    private String wrongFphm;
    private String wrongKprq;
    private String wrongJym;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 截图时需要绘制整个页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Must run before any WebView is created, which is why it precedes setContentView;
            // without it the snapshot taken after getMoney may contain only the part of the page
            // drawn on screen.
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_invoice_result);
        ButterKnife.bind(this);
        // initView assigns mWeb, so it has to run before initSetting configures the WebView and
        // before the bridge is added below.
        initView();
        initSetting();

        initToolBar(mToolbar, mTvTitle, true, "发票验证", R.mipmap.iv_back);

        mImg = getIntent().getStringExtra("img");
        Log.e("ResultActiivty", "img" + mImg);

        // The dialog stays up until a saveInvoiceInfo callback or the IOException path in
        // saveImage dismisses it.
        progressDialog.show();
        // Registered before loadUrl so the bridge object exists on the page loaded next; every
        // javascript: call in onPageFinished reaches JSObject through this name.
        mWeb.addJavascriptInterface(new JSObject(), "getjs_object");

        mWeb.loadUrl(url);

        // These extras are read after loadUrl, which only starts an asynchronous load, so
        // mCleanContent is set before onPageFinished uses it.
        mContent = getIntent().getStringExtra("content");
        mInvoiceId = getIntent().getStringExtra("id");
        Log.e("ResultActiivty", "mInvoiceId:" +mInvoiceId);

        fpdm = getIntent().getStringExtra("fpdm");
        fphm = getIntent().getStringExtra("fphm");
        checkCode = getIntent().getStringExtra("checkCode");
        // billingDate has to be an eight-character yyyyMMdd value, because saveImage inserts
        // dashes at positions 6 and 4.
        billingDate = getIntent().getStringExtra("date");

        //把换行去掉。系统页面Js里有单双引号问题，需要处理成只有单引号或者只有双引号
        mCleanContent = mContent.replace("\n", "").replace("\'", "\"");
        // The client is installed after loadUrl; page callbacks are delivered later on the main
        // thread, after onCreate returns, so onPageFinished still fires for the asset page.
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // Replaces the asset page body with the passed result HTML plus the html snippet;
                // the whole string sits inside single quotes, which is why mCleanContent must
                // contain no single quotes or newlines.
                view.loadUrl("javascript:(function(){document.getElementsByTagName('body')[0].innerHTML='" + mCleanContent + html + "';})()");

                // Two seconds after the body is replaced, the fields are read. Each following
                // javascript: URL is evaluated on its own, so an element id missing from this kind
                // of invoice makes only that call fail in JavaScript, and nothing reaches the
                // bridge for it.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        // Several ids are tried for each field, one per invoice layout, and the
                        // calls run in the order written. For getFPDM, which stores every value it
                        // gets, the last id present on the page wins. The getMoney calls, which
                        // start the snapshot and upload, come after every call that stores a
                        // field. getType reads the tenth element with class content_td_blue.
                        if (view != null) {
                            //获取发票代码
                            view.loadUrl("javascript:window.getjs_object.getFPDM(document.getElementById('fp_dm').innerHTML);");
                            //获取发票号码
                            view.loadUrl("javascript:window.getjs_object.getFPHM(document.getElementById('fp_hm').innerHTML);");
                            //获取开票日期
                            view.loadUrl("javascript:window.getjs_object.getKPRQ(document.getElementById('kp_rq').innerHTML);");
                            //获取校验码
                            view.loadUrl("javascript:window.getjs_object.getJYM(document.getElementById('kj_je').innerHTML);");

                            //电子发票————获取发票代码
                            view.loadUrl("javascript:window.getjs_object.getFPDM(document.getElementById('fpdm_dzfp').innerHTML);");
                            //普票————获取发票代码
                            view.loadUrl("javascript:window.getjs_object.getFPDM(document.getElementById('fpdm_pp').innerHTML);");
                            //增票————获取发票代码
                            view.loadUrl("javascript:window.getjs_object.getFPDM(document.getElementById('fpdm_zp').innerHTML);");
                            //机票————获取发票代码
                            view.loadUrl("javascript:window.getjs_object.getFPDM(document.getElementById('fpdm_jp').innerHTML);");

                            //电子发票————获取发票号码
                            view.loadUrl("javascript:window.getjs_object.getFPHM(document.getElementById('fphm_dzfp').innerHTML);");
                            //普票————获取发票号码
                            view.loadUrl("javascript:window.getjs_object.getFPHM(document.getElementById('fphm_pp').innerHTML);");
                            //增票————获取发票号码
                            view.loadUrl("javascript:window.getjs_object.getFPHM(document.getElementById('fphm_zp').innerHTML);");
                            //机票————获取发票号码
                            view.loadUrl("javascript:window.getjs_object.getFPHM(document.getElementById('fphm_jp').innerHTML);");

                            //电子发票————获取购方名称
                            view.loadUrl("javascript:window.getjs_object.getCompanyName(document.getElementById('gfmc_dzfp').innerHTML);");
                            //普票————获取购方名称
                            view.loadUrl("javascript:window.getjs_object.getCompanyName(document.getElementById('gfmc_pp').innerHTML);");
                            //增票————获取购方名称
                            view.loadUrl("javascript:window.getjs_object.getCompanyName(document.getElementById('gfmc_zp').innerHTML);");
                            //机票————获取购方名称
                            view.loadUrl("javascript:window.getjs_object.getCompanyName(document.getElementById('gfmc_jp').innerHTML);");

                            //电子发票————获取税号
                            view.loadUrl("javascript:window.getjs_object.getTexNum(document.getElementById('gfsbh_dzfp').innerHTML);");
                            //普票————获取税号
                            view.loadUrl("javascript:window.getjs_object.getTexNum(document.getElementById('gfsbh_pp').innerHTML);");
                            //增票————获取税号
                            view.loadUrl("javascript:window.getjs_object.getTexNum(document.getElementById('gfsbh_zp').innerHTML);");
                            //机票————获取税号
                            view.loadUrl("javascript:window.getjs_object.getTexNum(document.getElementById('gfsh_jp').innerHTML);");

                            //电子发票————获取银行账号
                            view.loadUrl("javascript:window.getjs_object.getBankNo(document.getElementById('gfyhzh_dzfp').innerHTML);");
                            //普票————获取银行账号
                            view.loadUrl("javascript:window.getjs_object.getBankNo(document.getElementById('gfyhzh_pp').innerHTML);");
                            //机票————获取银行账号
                            view.loadUrl("javascript:window.getjs_object.getBankNo(document.getElementById('gfyhzh_jp').innerHTML);");
                            //增票————获取银行账号
                            view.loadUrl("javascript:window.getjs_object.getBankNo(document.getElementById('gfyhzh_zp').innerHTML);");

                            //获取服务类型
                            view.loadUrl("javascript:window.getjs_object.getType(document.getElementsByClassName('content_td_blue')[9].innerHTML);");

                            //电子发票————获取不含税金额
                            view.loadUrl("javascript:window.getjs_object.getMoneyNoTex(document.getElementById('je_dzfp').innerHTML);");
                            //普票————获取不含税金额
                            view.loadUrl("javascript:window.getjs_object.getMoneyNoTex(document.getElementById('je_pp').innerHTML);");
                            //增票————获取不含税金额
                            view.loadUrl("javascript:window.getjs_object.getMoneyNoTex(document.getElementById('je_zp').innerHTML);");

                            //电子发票————获取价税合计
                            view.loadUrl("javascript:window.getjs_object.getMoney(document.getElementById('jshjxx_dzfp').innerHTML);");
                            //普票————获取价税合计
                            view.loadUrl("javascript:window.getjs_object.getMoney(document.getElementById('jshjxx_pp').innerHTML);");
                            //增票————获取价税合计
                            view.loadUrl("javascript:window.getjs_object.getMoney(document.getElementById('jshjxx_zp').innerHTML);");


                            view.loadUrl("javascript:window.getjs_object.getInputValue(document.getElementById('id').value);");


                            //这句代码可以获得页面的原始内容
                            view.loadUrl("javascript:window.getjs_object.showSource(document.getElementsByTagName('body')[0].innerHTML);");
                        }
                    }
                }, 2000);
            }

            // Returning true for every URL stops the WebView from navigating on its own; asset
            // URLs are loaded explicitly, and any other URL is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 带 JS 接口的页面只打开应用自带的页面，外部链接不在此打开
                if (url.startsWith("file:///android_asset/")) {
                    view.loadUrl(url);
                }
                return true;
            }

        });
    }

    /**
     * Bridge exposed to page JavaScript as getjs_object. WebView calls these methods on its own
     * background thread, so the fields are written off the UI thread and UI work such as the
     * snapshot is posted with runOnUiThread. Empty values leave fields unchanged, except in
     * getFPDM and getFPHM, which assign before checking.
     */
    public class JSObject {
        @JavascriptInterface
        public void getInputValue(String value) {
            Log.e("ResultActiivty", "input value:" + value);
            if (!TextUtils.isEmpty(value)) {

                // The posted runnable only logs, so the hidden input value is not stored anywhere.
                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        @JavascriptInterface
        public void getFPDM(String value) {
            Log.e("ResultActiivty", "FPDM:" + value);
            // Stored even when empty, so a later getFPDM call for an empty element clears an
            // earlier value; the Intent's fpdm is only the starting value.
            fpdm = value;
            if (!TextUtils.isEmpty(value)) {

                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        @JavascriptInterface
        public void getFPHM(String value) {
            Log.e("ResultActiivty", "FPHM:" + value);
            // Writes resultNum rather than fphm, and trims before the emptiness check below.
            resultNum = value.trim();
            if (!TextUtils.isEmpty(value)) {

                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        @JavascriptInterface
        public void getKPRQ(String value) {
            Log.e("ResultActiivty", "kprq:" + value);
            // 开票日期沿用查验页传来的 yyyyMMdd（上传时插入"-"），页面上的日期格式不同，不覆盖
            if (!TextUtils.isEmpty(value)) {

                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        @JavascriptInterface
        public void getJYM(String value) {

            Log.e("ResultActiivty", "jym:" + value);
            // kj_je 是查询时填的金额或校验码，校验码沿用查验页传来的值，不覆盖
            if (!TextUtils.isEmpty(value)) {

                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                            }
                        }, 1000 );


                    }
                });
            }

        }

        @JavascriptInterface
        public void getCompanyName(String value) {
            Log.e("ResultActiivty", "CompanyName:" + value);
            if (!TextUtils.isEmpty(value)) {

                // Only non-empty values are kept, trimmed, so an empty element from another
                // invoice layout cannot erase a buyer name that was already read.
                companyName = value.trim();
                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        @JavascriptInterface
        public void getTexNum(String value) {
            Log.e("ResultActiivty", " getTexNum:" + value);
            if (!TextUtils.isEmpty(value)) {

                // Same rule as getCompanyName: empty values are ignored and stored values are
                // trimmed.
                taxNum = value.trim();
                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        /**
         * 以第一个数字为界，拆分出开户行名称和银行账号
         */
        @JavascriptInterface
        public void getBankNo(String value) {
            Log.e("ResultActiivty", "getBankNo:" + value);
            if (!TextUtils.isEmpty(value)) {

                // Stays 0 when there is no digit, so the whole string becomes bankNo and bankName
                // is empty; a value that starts with a digit gives the same split.
                int index = 0;
                for (int i = 0; i < value.length(); i++) {
                    if (value.charAt(i) >= '0' && value.charAt(i) <= '9') {
                        index = i;
                        break;
                    }
                }

                // Example: "ABC Bank 6222 0001" has its first digit at index 9, giving bankName
                // "ABC Bank" and bankNo "6222 0001" after trimming.
                bankName = value.substring(0, index).trim();
                bankNo = value.substring(index, value.length()).trim();

                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }

        }

        @JavascriptInterface
        public void getType(String value) {
            Log.e("ResultActiivty", "getType:" + value);
            if (!TextUtils.isEmpty(value)) {
                String type = "";
                if (value.contains("*")) {
                    // Takes the text between the first and last asterisk: "*餐饮服务*餐费" has them at 0
                    // and 5, giving "餐饮服务", which maps to food below. Without any asterisk, type
                    // stays empty and classify becomes other.
                    type = value.substring((value.indexOf("*") + 1), value.lastIndexOf("*"));
                }

                if (type.contains("餐饮")) {
                    classify = "food";
                } else if (type.contains("住宿")) {
                    classify = "live";
                } else if (type.contains("交通")) {
                    classify = "traffic";
                } else {
                    classify = "other";
                }

                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }
        }

        @JavascriptInterface
        public void getMoneyNoTex(String value) {
            Log.e("ResultActiivty", "getMoneyNoTex:" + value);
            if (!TextUtils.isEmpty(value)) {
                // Drops the first character of the amount text, so "¥12.50" becomes "12.50";
                // saveImage later parses the rest with Double.parseDouble and sends it as
                // bill_money.
                money = value.substring(1, value.length());
                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");

                    }
                });
            }

        }

        @JavascriptInterface
        public void getMoney(String value) {
            Log.e("ResultActiivty", "getMoney:" + value);
            if (!TextUtils.isEmpty(value)) {
                // Same first-character strip as getMoneyNoTex; the result is sent as bill_amount.
                totalmoney = value.substring(1, value.length());

                // The only callback that starts the snapshot and upload; each getMoney call with a
                // non-empty value schedules its own run, one second after that value arrives.
                ResultActiivty.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("JSObjec img---------t", "img---------");
                        new Handler().postDelayed(new Runnable(){
                            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                            public void run() {
                                // 截取网页并保存上传
                                Bitmap bitmap= ImageUtil.snapshotView(ResultActiivty.this, mWeb);
                                // The snapshot covers mWeb as a whole, which relies on
                                // enableSlowWholeDocumentDraw from onCreate for content outside
                                // the screen.
                                saveImage(bitmap);
                            }
                        }, 1000 );


                    }


                });
            }

        }




        @JavascriptInterface
        public void showSource(String html) {
            // Only logs the page body; nothing is stored.
            Log.e("HTML", html);
            Log.e("ResultActiivty", "InJavaScriptLocalObj" + "-----" + html);

            ResultActiivty.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("JSObject", "source");
                }
            });
        }

    }

    /**
     * Runs on the main thread from getMoney's delayed runnable. It writes the bitmap as a JPEG
     * named after the current time in milliseconds, such as 1700000000000.jpg, in the external
     * storage root, then hands the file and the collected fields to saveInvoiceInfo.
     */
    private void saveImage(Bitmap temBitmap) {
        File imgFile;
        String path = Environment.getExternalStorageDirectory().getPath();
        String fileName = System.currentTimeMillis() + ".jpg";

        try {
            // 保存bitmap至本地
            imgFile = ImageUtil.saveImage(this, path, fileName, temBitmap, 100);
            HashMap<String, RequestBody> params = new HashMap<>();
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
            params.put("file\";filename=\"" + imgFile.getName(), body);
            // billingDate must be non-null and at least six characters long here, otherwise the
            // constructor or insert throws an exception that the IOException catch does not
            // handle.
            StringBuilder stringBuilder = new StringBuilder(billingDate);

            // Inserting at 6 before 4 keeps the second position valid: "12345678" becomes
            // "123456-78" and then "1234-56-78". The reverse order would give "1234-5-678".
            stringBuilder.insert(6, "-");
            stringBuilder.insert(4, "-");

            if (TextUtils.isEmpty(classify)){
                classify = "other";
            }
            // Without a logged-in user the user id is sent empty. money and totalmoney stay null
            // when their getters never stored a value; otherwise they are parsed to Double, which
            // throws for non-numeric text. The bill type is fixed to valueadded, and redemption
            // password and passenger are empty.
            saveInvoiceInfo(getUser(ResultActiivty.this) == null ? "" : getUser(ResultActiivty.this).id, fpdm,
                    fphm, "valueadded", classify, checkCode, money == null ? null : Double.parseDouble(money),
                    totalmoney == null ? null : Double.parseDouble(totalmoney), "","", stringBuilder.toString(), resultNum, companyName, taxNum,
                    bankName, bankNo, imgFile);

            // The WebView is made visible once the upload request is issued, not when it
            // completes.
            mWeb.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write sends no upload, so the dialog from onCreate is closed here instead
            // of in a saveInvoiceInfo callback.
            progressDialog.dismiss();
            ToastUtil.showToast(this, "保存失败！");
        }

    }

    private void initSetting() {

        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);////如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(true);//是否可以缩放，默认true
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setDatabaseEnabled(true); //开启数据库存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF -8");
        //调试版本开启Chrome调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging is switched on only for debuggable builds on KITKAT and later.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void initView() {
        // Views are looked up by id; this also reassigns mTvTitle to the same tv_title view that
        // ButterKnife bound.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mWeb = (WebView) findViewById(R.id.webview);
        mIntroduceTv = (TextView) findViewById(R.id.introduce_tv);
        mResultInfoTv = (TextView) findViewById(R.id.result_info_tv);
        mContinueTv = (TextView) findViewById(R.id.continue_tv);
        mSyncTv = (TextView) findViewById(R.id.sync_tv);

        // These three views route their clicks to onClick.
        mIntroduceTv.setOnClickListener(this);
        mContinueTv.setOnClickListener(this);
        mSyncTv.setOnClickListener(this);

        mTvTitle.setText("增值税发票查验");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
                case R.id.introduce_tv:
                Intent intent = new Intent(this, IntroduceActivity.class);
                intent.putExtra("type","vat_result");
                startActivity(intent);
                break;
            case R.id.continue_tv:

                // The scan result comes back through onActivityResult's default branch, where
                // IntentIntegrator parses it.
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setPrompt("请将二维码置于取景框内扫描");
                // 设置自定义扫描活动
                integrator.setCaptureActivity(CaptureActivity.class);
                // 初始化扫描
                integrator.initiateScan();
                break;
            case R.id.sync_tv:
                ToastUtil.showToast(getApplicationContext(), "同步功能后续开放");
                break;
        }
    }

    /**
     * Decodes Base64 text to bytes and then to a Bitmap; it returns null when the Base64 decode
     * throws or when BitmapFactory cannot read the bytes.
     */
    public Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    /**
     * 发送广播通知相册更新
     *
     * @param file     需要插入到系统相册中的文件
     * @param fileName 文件名
     * @throws FileNotFoundException
     */
    private void broadcastToAlbum(File file, String fileName) throws FileNotFoundException {
        // Copies the file into the media store under fileName, then broadcasts a media scan of the
        // external storage root so the gallery picks it up.
        MediaStore.Images.Media.insertImage(getContentResolver(),
                file.getAbsolutePath(), fileName, null);
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/");
        intent.setData(uri);
        sendBroadcast(intent);
    }

    public void saveInvoiceInfo(String user_id, String bill_code, String bill_num, String bill_type, String classify,
                                String verification_code, Double bill_money, Double bill_amount, String redemption_password,
                                String passenger, String billing_date, String result_num, String company_name,
                                String tax_num, String bank_name, String bank_num, File imgFile) {
        // Delegates the upload, image file included, to serverDao; both outcomes dismiss the
        // progress dialog shown in onCreate, and success only logs the response text.
        serverDao.saveInvoiceInfo2(user_id, bill_code, bill_num, bill_type, classify, verification_code, bill_money, bill_amount,
                redemption_password, passenger, billing_date, result_num, company_name, tax_num, bank_name, bank_num, imgFile, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        progressDialog.dismiss();
                        Log.e("ResultActiivty", "json:" + s.toString());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Request code for the sync screen's result; any other code falls through to the scanner
     * branch.
     */
    public static final int SYNC_REQUEST_CODE = 1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely, cancelled scans included.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case SYNC_REQUEST_CODE:
                    progressDialog.show();
                    // Always true because invoiceIds has one element; the selected user ids are
                    // read from the syncUserIds extra and only logged.
                    if (invoiceIds.length > 0 ) {
                        ArrayList<String> syncUserIds = data.getStringArrayListExtra("syncUserIds");
                        String[] syncUserIdArray = new String[syncUserIds.size()];
                        syncUserIds.toArray(syncUserIdArray);

                        for (int i = 0; i < syncUserIdArray.length; i++) {
                            String syncUserId = syncUserIdArray[i];
                            Log.e("yy", "syncUserId=" + syncUserId);
                        }
                    }
                    break;
                default:
                    // parseActivityResult returns null for request codes that do not belong to the
                    // scanner, which leads to the else branch below.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    Log.e("ResultActiivty", "result:" + result);
                    if (result != null) {
                        if (result.getContents() != null) {
                            List<String> list = Utils.arrayToList(result.getContents().split(","));
                            Log.e("ResultActiivty", "result:" + result.getContents());
                            Log.e("ResultActiivty", "numberList.size():" + list.size());
                            // Accepts only content with at least seven comma-separated fields
                            // whose sixth field is exactly eight characters long, such as
                            // "a,b,c,d,e,12345678,g"; any other scan leaves this screen open and
                            // does nothing.
                            if (list.size() >= 7 && list.get(5).length() == 8) {
                                // 获取到二维码 则把内容传到扫描结果页面
                                Intent intent = new Intent(this,ScanResultActivity.class);
                                intent.putExtra("result",result.getContents());
                                startActivity(intent);
                                // This screen is finished so that ScanResultActivity replaces it.
                                finish();
                            }
                        }
                    } else {
                        super.onActivityResult(requestCode, resultCode, data);
                    }

                    break;
            }
        }
    }

}
