/*
 * Fetches one text by its numeric code and shows it. The code from the "code" extra is sent as a
 * string, and on errNum "0" the returned title goes into the toolbar title view and the content
 * into the body. Any other errNum shows the server's message; a network error shows a generic one.
 */
package com.dorrenix.zhyg1.ui.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.library.okgo.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows the text picked by the extra "code" (3: 关于), as the server keeps it.
 */
public class ServiesClauseActivity extends BaseActivity {

    private TextView mTvTitle;
    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servies_clause);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The title starts empty because the server's title replaces it once the reply arrives.
        initToolBar((Toolbar) findViewById(R.id.toolbar), mTvTitle, true, "", R.mipmap.iv_back);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // A missing extra gives 0, which is sent as "0".
        getClause(getIntent().getIntExtra("code", 0));
    }

    private void getClause(int code) {
        progressDialog.show();
        serverDao.getServiceClause(String.valueOf(code), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Dismissed before parsing, so the dialog closes on every reply, even one that
                // throws below.
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!jsonObject.getString("errNum").equals("0")) {
                        showToast(jsonObject.getString("message"));
                        return;
                    }
                    JSONObject clause = jsonObject.getJSONObject("retData");
                    mTvTitle.setText(clause.getString("title"));
                    mTvContent.setText(clause.getString("content"));
                } catch (JSONException e) {
                    // A missing key or malformed body only logs the stack trace, and the screen
                    // stays blank.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The dialog is closed here too, so a failed request does not leave it spinning.
                super.onError(call, response, e);
                dismissDialog();
                showToast(getString(R.string.network_error));
            }
        });
    }
}
