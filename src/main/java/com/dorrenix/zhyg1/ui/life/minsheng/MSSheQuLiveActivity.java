/*
 * Shows a fixed information screen for the community live broadcast feature: onCreate sets the
 * layout, gives the toolbar its title and back icon, and fills the info view.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class MSSheQuLiveActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.info_tv) TextView mTvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_she_qu_live);
        // This call uses views from the layout set just above, so it has to come after
        // setContentView.
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_ms_shequ_live), R.mipmap.iv_back);

        mTvInfo.setText("   社区直播是借助三院电视台的便利条件，新建云岗区域社区直播，根据电视台节目播放安排，利用院内资源制定娱乐视频播放计划，在电视上滚动直播，满足职工以客厅为中心的观看习惯。\n\n    目前该功能正在开发中。");
    }
}
