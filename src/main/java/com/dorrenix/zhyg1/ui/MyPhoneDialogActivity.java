/*
 * Shows a dialog-styled screen with a contact's name, number and address and lets the user place a
 * call. Callers launch it through startActivity, which passes these values as extras. onCreate
 * narrows the window, wires the close and call buttons, then reads the extras into fields; a
 * missing number shows an error toast and finishes. A call uses an ACTION_CALL intent. From
 * Android M on, a missing CALL_PHONE permission is requested first and the call continues in
 * onRequestPermissionsResult. Every call that starts also finishes this screen.
 */
package com.dorrenix.zhyg1.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;
import com.dorrenix.zhyg1.util.ScreenUtils;
import com.dorrenix.zhyg1.util.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.okgo.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MyPhoneDialogActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.btn_call)
    Button btnCall;

    public boolean hasHeader = true;

    /**
     * Puts the extras under the same keys that onCreate reads back; any of them may be null.
     */
    public static void startActivity(Context context, String tel, String name, String address, String head) {
        Intent intent = new Intent(context, MyPhoneDialogActivity.class);
        intent.putExtra("tel", tel);
        intent.putExtra("name", name);
        intent.putExtra("address", address);
        intent.putExtra("head", head);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_phone);
        ButterKnife.bind(this);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080-pixel-wide screen gives a dialog width of 864 pixels after the int
        // cast.
        p.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);    //宽度设置为屏幕的0.8
        getWindow().setAttributes(p);     //设置生效
        ivClose.setOnClickListener(this);

        // throttleFirst passes the first tap and drops further taps for two seconds, so a double
        // tap does not launch two calls.
        RxView.clicks(btnCall).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCall();
            }
        });

        tel = getIntent().getStringExtra("tel");
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        head = getIntent().getStringExtra("head");

        // finish() does not return from onCreate, so the title and address lines below still run
        // when tel is null.
        if (tel != null) {
            tvPhoneNumber.setText(tel);
        } else {
            ToastUtil.showToast(this, "参数错误");
            finish();
        }
        tvTitle.setText(name);
        tvTime.setText(address);
    }

    /**
     * Filled in onCreate and read later by onCall and the permission callback to build the dial
     * URI.
     */
    private String tel;
    private String name;
    private String address;
    private String head;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }

    }

    private void onCall() {
        // A tel of "12345" gives the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Runtime permissions apply only from API 23; below that the manifest grant is enough and
        // the call starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//1.检查是否已经授予权限
            int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            // Requesting does not place the call; the result arrives in onRequestPermissionsResult
            // under REQUEST_PERMISSION_CODE.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
//没有授权，申请授权(参数Activity:上下文对象,String:权限名称,int:请求权限的请求码)
                ActivityCompat.requestPermissions(this, CALL_PERMISSIONS, REQUEST_PERMISSION_CODE);
            } else {
                startActivity(intent);
                // Finishing after the launch keeps the dialog from showing again when the call
                // ends.
                finish();
            }
        } else {
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                //没有授权
                if (ContextCompat.checkSelfPermission(this, PERMISSION_CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    {
                        // A denial leaves the dialog open, so the next tap on the call button asks
                        // again.
                        ToastUtils.showShortToast(this, getString(R.string.permission_tips));
                    }
                } else {
                    // Builds the same intent as onCall, because the one from that method is not
                    // kept.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * This names the same permission as CALL_PERMISSIONS: this constant is used for the check, and
     * the array for the request.
     */
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    /**
     * Must match the case label in onRequestPermissionsResult, or the grant result is dropped.
     */
    public static final int REQUEST_PERMISSION_CODE = 123;

    private static final String[] CALL_PERMISSIONS = {
            Manifest.permission.CALL_PHONE
    };
}
