package com.dorrenix.zhyg1.ui;

import android.os.Bundle;

import com.dorrenix.zhyg1.R;
import com.dorrenix.zhyg1.base.BaseActivity;

/**
 * The launcher: the app's tabs.
 */
public class MainActivity extends BaseActivity {

    /** True while this screen is in the foreground (MyReceiver reads it). */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
