// Stand-in for Umeng social's ShareCallbackActivity (not served by any registry): the activity a
// platform app returns to after a share; with no SDK to hand the result to, it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class ShareCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
