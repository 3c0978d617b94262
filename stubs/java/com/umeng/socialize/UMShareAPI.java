// Stand-in for Umeng social's UMShareAPI (not served by any registry). ShareAction hands the share
// to the platform app and reports at once, so no activity result is waited for here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
