package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

/**
 * The quiz notice (公告): the page at the "url" extra, shown in a WebView under a toolbar.
 */
public class BillBoardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_board);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                getString(R.string.quan_notice_title), R.mipmap.iv_back);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in place rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
