package com.library.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * What a request hands its reply to; the reply is converted off the main thread.
 */
public abstract class AbsCallback<T> {

    public void onStart() {
    }

    public abstract T convertResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public void onAfter(T t, Exception e) {
    }
}
