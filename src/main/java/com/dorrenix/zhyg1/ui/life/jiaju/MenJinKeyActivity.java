/*
 * Shows a fixed information screen for the door access key feature: onCreate sets the layout, then
 * the toolbar title and back icon, then the info text.
 */
package com.dorrenix.zhyg1.ui.life.jiaju;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class MenJinKeyActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.info_tv) TextView mTvInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_men_jin_key);
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_men_jin_key), R.mipmap.iv_back);

        // The text is hard-coded rather than a string resource, and it ends by noting that the
        // feature is still being developed.
        mTvInfo.setText("   门禁钥匙功能模块是为云岗附近小区打造的一款智能门禁钥匙，非常方便，不用在家门口掏半天钥匙，用手机摇一摇或者扫一扫就能快速开启门禁，让大家出入家园更安全更方便。\n\n   目前该功能正在研发中。");
    }
}
