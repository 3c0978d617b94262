/*
 * Inherits all behaviour from the Umeng Weibo share callback activity, adding none.
 */
package com.dorrenix.zhyg1;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    /**
     *友盟微博分享
     *
     */
}
