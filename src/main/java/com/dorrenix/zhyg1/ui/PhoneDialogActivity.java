package com.dorrenix.zhyg1.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * The phone dialog under the name its callers use: the extra "type" (a String) says where the
 * number comes from. "2" is the platform hot-line; "3" is a service phone whose remark, contact
 * and working hours come as extras. Either is handed on as the tel, name and address that
 * MyPhoneDialogActivity shows and calls.
 */
public class PhoneDialogActivity extends MyPhoneDialogActivity {

    /** The customer-service line and hours the invoice notice names. */
    public static final String PLATFORM_TEL = "01012345678";
    public static final String PLATFORM_HOURS = "08:30—18:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        if ("2".equals(type)) {
            intent.putExtra("tel", PLATFORM_TEL);
            intent.putExtra("name", "平台客服");
            intent.putExtra("address", "工作时间：" + PLATFORM_HOURS);
        } else if ("3".equals(type)) {
            intent.putExtra("tel", intent.getStringExtra("contact"));
            intent.putExtra("name", intent.getStringExtra("remark"));
            intent.putExtra("address", "工作时间：" + intent.getStringExtra("work_start") + "—" + intent.getStringExtra("work_end"));
            intent.putExtra("head", intent.getStringExtra("photo"));
        }
        super.onCreate(savedInstanceState);
    }
}
