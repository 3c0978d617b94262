// Stand-in for hongyang's okhttputils OkHttpUtils (not served by any registry): the GET entry point
// of a thin wrapper over okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {
    public static GetBuilder get() {
        return new GetBuilder();
    }
}
