/*
 * Shows a static information screen. The layout is set, the toolbar gets a localized title and a
 * back icon, and a fixed description is placed in the info view.
 */
package com.dorrenix.zhyg1.ui.life.minsheng;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class SheQuHospitalActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.info_tv)
    TextView mTvInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are read on the next lines, so they must be bound by the time
        // setContentView returns.
        setContentView(R.layout.activity_she_qu_hospital);
        initToolBar(mToolBar,mTvTitle,true,getString(R.string.activity_shequ_hospital),R.mipmap.iv_back);
        // Unlike the title, this text, with its note that the feature is still in development, is
        // written inline rather than read from string resources.
        mTvInfo.setText("   社区医院模块是供云岗附近居民使用。" +
                "医生可以通过社区医院与其就诊的患者建立更深入紧密的联系，" +
                "并协助患者建立个人及家庭健康档案，提供特色的、跟踪、交流功能。" +
                "患者可以通过社区医院签约自己熟悉信任的医生并建立长期稳定的联系，" +
                "在线与医生沟通，并预约挂号，免除医院排队之忧。\n\n   目前该功能正在开发中。");
    }
}
