/*
 * Loads one page in a WebView with JavaScript enabled and caching turned off. onCreate reads
 * title, url and urlType, hides the title bar when the title is "no_title", prefixes the server
 * path when urlType is "2", and loads the page. After a page finishes, setWebImageClick injects
 * script that connects the page's first element of class "return" to the Java object registered as
 * getjs_object. That object's backImgOnClick closes the activity. Links followed inside the page
 * stay in this WebView.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class QuanWebActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.title_ll)
    LinearLayout titleLl;
    private String title;
    private String url;
    private String urlType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_dynamic_detail);
        ButterKnife.bind(this);
        // A missing title extra falls back to the default heading, so the null check below is not
        // needed for title.
        title = getIntent().getStringExtra("title") == null ? "知识答题" : getIntent().getStringExtra("title");
        urlType = getIntent().getStringExtra("urlType");
        url = getIntent().getStringExtra("url");
        // Clearing cache and history before the first load, together with LOAD_NO_CACHE in
        // initSetting, makes each opening fetch the page from the network.
        webView.clearCache(true);
        webView.clearHistory();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer makes the WebView draw without hardware acceleration.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if (title.equals("no_title")) {
            titleLl.setVisibility(View.GONE);
        } else {
            titleLl.setVisibility(View.VISIBLE);
            initToolBar(toolbar, tvTitle, true, title, R.mipmap.back_black);
        }

        initSetting();
        // With urlType "2", a url of "a/b.html" becomes the server prefix plus "a/b.html". Any
        // other urlType, including null, loads the url unchanged, so it must already be absolute.
        if (!TextUtils.isEmpty(urlType)&&urlType.equals("2")){
            url="http://community.example/wisdomCommunitys/"+url;
        }

        webView.loadUrl(url);
        Log.e("QuanWebActivity", "url: " + url);
        // On API 17 and later, page script can call only methods marked @JavascriptInterface.
        // These calls arrive on a WebView thread, not the main thread.
        webView.addJavascriptInterface(new BackImgClick() {
            @Override
            @JavascriptInterface
            public void backImgOnClick() {
                finish();
            }
        }, "getjs_object");
        // The dialog is dismissed in onPageFinished.
        progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The script runs after the page finishes because it looks up the return element,
                // which exists only once the document is built.
                setWebImageClick();
                progressDialog.dismiss();
                Log.e("QuanWebActivity", "page finish: " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel stops loading on any certificate error instead of proceeding to the page.
                handler.cancel();
                Log.e("QuanWebActivity", "ssl error: " + error.toString());
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("QuanWebActivity", "web request error: " + error.toString());
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Loading the url here and returning true keeps followed links inside this WebView
                // rather than handing them to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }


        });

    }

    private void initSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setAppCacheEnabled(false);//关闭应用程序缓存
        settings.setDatabaseEnabled(false);//关闭数据库存储
        settings.setDomStorageEnabled(false);//关闭DOM存储
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，始终从网络加载
        settings.setGeolocationEnabled(true);//启用地理定位
        // Remote debugging of page content is turned on only for debuggable builds on KitKat or
        // newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //允许JS自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //使用普通布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    }

    private void setWebImageClick() { //注入返回按钮的点击事件

        // Loading a javascript: url runs the script in the current page. The name getjs_object
        // must match the one given to addJavascriptInterface in onCreate.
        String js = "javascript:(function(){" +
                "var img=document.getElementsByClassName('return');" +
                "img[0].onclick=function(){" +
                "window.getjs_object.backImgOnClick();" +
                "}})()";
        webView.loadUrl(js);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }





    /**
     * The single method is exposed to page script, and the anonymous implementation in onCreate
     * ends the activity when it is called.
     */
    public interface BackImgClick {
        void backImgOnClick();
    }
}
