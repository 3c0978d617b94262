/*
 * Hosts the bottom tabs: four fragments created on first use plus a 我的 page that is part of the
 * layout, all switched by showTab. TABS, ME_ROWS and ME_SCREENS are parallel arrays that onClick
 * scans by view id, and a row's index picks the screen it opens. An EventBus event returns to tab
 * 0, and a local broadcast is shown as a toast. Both are registered in onCreate and removed in
 * onDestroy.
 */
package com.dorrenix.zhyg1.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.EventToIndexBean;
import com.dorrenix.zhyg1.fragment.MyPrivateMessageFragment;
import com.dorrenix.zhyg1.ui.index.IndexFragment;
import com.dorrenix.zhyg1.ui.life.jiaju.JianKongYuJingActivity;
import com.dorrenix.zhyg1.ui.life.jiaju.MenJinKeyActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.MSSheQuLiveActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.OnlyFragment;
import com.dorrenix.zhyg1.ui.life.minsheng.SheQuHospitalActivity;
import com.dorrenix.zhyg1.ui.life.minsheng.ShopsListActivity;
import com.dorrenix.zhyg1.ui.life.wuye.ServicePhoneActivity;
import com.dorrenix.zhyg1.ui.me.ApplyRepairsActivity;
import com.dorrenix.zhyg1.ui.me.MessageActivity;
import com.dorrenix.zhyg1.ui.service.ServiceFragment;
import com.dorrenix.zhyg1.ui.user.LoginActivity;
import com.dorrenix.zhyg1.ui.user.SettingActivity;
import com.dorrenix.zhyg1.ui.user.UserInfoActivity;
import com.dorrenix.zhyg1.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: the tabs 首页, 专项服务, 服务, 私信 and the 我的 page.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** True while this screen is in the foreground (MyReceiver reads it). */
    public static boolean isForeground = false;
    /** The local broadcast MyReceiver sends for a custom push message. */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    /**
     * A view's index here is the index showTab takes: the first four match newTab's cases and the
     * fifth (4) is the 我的 page.
     */
    private static final int[] TABS = {R.id.tab_index, R.id.tab_only, R.id.tab_service, R.id.tab_private, R.id.tab_me};
    /**
     * ME_ROWS[i] opens ME_SCREENS[i], so both arrays must keep the same length and order; row 0 is
     * special-cased for login in onClick.
     */
    private static final int[] ME_ROWS = {R.id.me_user, R.id.me_message, R.id.me_repairs, R.id.me_phone, R.id.me_shops,
            R.id.me_live, R.id.me_hospital, R.id.me_monitor, R.id.me_door_key, R.id.me_setting};
    private static final Class<?>[] ME_SCREENS = {UserInfoActivity.class, MessageActivity.class, ApplyRepairsActivity.class,
            ServicePhoneActivity.class, ShopsListActivity.class, MSSheQuLiveActivity.class, SheQuHospitalActivity.class,
            JianKongYuJingActivity.class, MenJinKeyActivity.class, SettingActivity.class};

    /**
     * Only four slots: tab 4 has no fragment and is shown through the me_page view instead.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtil.showToast(context, intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        for (int id : ME_ROWS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
        // MyReceiver stores a pushed message only with these, and a receiver cannot ask for them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        // The first 我的 row is relabelled on every resume because login state can change on other
        // screens.
        super.onResume();
        ((TextView) findViewById(R.id.me_user)).setText(isLogin(this) ? "个人信息" : "登录");
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate so neither keeps calling into a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventToIndexBean event) {
        // Any posted EventToIndexBean switches back to the home tab.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched first, and a match returns before the row loop runs.
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                showTab(i);
                return;
            }
        }
        for (int i = 0; i < ME_ROWS.length; i++) {
            if (v.getId() == ME_ROWS[i]) {
                // Row 0 leads to login while logged out, otherwise to ME_SCREENS[0]; this matches
                // the label set in onResume.
                if (i == 0 && !isLogin(this)) {
                    LoginActivity.startActivity(this);
                } else {
                    startActivity(new Intent(this, ME_SCREENS[i]));
                }
                return;
            }
        }
    }

    /** Shows tab i: one of the four fragments, or the 我的 page (4). */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The chosen slot's fragment is created and added the first time, and only shown after
        // that; every other existing fragment is hidden. Index 4 matches no slot, so every created
        // fragment is hidden. E.g. showTab(2) then showTab(4) hides fragment 2 and shows me_page.
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index && mFragments[i] == null) {
                mFragments[i] = newTab(i);
                transaction.add(R.id.main_content, mFragments[i]);
            } else if (mFragments[i] != null) {
                if (i == index) {
                    transaction.show(mFragments[i]);
                } else {
                    transaction.hide(mFragments[i]);
                }
            }
        }
        // The home event may come while this screen is stopped behind another, with its state saved.
        transaction.commitNowAllowingStateLoss();
        // me_page is a plain view, toggled apart from the fragment transaction.
        findViewById(R.id.me_page).setVisibility(index == 4 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < TABS.length; i++) {
            // Only the chosen tab is marked selected; for index 4 that is tab_me.
            findViewById(TABS[i]).setSelected(i == index);
        }
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new IndexFragment();
            case 1:
                return new OnlyFragment();
            case 2:
                return new ServiceFragment();
            default:
                // The default serves index 3; showTab only calls this for 0–3.
                return new MyPrivateMessageFragment();
        }
    }
}
