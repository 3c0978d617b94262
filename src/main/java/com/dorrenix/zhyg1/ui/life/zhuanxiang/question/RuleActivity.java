package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

/**
 * The rules of the daily quiz, as fixed text under a toolbar with a back icon.
 */
public class RuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_line_edu);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                getString(R.string.quan_rule_title), R.mipmap.iv_back);
        ((TextView) findViewById(R.id.info_tv)).setText(R.string.quan_rule);
    }
}
