package com.library.okgo.callback;

import okhttp3.Response;

/**
 * Hands on the reply body as text.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        return response.body().string();
    }
}
