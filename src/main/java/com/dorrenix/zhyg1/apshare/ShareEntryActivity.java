/*
 * Inherits all behaviour from the Umeng share callback activity, adding none.
 */
package com.dorrenix.zhyg1.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
    /**
     *友盟分享回调
     *
     */
}
