/*
 * Logs a user in and routes them on. onLoginClicked checks the two fields, login sends them, and a
 * reply with errNum "0" has its retData stored as the user with the login status set. A user
 * without a phone is sent to BindPhoneNumActivity for a result, and onActivityResult closes this
 * screen only when that result is RESULT_BOUND. A user with a phone closes it at once.
 */
package com.dorrenix.zhyg1.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.model.UserModel;
import com.google.gson.Gson;
import com.library.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录: an account (login name or phone) and a password. A user without a phone binds one first.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to tell the binding screen's result apart from any other.
     */
    private static final int REQUEST_BIND_PHONE = 1;

    private EditText mEtAccount;
    private EditText mEtPassword;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a service or receiver.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true, "登录", R.mipmap.iv_back);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginClicked();
            }
        });
    }

    private void onLoginClicked() {
        // Only the account is trimmed; spaces in the password are sent as typed.
        String account = mEtAccount.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // The account is checked first, so with both fields empty only "请输入账号" shows.
        if (TextUtils.isEmpty(account)) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            login(account, password);
        }
    }

    private void login(String account, String password) {
        progressDialog.show();
        serverDao.login(account, password, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // errNum is compared as a string; any value other than "0" shows the server's
                    // message and keeps the user on this screen.
                    if (!jsonObject.getString("errNum").equals("0")) {
                        showToast(jsonObject.getString("message"));
                        return;
                    }
                    String userJson = jsonObject.getJSONObject("retData").toString();
                    // The user is stored and marked logged in before the phone check, so a user
                    // sent to binding is already logged in.
                    saveUser(mContext, userJson);
                    saveLoginStatus(mContext, true);
                    // The same JSON is parsed again only to read the phone.
                    UserModel user = new Gson().fromJson(userJson, UserModel.class);
                    // Null and empty phones both lead to binding; this screen stays open
                    // underneath to receive the result.
                    if (TextUtils.isEmpty(user.phone)) {
                        startActivityForResult(new Intent(mContext, BindPhoneNumActivity.class), REQUEST_BIND_PHONE);
                    } else {
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the dialog was already dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissDialog();
                showToast(getString(R.string.network_error));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK: the user chose to quit binding and was logged out, so the login screen stays.
        if (requestCode == REQUEST_BIND_PHONE && resultCode == BindPhoneNumActivity.RESULT_BOUND) {
            finish();
        }
    }
}
