package com.dorrenix.zhyg1.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

/**
 * Shows a web page. Callers pass a Bundle under the extra "bundle" with the keys "url" and,
 * optionally, "title".
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String title = bundle == null ? null : bundle.getString("title");
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                TextUtils.isEmpty(title) ? getString(R.string.app_name) : title, R.mipmap.iv_back);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
            mWebView.loadUrl(bundle.getString("url"));
        }
    }
}
