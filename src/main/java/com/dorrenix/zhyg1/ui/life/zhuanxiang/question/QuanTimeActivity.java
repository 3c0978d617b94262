/*
 * Shows a message passed in the "msg" extra over a fixed layout. The screen closes with result
 * code 3 whether the user taps the close icon or presses back, so the caller sees the same code
 * both ways.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class QuanTimeActivity extends BaseActivity {


    @Bind(R.id.close_iv)
    ImageView mCloseIv;
    @Bind(R.id.msg)
    TextView mMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_quan_time);
        ButterKnife.bind(this);
        String msg = getIntent().getStringExtra("msg");
        Log.e("QuanTimeActivity", "msg" + msg);
        // A null or empty message keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(msg)) {
            mMsg.setText(msg);
        }
    }


    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        // setResult comes before finish so that the code is what the caller receives.
        setResult(3);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(3);
        super.onBackPressed();
    }

}
