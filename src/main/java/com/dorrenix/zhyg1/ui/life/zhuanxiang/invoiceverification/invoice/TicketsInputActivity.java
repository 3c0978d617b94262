/*
 * Checks an air ticket itinerary through a verification website loaded in a WebView. The page
 * opens at start; tapping verify fills the ticket number and passenger name into the page's form
 * with injected script and submits it, while the captcha is typed by the user on the page itself.
 * Two seconds later a second script hands the HTML of the result box to InJavaScriptLocalObj,
 * which opens TicketsResultActivity with it. This screen stays open beneath the result.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.invoiceverification.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

import org.json.JSONObject;

/**
 * 飞机票（电子客票行程单）查验：票号和乘客姓名填入验真网站的表单（验证码在网页上输入），查询后把结果区
 * .view-info-box 的内容交给 TicketsResultActivity。本页不关闭，结果页的"继续查验"回到这里。
 */
public class TicketsInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Verification page loaded once in onCreate; the form is filled in on this page.
     */
    private String url = "https://www.travelsky.com/tsky/validate";
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private EditText mTicketNoEt;
    private EditText mNameEt;
    private Button mVerifyBtn;
    private WebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_input);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTicketNoEt = (EditText) findViewById(R.id.ticket_no_et);
        mNameEt = (EditText) findViewById(R.id.name_et);
        mVerifyBtn = (Button) findViewById(R.id.verify_btn);
        mWebView = (WebView) findViewById(R.id.webview);
        mVerifyBtn.setOnClickListener(this);
        initToolBar(mToolbar, mTvTitle, true, "飞机票查验", R.mipmap.iv_back);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The name "local_obj" is the one the result script in onClick calls.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // A plain WebViewClient keeps the form submit and its result page inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_btn:
                progressDialog.show();
                String ticketNo = mTicketNoEt.getText().toString().trim();
                // Apostrophes are removed from the name, and both values are turned into quoted
                // JavaScript string literals by JSONObject.quote before going into the script.
                String name = mNameEt.getText().toString().trim().replace("'", "");
                // 填入票号、姓名并提交网页表单
                mWebView.loadUrl("javascript:(function(){document.getElementById('eticketNo').value=" + JSONObject.quote(ticketNo) + ";"
                        + "document.getElementById('passengerName').value=" + JSONObject.quote(name) + ";"
                        + "document.forms[0].submit();})()");
                // The result is read after a fixed 2000 ms, not after the result page reports it
                // has loaded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy sets the field to null, so a screen closed within those two
                        // seconds skips the read.
                        if (mWebView != null) {
                            // Takes the first element with class view-info-box and passes its
                            // inner HTML to getContent.
                            mWebView.loadUrl("javascript:window.local_obj.getContent(document.getElementsByClassName('view-info-box')[0].innerHTML);");
                        }
                    }
                }, 2000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    final class InJavaScriptLocalObj {
        // 查询结果
        @JavascriptInterface
        public void getContent(final String content) {
            Log.e("TicketsInputActivity", "content:" + content);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Intent intent = new Intent(TicketsInputActivity.this, TicketsResultActivity.class);
                    intent.putExtra("content", content);
                    startActivity(intent);
                }
            });
        }
    }
}
