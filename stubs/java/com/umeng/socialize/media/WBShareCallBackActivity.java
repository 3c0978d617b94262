// Stand-in for Umeng social's WBShareCallBackActivity (not served by any registry): the activity
// Weibo returns to after a share; with no SDK to hand the result to, it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
