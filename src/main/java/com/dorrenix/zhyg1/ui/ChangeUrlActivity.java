/*
 * Shows a screen of four server buttons, which ButterKnife binds once the layout is set, and logs
 * a fixed base-address message whenever any of them is clicked.
 */
package com.dorrenix.zhyg1.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class ChangeUrlActivity extends BaseActivity {


    @Bind(R.id.service)
    Button mService;
    @Bind(R.id.service_test)
    Button mServiceTest;
    @Bind(R.id.service_huang)
    Button mServiceHuang;
    @Bind(R.id.service_liu)
    Button mServiceLiu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_url_activity);
        // Must follow setContentView, because binding looks the buttons up in the layout that call
        // inflates.
        ButterKnife.bind(this);



    }


    /**
     * All four ids share this handler, and the logged text is the same whichever button was
     * pressed.
     */
    @OnClick({R.id.service, R.id.service_test, R.id.service_huang, R.id.service_liu})
    public void onViewClicked(View view) {
        view.getId();
        Log.e("ChangeUrlActivity","AppConstants.URL_SERVERBASE:" +"http://community-host.example/wisdomCommunitys/");
    }
}
