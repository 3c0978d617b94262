/*
 * Offers a menu of three repair actions after binding its views and setting the toolbar title. The
 * first two options both open ImRepairsActivity and differ only in the integer they pass. The
 * history option checks login first. When there is no user, it shows a toast and opens the login
 * screen instead of the history list.
 */
package com.dorrenix.zhyg1.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.ui.user.LoginActivity;

public class ApplyRepairsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_online_rep)
    TextView tv_online_rep;
    @Bind(R.id.tv_get_home_service)
    TextView tv_get_home_service;
    @Bind(R.id.tv_service_history)
    TextView tv_service_history;

    /**
     * Lets callers open this screen from any Context without building the Intent themselves. No
     * extras are attached.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ApplyRepairsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_repairs);
        ButterKnife.bind(this);
        initToolBar(toolbar, tvTitle, true, "报修", R.mipmap.iv_back);
        tv_online_rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 here and 0 for the home-service option below. That value is the only
                // difference between the two taps.
                ImRepairsActivity.start(ApplyRepairsActivity.this, 1);
            }
        });
        tv_get_home_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImRepairsActivity.start(ApplyRepairsActivity.this, 0);
            }
        });
        tv_service_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin(mContext)) {
                    startActivity(new Intent(mContext, RepairsRecordActivity.class));
                } else {
                    showToast(getString(R.string.toast_no_login));
                    LoginActivity.startActivity(mContext);
                }
            }
        });
    }


}
