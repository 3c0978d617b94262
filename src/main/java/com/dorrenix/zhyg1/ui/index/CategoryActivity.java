package com.dorrenix.zhyg1.ui.index;

import com.dorrenix.zhyg1.base.BaseActivity;

/**
 * The forum categories screen; SettingActivity only names it, as a cache key.
 */
public class CategoryActivity extends BaseActivity {
}
