/*
 * Hosts the portal's answer page in a WebView, loading it for the baseId and userId, and lets the
 * page call back through a bridge named getjs_object. The bridge's start method opens
 * QuanResultActivity with the id the page passes and closes this screen, while backFinish only
 * closes it. The back key is first offered to the page's fanhui function, and the screen closes
 * only when the page does not handle it. A progress dialog shown in onCreate is dismissed when a
 * page finishes loading.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class QuanQuestionWebActivity extends BaseActivity {


    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.back_tv)
    TextView backTv;

    private String startTime;
    private String baseId;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_question_web);
        ButterKnife.bind(this);

        startTime = getIntent().getStringExtra("startTime");
        baseId = getIntent().getStringExtra("baseId");

        // The page receives baseId and userId as query parameters.
        webview.loadUrl("https://community-portal.example/wisdomCommunitys/mobile/ans/answer.html?baseId=" + baseId + "&userId=" + userId);
        Log.e("QuanQuestionWebActivity", "https://community-portal.example/wisdomCommunitys/mobile/ans/answer.html?baseId=" + baseId + "&userId=" + userId);


        initSetting();

        // Dismissed in onPageFinished once a page has loaded.
        progressDialog.show();
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressDialog.dismiss();
                Log.e("QuanQuestionWebActivity", url);
                if (webview != null) {
                    // Switches the WebView to a hardware layer after a load; the null check guards
                    // against the field having been cleared.
                    webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                Log.e("QuanQuestionWebActivity", "error.getDescription():" + error.getDescription());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            // Returning true for other addresses stops the WebView from loading them at all.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge is on this WebView, so only the portal's own pages may open in it.
                return !url.startsWith("https://community-portal.example/");
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.e("QuanQuestionWebActivity", message);
                // Logs the alert text, then keeps the default alert handling.
                return super.onJsAlert(view, url, message, result);
            }

        });
        // The callable methods live on the anonymous class, and the empty interface only gives it
        // a type. Only methods marked @JavascriptInterface are exposed to page script.
        webview.addJavascriptInterface(new BackImgClick() {
            @JavascriptInterface
            public void start(String url) {
                // The page's argument is forwarded as baseId to the result screen, and this screen
                // finishes so that back from the results skips the questionnaire.
                Intent intent = new Intent(QuanQuestionWebActivity.this, QuanResultActivity.class);
                intent.putExtra("baseId", url);
                startActivity(intent);
                finish();
            }

            @JavascriptInterface
            public void backFinish() {
                finish();
            }
        }, "getjs_object");
    }

    public interface BackImgClick {
    }

    /**
     * JavaScript must be on for the bridge and for fanhui. Caching and web storage are off, so
     * each load fetches the page again.
     */
    private void initSetting() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true); // 和setUseWideViewPort(true)一起解决网页自适应问题
        // 不缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setSupportZoom(true); // 支持缩放（上面两个方法自适应缩放的基础条件）

        webSettings.setBuiltInZoomControls(true); // 启用内置缩放

        webSettings.setDisplayZoomControls(true);// 显示缩放控件
        // 关闭 Application 缓存
        webSettings.setAppCacheEnabled(false);
        // 关闭 Database storage API 功能
        webSettings.setDatabaseEnabled(false);
        // 关闭 DOM storage API 功能
        webSettings.setDomStorageEnabled(false);

        webSettings.setGeolocationEnabled(true);

        //调试版本可以调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

    }

    private void setWebImageClick() {
        //给网页中的返回图片绑定点击事件
        String js = "javascript:(function(){" +
                "var img=document.getElementById('return');" +
                "img.onclick=function(){" +
                "window.getjs_object.backImgOnClick();" +
                "}})()";
        webview.loadUrl(js);
    }

    /**
     * 重写返回键的事件
     */
    @Override
    public void onBackPressed() {
        // A page without fanhui (not loaded, or an error page) cannot handle back, so the screen closes.
        webview.evaluateJavascript("typeof fanhui === 'function' && (fanhui(), true)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // evaluateJavascript delivers the expression's result as JSON text, so a handled
                // back arrives as the string true. Anything else, including false or null, closes
                // the screen.
                if (!"true".equals(value)) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        //暂停时暂停WebView，页面和已填答案保留
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView that onPause paused.
        webview.onResume();
    }

}
