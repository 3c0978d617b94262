/*
 * Runs the settings screen. It shows cache size with a clear-cache action, a push on/off switch,
 * about, language, check-for-update and logout entries. onCreate inflates the layout, binds the
 * views, sets visibility and the initial switch state from the stored login and user, and then
 * registers listeners. Every click is routed through one onClick switch on view id. The switch
 * writes the user's isPush flag back into the stored user JSON. Logout first reports to the server
 * while still logged in, then clears local login state, signs out of the chat client, posts a
 * logout event and opens the login screen.
 */
package com.dorrenix.zhyg1.ui.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alanapi.switchbutton.SwitchButton;
import com.google.gson.Gson;
import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.bean.EventLogoutBean;
import com.dorrenix.zhyg1.cache.ACache;
import com.dorrenix.zhyg1.cache.CommonFunction;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.dorrenix.zhyg1.jpush.JpushUtil;
import com.dorrenix.zhyg1.model.UserModel;
import com.dorrenix.zhyg1.ui.SetCheckNewVersionActivity;
import com.dorrenix.zhyg1.ui.index.CategoryActivity;
import com.dorrenix.zhyg1.ui.me.ServiesClauseActivity;
import com.hyphenate.chat.EMClient;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.ll_size)
    LinearLayout llSize;
    @Bind(R.id.tv_about)
    TextView mTvAbout;
    @Bind(R.id.tv_language)
    TextView tvLanguage;
    @Bind(R.id.layout_language)
    RelativeLayout mLayoutLanguage;
    @Bind(R.id.tv_push)
    TextView tvPush;
    @Bind(R.id.switchButton)
    SwitchButton mSwitchButton;
    @Bind(R.id.layout_push)
    RelativeLayout layoutPush;
    @Bind(R.id.tv_logout)
    TextView mTvLogout;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;
    @Bind(R.id.layout_check_new_version)
    RelativeLayout layout_check_new_version;

    private String mKey = CategoryActivity.class.getCanonicalName();
    private ACache mAcache;

    /**
     * Opens this screen with a plain explicit intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up each view in
        // the inflated content and fails if an id is absent.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolBar(mToolBar, mTvTitle, true, getString(R.string.activity_setting), R.mipmap.iv_back);
        mTvLogout.setOnClickListener(this);
        // Logout and the push switch (kept in the stored user) are offered only to a logged-in user.
        if (!isLogin(this)) {
            mTvLogout.setVisibility(View.GONE);
            layoutPush.setVisibility(View.GONE);
        } else {
            mTvLogout.setVisibility(View.VISIBLE);
        }

        // The && short-circuits, so getUser is read only when logged in. When logged out the
        // switch is simply unchecked.
        if (isLogin(this) && getUser(this).isPush) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }

        // The listener is registered after the initial setChecked. Setting the start state
        // therefore does not call resumePush or stopPush and does not rewrite the stored user.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The user is re-read on each toggle, so the saved JSON keeps any other fields
                // stored since onCreate. Only isPush changes before it is written back with Gson.
                UserModel userModel = getUser(SettingActivity.this);
                if (isChecked) {
                    userModel.isPush = true;
                    //开始推送服务
                    JPushInterface.resumePush(SettingActivity.this);
                } else {
                    userModel.isPush = false;
                    //停止推送服务
                    JPushInterface.stopPush(SettingActivity.this);
                }
                saveUser(SettingActivity.this, new Gson().toJson(userModel));
            }
        });
        mTvAbout.setOnClickListener(this);
        llSize.setOnClickListener(this);
        mLayoutLanguage.setOnClickListener(this);
        layout_check_new_version.setOnClickListener(this);

        // The label is filled once here and refreshed only after a confirmed clear.
        tvSize.setText(CommonFunction.getAcacheSize());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_size:
                // Clearing needs confirmation. Cancel does nothing, while confirm clears the
                // cache, shows a toast and recomputes the size label.
                new AlertDialog.Builder(this)
                        .setTitle("温馨提示！")
                        .setMessage("是否清除缓存？")
                        .setIcon(android.R.drawable.ic_menu_info_details)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                CommonFunction.clearAcache();
                                showToast( "缓存清理成功");
                                tvSize.setText(CommonFunction.getAcacheSize());
                            }

                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            case R.id.layout_language:
                // The language entry opens nothing. It only shows a message.
                showToast(getString(R.string.toast_online));
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_about:
                Intent intent = new Intent(this, ServiesClauseActivity.class);
                // The extra "code" is set to 3 for the target screen to read.
                intent.putExtra("code", 3);
                startActivity(intent);
                break;
            case R.id.layout_check_new_version:
                SetCheckNewVersionActivity.start(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // Logout runs only after the user confirms. Cancel leaves every stored value untouched.
        new AlertDialog.Builder(this)
                .setTitle("确定要退出登录吗？")
                .setIcon(android.R.drawable.ic_menu_info_details)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // This call must come first. uploadUDID checks isLogin and reads the
                        // stored user's id, so clearing the login state before it would skip the
                        // server call.
                        uploadUDID();
                        SharedPreferenceUtils.putBoolean(SettingActivity.this, "is_login", false);
                        // An empty string replaces the stored user JSON, and the following calls
                        // mark the session as logged out.
                        saveUser(SettingActivity.this, "");
                        saveLoginStatus(SettingActivity.this, false);
                        // The result is set before finish so that a caller which started this
                        // screen for a result receives RESULT_OK.
                        setResult(RESULT_OK);
                        EMClient.getInstance().logout(true);
                        // Subscribers registered on the default EventBus learn of the logout
                        // through this event.
                        EventBus.getDefault().post(new EventLogoutBean(true));
                        // The login screen is opened first, then this screen finishes, so it
                        // leaves the back stack.
                        LoginActivity.startActivity(SettingActivity.this);
                        finish();
                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 上传JPush
     */
    private void uploadUDID() {
        // Runs only for a logged-in user and sends that user's id with an empty string as the
        // second argument. The device id read through JpushUtil only goes to the log.
        if (isLogin(this)) {
            Log.e("uploadUDID:____", "---->" + JpushUtil.getDeviceId(this));
            serverDao.uploadUDID(getUser(this).id, "", new JsonCallback<BaseResponse<List>>() {
                @Override
                public void onSuccess(BaseResponse<List> data, Call call, Response response) {
                    // On success the response's retData is only logged, and nothing on screen
                    // changes.
                    LogUtils.e(data.retData.toString());
                    Log.e("onDestroy-------->", data.retData.toString() + "-----------");
                }
            });
        }
    }
}
