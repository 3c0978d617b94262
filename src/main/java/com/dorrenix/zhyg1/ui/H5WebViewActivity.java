/*
 * An activity with no members of its own; all of its behaviour comes from BaseActivity.
 */
package com.dorrenix.zhyg1.ui;

import com.dorrenix.zhyg1.base.BaseActivity;

public class H5WebViewActivity extends BaseActivity {
}
