/*
 * Sends a repair request form. The "type" extra picks the toolbar title and is sent as the request
 * type, and commit checks that content and phone are filled before calling serverDao.applyRepairs.
 * The server's message is shown on every reply, and the screen closes only when it reports
 * success.
 */
package com.dorrenix.zhyg1.ui.me;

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
import com.library.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Repair request form: mode 1 网上报修, mode 0 上门服务.
 */
public class ImRepairsActivity extends BaseActivity {

    /**
     * 1 or 0 as given to start; a missing extra counts as 1.
     */
    private int mType;
    private EditText mContentEt;
    private EditText mPhoneEt;
    private EditText mAddressEt;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ImRepairsActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_repairs);
        // Any value other than 1 gets the 上门服务 title but is still sent as given.
        mType = getIntent().getIntExtra("type", 1);
        initToolBar((Toolbar) findViewById(R.id.toolbar), (TextView) findViewById(R.id.tv_title), true,
                mType == 1 ? "网上报修" : "上门服务", R.mipmap.iv_back);
        mContentEt = (EditText) findViewById(R.id.repairs_content_et);
        mPhoneEt = (EditText) findViewById(R.id.repairs_phone_et);
        mAddressEt = (EditText) findViewById(R.id.repairs_address_et);
        findViewById(R.id.repairs_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String content = mContentEt.getText().toString().trim();
        String phone = mPhoneEt.getText().toString().trim();
        // Content is checked before phone, so only the first missing field is reported; the
        // address may be empty.
        if (TextUtils.isEmpty(content)) {
            showToast("报修内容不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("联系电话不能为空");
        } else {
            progressDialog.show();
            // A logged-out user sends an empty user id.
            String userId = getUser(this) == null ? "" : getUser(this).id;
            // The type goes as a string, "1" or "0", and the address is trimmed like the other
            // fields.
            serverDao.applyRepairs(userId, mType + "", content, phone, mAddressEt.getText().toString().trim(), new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dismissDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        showToast(jsonObject.getString("message"));
                        // Only errNum "0" closes the form, and the entered text stays for another
                        // try on any other value.
                        if (jsonObject.getString("errNum").equals("0")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    dismissDialog();
                    // A network failure shows the generic network error string rather than the
                    // server's message.
                    showToast(getString(R.string.network_error));
                }
            });
        }
    }
}
