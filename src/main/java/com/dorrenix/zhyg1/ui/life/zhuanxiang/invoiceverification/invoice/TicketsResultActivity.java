/*
 * Verifies an invoice by showing it in a WebView, photographing it and uploading it. The activity
 * takes HTML from the intent's "content" extra and loads a bundled asset page. A second after the
 * page finishes, it injects that HTML into the page and calls four bridge methods that read the
 * ticket number, passenger name, price and issue date into fields. Once the name arrives and is
 * not the page's error text, a delayed snapshot of the WebView is saved as a JPEG and sent to
 * saveInvoiceInfo along with those fields. A progress dialog stays up from onCreate until the
 * upload finishes, fails or is rejected.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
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

public class TicketsResultActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout bottom;
    private RelativeLayout rl_jump;
    private WebView mWebView;
    private LinearLayout ll_location;
    private ImageView iv_location;
    private ImageView iv_back;
    private ImageView iv_arrow;
    private RelativeLayout rl_base_title;
    private TextView sync_tv;
    private TextView tv_jump;
    private TextView introduce_tv;
    private TextView continue_tv;
    private TextView tv_title;
    private ImageView iv_jump;
    private TextView result_tv;
    private TextView result_info_tv;
    /**
     * Has length one, so the length check in onActivityResult always passes.
     */
    private String[] invoiceIds = new String[1];
    /**
     * The request code that onActivityResult accepts.
     */
    public static final int SYNC_REQUEST_CODE = 0x01;
    private TextView tv_shaixuan;
    private TextView tv_save;
    /**
     * Bundled page whose element classes (view-info-box, e-ticket-no, ml27, cny-total,
     * date-off-issue) the injected scripts read.
     */
    private String url = "file:///android_asset/ticketResult.html";

    private String mCleanContent;
    private ImageView mImageView;
    private String fpdm;
    private String fphm;
    private Double price;
    private String fprq;
    private String content;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private String passengerName;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Whole-document drawing must be enabled before any WebView is created, so it happens
        // before setContentView inflates the layout; this lets the snapshot capture the full page
        // rather than only the visible part.
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_invoice_result);
        ButterKnife.bind(this);
        initView();
        initToolBar(mToolbar, mTvTitle, true, "发票验证", R.mipmap.iv_back);
        content = getIntent().getStringExtra("content");
        progressDialog.show();
        // Kept hidden until saveImage, so the user sees the dialog instead of the page filling in.
        mWebView.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(content)) {
            // The cleaned text is pasted into a single-quoted JavaScript string, where a raw line
            // break or a ' would end the literal early; for example, <p class='x'> followed by a
            // newline becomes <p class="x">.
            mCleanContent = content.replace("\t", "").replace("\n", "").replace("'", "\"");
            Log.e("TicketsResultActivity", "jjjjjjjjjjjjjjjj:" + mCleanContent);

            mWebView.loadUrl(url);
            initSetting();

            // The name local_obj is how the injected scripts reach the bridge, as
            // window.local_obj.
            mWebView.addJavascriptInterface(new TicketsResultActivity.InJavaScriptLocalObj(), "local_obj");
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(final WebView view, String url) {
                    super.onPageFinished(view, url);

                    // Waits 1000 ms after the page load before injecting.
                    new Handler().postDelayed(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void run() {
                            // Replaces the first view-info-box element's contents with the
                            // intent's HTML, so the lookups that follow read values from the
                            // injected invoice.
                            view.loadUrl("javascript:(function(){" +
                                    "document.getElementsByClassName('view-info-box')[0].innerHTML='" + mCleanContent + "';" +
                                    "})()");

                            // Each script passes the innerHTML of the first element with the given
                            // class to a bridge method; if no such element exists, the script
                            // throws and that method is never called.
                            view.loadUrl("javascript:window.local_obj.getTicketNo(document.getElementsByClassName('e-ticket-no')[0].innerHTML);");
                            view.loadUrl("javascript:window.local_obj.getName(document.getElementsByClassName('ml27')[0].innerHTML);");
                            view.loadUrl("javascript:window.local_obj.getPrice(document.getElementsByClassName('cny-total')[0].innerHTML);");
                            view.loadUrl("javascript:window.local_obj.getFPRQ(document.getElementsByClassName('date-off-issue')[0].innerHTML);");

                        }
                    }, 1000);
                }

                // Returning true for every URL stops the WebView from handling navigation itself;
                // asset URLs are reloaded in this view, and all other URLs are dropped.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 带 JS 接口的页面只打开应用自带的页面，外部链接不在此打开
                    if (url.startsWith("file:///android_asset/")) {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });

        }else{
            // With no content, nothing is loaded; the dialog is closed and a placeholder image is
            // shown.
            progressDialog.dismiss();
            mImageView.setImageResource(R.drawable.bg_btn_nor);
        }

    }


    /**
     * Looks up the views and registers this activity as their click listener; onClick acts only on
     * continue_tv and sync_tv among them.
     */
    private void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mImageView = (ImageView) findViewById(R.id.iv);

        if (Build.VERSION.SDK_INT >= 21) {
            // 启用 WebView 的慢速呈现模式。

            Log.e("TicketsResultActivity", "21");
            mWebView.enableSlowWholeDocumentDraw();
        }
        introduce_tv = (TextView) findViewById(R.id.introduce_tv);
        introduce_tv.setOnClickListener(this);
        continue_tv = (TextView) findViewById(R.id.continue_tv);
        continue_tv.setOnClickListener(this);
        sync_tv = (TextView) findViewById(R.id.sync_tv);
        sync_tv.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        bottom.setOnClickListener(this);
        result_tv = (TextView) findViewById(R.id.result_tv);
        result_tv.setOnClickListener(this);
        result_info_tv = (TextView) findViewById(R.id.result_info_tv);
        result_info_tv.setOnClickListener(this);
        introduce_tv.setVisibility(View.INVISIBLE);
    }

    private void initSetting() {
        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache();

        WebSettings webSettings = mWebView.getSettings();

        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        // 缩放直到适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否支持缩放
        webSettings.setSupportZoom(true);
        // 设置是否显示缩放工具
        webSettings.setBuiltInZoomControls(true);
        // 设置是否隐藏原生缩放控件
        webSettings.setDisplayZoomControls(false);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置定位的支持
        webSettings.setGeolocationEnabled(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 重新布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String html) {
            Log.e("HTML", html);
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + html);

            TicketsResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        // 获取票号
        @JavascriptInterface
        public void getTicketNo(final String text) {
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + text);
            // Keeps the trimmed text before the first '<'; for example, "12345 <span>" gives
            // "12345". Text without '<' makes indexOf return -1, and substring then throws.
            String no = text.substring(0, text.indexOf("<")).trim();
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + no);
            // Set directly on the bridge thread; saveImage later sends it as both the number and
            // the result number.
            fphm = no;

            TicketsResultActivity.this.runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                }
            });
        }

        // 获取乘客姓名
        @JavascriptInterface
        public void getName(final String text) {

            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + text);

            // Empty or null text leaves passengerName unset and starts no snapshot, so the dialog
            // stays open.
            if (!TextUtils.isEmpty(text)) {
                // Keeps the text before the first '&', as in "ABC&nbsp;" giving "ABC"; text
                // without '&' makes substring throw.
                String name = text.substring(0, text.indexOf("&"));
                Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + name);
                passengerName = name.trim();

                TicketsResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page's message that the entered name is wrong; the dialog is closed
                        // with a toast and nothing is uploaded.
                        if (passengerName.equals("输入姓名不正确")) {
                            progressDialog.dismiss();
                            ToastUtil.showToast(TicketsResultActivity.this, "输入姓名不正确，请重新输入");
                        } else {
                            // The only path that reaches saveImage: it waits another 1000 ms, then
                            // snapshots the WebView.
                            new Handler().postDelayed(new Runnable() {
                                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                @Override
                                public void run() {
                                    Bitmap bitmap = ImageUtil.snapshotView(TicketsResultActivity.this, mWebView);
                                    Log.e("TicketsResultActivity", "bitmap:" + bitmap.toString());
                                    saveImage(bitmap);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        }

        // 获取发票密码
        @JavascriptInterface
        public void getFPMM(final String text) {
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + text);

            TicketsResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // 获取开票单位
        @JavascriptInterface
        public void getKPDW(final String text) {
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + text);

            TicketsResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        // 获取价格
        @JavascriptInterface
        public void getPrice(final String text) {
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + text);

            TicketsResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finds the first ASCII digit (codes 48 to 57, '0' to '9') and parses from
                    // there to the end. For example, "¥ 1234.50" gives pos 2 and a price of
                    // 1234.5. With no digit, pos stays 0 and the whole text is parsed, which
                    // throws NumberFormatException, as does any non-numeric tail.
                    int pos = 0;

                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) >= 48 && text.charAt(i) <= 57) {
                            pos = i;
                            break;
                        }
                    }

                    price = Double.parseDouble(text.substring(pos, text.length()));
                    Log.e("InJavaScriptLocalObj", "price:" + String.valueOf(price));
                }
            });
        }


        // 获取发票日期
        @JavascriptInterface
        public void getFPRQ(final String text) {
            Log.e("TicketsResultActivity", "InJavaScriptLocalObj-----" + text);

            TicketsResultActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the same digit scan as getPrice but keeps the rest as a string, so any
                    // text before the first digit is dropped; with no digit, the whole text is
                    // kept.
                    int pos = 0;

                    for (int i = 0; i < text.length(); i++) {
                        if (text.charAt(i) >= 48 && text.charAt(i) <= 57) {
                            pos = i;
                            break;
                        }
                    }

                    fprq = text.substring(pos, text.length());
                    Log.e("InJavaScriptLocalObj", "fprq:" + fprq);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Continue closes the screen; sync only shows a toast saying the feature will open later.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.continue_tv:
                finish();
                break;
            case R.id.sync_tv:
                ToastUtil.showToast(getApplicationContext(), "同步功能后续开放");
                break;
        }
    }


    private void saveImage(Bitmap temBitmap) {

        // The snapshot is already taken, so the page can now be shown.
        mWebView.setVisibility(View.VISIBLE);

        String dir = Environment.getExternalStorageDirectory().getPath();
        // The name comes from the current time in milliseconds, so saves made in different
        // milliseconds do not overwrite each other.
        String filename = System.currentTimeMillis() + ".jpg";
        try {
            File imgFile = ImageUtil.saveImage(this, dir, filename, temBitmap, 100);
            HashMap<String, RequestBody> map = new HashMap<>();
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), imgFile);
            map.put("file\";filename=\"" + imgFile.getName(), body);

            Log.e("TicketsResultActivity", "price:" + price);
            // Without a logged-in user, an empty id is sent. The price goes in as totalMoney with
            // money left null, and the type and classification are fixed to "ticket" and
            // "traffic".
            saveInvoiceInfo(getUser(this) == null ? "" : getUser(this).id, "", fphm, "ticket", "traffic", "", null,
                    price, "", passengerName, fprq, fphm, "", "", "", "", imgFile);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be written, nothing is uploaded; the dialog is closed and a "save
            // failed" toast is shown.
            progressDialog.dismiss();
            ToastUtil.showToast(this, "保存失败！");
        }
    }


    /**
     * Passes every argument in the same order to serverDao.saveInvoiceInfo2. Success and error
     * both close the dialog that onCreate opened; the response body is only logged.
     */
    public void saveInvoiceInfo(String userId, String code, String number, String type, String classify, String checkCode, Double money, Double totalMoney, String password,
                                String passenger, String billingDate, String resultNumber, String companyName, String taxNum, String bankName, String bankNo, File imgFile) {
        serverDao.saveInvoiceInfo2(userId, code, number, type, classify, checkCode, money, totalMoney, password, passenger, billingDate, resultNumber, companyName, taxNum, bankName, bankNo, imgFile, new StringCallback() {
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
     * Acts only on an OK result for SYNC_REQUEST_CODE. It expects the intent to carry a
     * "syncUserIds" string list and logs each id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == SYNC_REQUEST_CODE) {

            // The dialog shown here is not closed anywhere in this method.
            progressDialog.show();
            if (invoiceIds.length > 0) {
                ArrayList<String> idsList = data.getStringArrayListExtra("syncUserIds");
                String[] ids = new String[idsList.size()];

                // Copies the list into a presized array before iterating.
                idsList.toArray(ids);
                for (int i = 0; i < ids.length; i++) {
                    String syncUserId = ids[i];
                    Log.e("yy", "syncUserId=" + syncUserId);

                }
            }

        }
    }


}
