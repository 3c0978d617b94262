/*
 * Shows a screen with a toolbar and back icon, titled from a string resource, and fixed
 * Chinese-language text in mTvInfo, using the fields that ZhuanXiangLiveActivity$$ViewBinder
 * assigns.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class ZhuanXiangLiveActivity extends BaseActivity{
    /**
     * These fields stay package-visible because the binder in the same package writes them
     * directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.info_tv)
    TextView mTvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuan_xiang_live);
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_zhuan_xiang_live), R.mipmap.iv_back);
        mTvInfo.setText("   每年三院各单位在育场举办篮球比赛、羽毛球比赛等多项活动，依托无线网络，构建视频直播系统，实现活动的线上线下互动以及视频记录。\n\n"
                +"   目前该功能正在开发中。");
    }
}
