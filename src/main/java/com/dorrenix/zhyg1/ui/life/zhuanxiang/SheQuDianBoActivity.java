/*
 * Shows a screen with a toolbar and back icon, titled from a string resource, and fixed
 * Chinese-language text in mTvInfo. SheQuDianBoActivity$$ViewBinder fills the three view fields,
 * and onCreate reads them.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class SheQuDianBoActivity extends BaseActivity{
    /**
     * These fields stay package-visible because the binder in the same package assigns them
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
        // The layout must be set first, because the bound views come from it and are used just
        // below.
        setContentView(R.layout.activity_she_qu_dian_bo);
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_shequ_dianbo), R.mipmap.iv_back);

        mTvInfo.setText("   为了贯彻“设计装备就是设计战争的理念”，三院计划购置一批战争题材光盘通过点播平台播放，"
                +"职工可在单位、宿舍、家庭，随时随地按需点播，从而加强企业文化氛围营造。\n\n"
                +"    通过前期对四种实现方案进行比较分析，建议采用“APP视频点播+三院电视台直播”作为最终方案。采用“APP视频点播+"
                +"三院电视台直播”相结合的方式，最大程度满足不同用户对观看军事题材视频的需要。通过三院电视台定期直播军事视频，满足年龄较大"
                +"用户群体的需要，有效营造企业文化氛围。\n\n   该功能模块目前正在开发中。");
    }
}
