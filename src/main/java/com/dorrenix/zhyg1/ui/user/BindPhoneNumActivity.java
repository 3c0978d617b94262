/*
 * Binds the signed-in user's account to a phone number, and signs the user out if they leave
 * without binding. Sending a code is a two-step request: verifyPhone asks the server whether the
 * number is acceptable, and only on errNum "0" does getCode request the SMS code and start the
 * button countdown. bindPhone sends the user id, number and code; on success it sets isBind and
 * closes with result code 2. Back and the toolbar home button both go through confirmClose, whose
 * exit choice calls exit(), and exit() only logs out while isBind is false.
 */
package com.dorrenix.zhyg1.ui.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.constants.SharedPreferenceUtils;
import com.dorrenix.zhyg1.util.CountDownTimerUtils;
import com.dorrenix.zhyg1.util.NetworkUtils;
import com.hyphenate.chat.EMClient;
import com.library.okgo.callback.DialogCallback;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.model.BaseResponse;
import com.library.okgo.utils.ValidateUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNumActivity extends BaseActivity {

    /** The result once the phone is bound. */
    static final int RESULT_BOUND = 2;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.et_phone)
    EditText mEtPhone;
    @Bind(R.id.et_verify)
    EditText mEtVerify;
    @Bind(R.id.btn_verify)
    Button mBtnVerify;
    @Bind(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Set only by a successful bind; exit() reads it to decide whether leaving must also log the
     * user out.
     */
    private boolean isBind=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_num);
        ButterKnife.bind(this);

        initToolBar(mToolbar, mTvTitle, true, "绑定手机号", R.mipmap.iv_back);

    }


    @OnClick({R.id.btn_register, R.id.btn_verify})
    public void onViewClicked(View view) {

        String phoneNumber = mEtPhone.getText().toString();
        switch (view.getId()) {
            case R.id.btn_verify:
                verifyPhone(phoneNumber);
                break;
            case R.id.btn_register:
                // With no stored user the id is empty and the click does nothing, with no message
                // shown.
                String userId = getUser(this) == null ? "" : getUser(this).id;
                if (!TextUtils.isEmpty(userId))
                    bindPhone(userId, phoneNumber, mEtVerify.getText().toString().trim());
                break;
        }
    }

    private void getCode(final String phone) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_error));
        } else {
            progressDialog.show();
            serverDao.getCode(phone, new DialogCallback<BaseResponse<List>>(this) {

                @Override
                public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {
                    progressDialog.dismiss();
                    showToast(baseResponse.message);
                    // Started only after the server accepts the code request (errNum "0"), so a
                    // refused request leaves mBtnVerify usable; the arguments are 60000 and 1000
                    // milliseconds.
                    if ("0".equals(baseResponse.errNum)) {
                        CountDownTimerUtils countDownTimer = new CountDownTimerUtils(mBtnVerify, 60000, 1000);
                        countDownTimer.start();
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    progressDialog.dismiss();
                }
            });
        }
    }


    /**
     * 校验手机号，通过后获取验证码
     */
    private void verifyPhone(final String phone) {
        // Empty input and a format check run locally before any server call, each with its own
        // toast.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.toast_empty_phone));
        } else if (!ValidateUtil.isPhone(phone)) {
            showToast(getString(R.string.toast_error_phone));
        } else {
            progressDialog.show();
            serverDao.verifyPhone(phone, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    progressDialog.dismiss();
                    try {
                        // A reply without errNum or message throws JSONException, which is only
                        // printed; the dialog is already dismissed, so the screen stays as it was.
                        JSONObject jsonObject = new JSONObject(s);
                        // errNum is compared as the string "0", so a reply with errNum 0 also
                        // matches because getString converts it.
                        if (jsonObject.getString("errNum").equals("0")) {
                            getCode(phone);
                        } else {
                            showToast(jsonObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    progressDialog.dismiss();
                    showToast(getString(R.string.network_error));
                }
            });
        }


    }


    private void bindPhone(final String userId,final String phone, String verify) {
        progressDialog.show();
        serverDao.bindPhone(userId,phone, verify, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("errNum").equals("0")) {
                        // Set before finish() so any later exit() call skips logout.
                        isBind=true;
                        // Code 2 is distinct from RESULT_OK (-1), which logout sets, so the caller
                        // can tell a bind from a sign-out.
                        setResult(RESULT_BOUND);
                        finish();
                    } else {
                        showToast(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                progressDialog.dismiss();
                showToast(getString(R.string.network_error));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the user must choose in the dialog.
        confirmClose();
    }

    private void exit() {
        // Once bound, exit() does nothing, so choosing exit only dismisses the dialog and the
        // screen stays open.
        if (!isBind)
            logout();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void logout() {
        Log.e("BindPhoneNumActivity", "logout");
        // Runs before the resets below, since it reads isLogin and getUser at call time.
        uploadUDID();
        SharedPreferenceUtils.putBoolean(this, "is_login", false);//重置登录状态
        saveUser(this, "");
        saveLoginStatus(this, false);
        setResult(RESULT_OK);
        // Also signs out of the EMClient chat session before the screen closes.
        EMClient.getInstance().logout(true);
        finish();

    }


    private void uploadUDID() {
        if (isLogin(this)) {
            // Sends an empty string in place of a UDID for the current user; the reply is ignored.
            serverDao.uploadUDID(getUser(this).id, "", new JsonCallback<BaseResponse<List>>() {
                @Override
                public void onSuccess(BaseResponse<List> baseResponse, Call call, Response response) {

                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmClose();
                break;


        }
        // Returns false even after handling home.
        return false;
    }

    public void confirmClose() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.item_exit_dialog, null);
        final TextView detailTv = (TextView) (v.findViewById(R.id.detail_tv));
        final TextView msgTv = (TextView) (v.findViewById(R.id.msg_tv));
        final TextView yesTv = (TextView) (v.findViewById(R.id.yes_tv));
        final TextView noTv = (TextView) (v.findViewById(R.id.no_tv));
        // The bind button only dismisses the dialog, leaving the user on this screen to finish
        // binding.
        noTv.setText("绑定");
        yesTv.setText("退出");
        msgTv.setText("请绑定手机号,否则无法登录");
        msgTv.setGravity(Gravity.CENTER);
        final android.app.AlertDialog dialog = builder.create();
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_white_solid_radius_20_dp);
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is 80% of the display, e.g. 1080 px gives 864 px; height wraps the content.
        dialog.getWindow().setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);

        // The custom view is attached after show() and after the window has been sized.
        dialog.setContentView(v);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                exit();
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });


    }

}
