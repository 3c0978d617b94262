/*
 * Shows a win notice window that touching outside cannot dismiss. Its check button opens
 * WinRecordActivity and closes this screen, and its close icon just closes it.
 */
package com.dorrenix.zhyg1.ui.life.zhuanxiang.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

public class WinDialogActivity extends BaseActivity {

    @Bind(R.id.win_info_tv)
    TextView mWinInfoTv;
    @Bind(R.id.check_btn)
    Button mCheckBtn;
    @Bind(R.id.close_iv)
    ImageView mCloseIv;
    @Bind(R.id.bg)
    ImageView mBg;
    @Bind(R.id.head)
    TextView mHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.actiivty_win);
        // Binding must follow setContentView so the five ids can be found. No field is filled with
        // content here, so the layout's own texts and images show unchanged.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.check_btn, R.id.close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_btn:
                startActivity(new Intent(this, WinRecordActivity.class));
                finish();
                break;
            case R.id.close_iv:
                finish();
                break;
            default:
                break;
        }
    }


}
