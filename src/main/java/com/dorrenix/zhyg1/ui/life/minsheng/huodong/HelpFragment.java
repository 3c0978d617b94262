/*
 * Shows one help page: the HTML string given to newInstance is kept in the fragment's arguments
 * and loaded into a WebView when the view is built.
 */
package com.dorrenix.zhyg1.ui.life.minsheng.huodong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseFragment;

/**
 * One help page of HelpActivity: shows the HTML it was made with.
 */
public class HelpFragment extends BaseFragment {

    public static HelpFragment newInstance(String html) {
        HelpFragment fragment = new HelpFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments rather than a field, so the HTML is still there when the system
        // recreates the fragment.
        bundle.putString("html", html);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        WebView helpWv = (WebView) view.findViewById(R.id.help_wv);
        // Loaded as a UTF-8 text/html string with no base URL and no history URL.
        helpWv.loadDataWithBaseURL(null, getArguments().getString("html"), "text/html", "utf-8", null);
        return view;
    }

    @Override
    protected void initData() {

    }
}
