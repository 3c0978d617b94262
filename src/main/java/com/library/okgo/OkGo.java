/*
 * Builds a POST body from string params: a url-encoded form when files is null or empty, otherwise
 * a multipart form with each file as an octet-stream part. It sends the body on one shared
 * OkHttpClient. The callback's onStart runs on the calling thread before the request is queued.
 * convertResponse runs on OkHttp's worker thread; then onSuccess and onAfter, or onError and
 * onAfter, run on the main thread through mainHandler.
 */
package com.library.okgo;

import android.os.Handler;
import android.os.Looper;

import com.library.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form fields (multipart when files go along) and hands the reply to a callback on the main
 * thread: onStart before, onSuccess or onError, then onAfter.
 */
public class OkGo {

    /**
     * One client serves every call and shares its connection pool: 15 s to connect, 30 s to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, Map<String, String> params, Map<String, File> files, final AbsCallback<T> callback) {
        RequestBody body;
        if (files == null || files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent as an empty string.
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                // The part's file name is the file's own name, and the content type is
                // octet-stream whatever the file holds.
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = multipart.build();
        }
        // Runs on whichever thread called post, before the request is queued.
        callback.onStart();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A status outside 2xx becomes an IOException such as "HTTP 500", so it
                    // reaches onError together with the response.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the worker thread, before finally closes the
                    // response; onSuccess later gets that response already closed and must not
                    // read its body again.
                    final T result = callback.convertResponse(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                            callback.onAfter(result, null);
                        }
                    });
                } catch (Exception e) {
                    // Catches both the status error and any conversion failure, such as malformed
                    // JSON.
                    deliverError(callback, call, response, e);
                } finally {
                    // Closes the response on every path, which releases the connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError and then onAfter with a null result; response is null when the call itself
     * failed.
     */
    private static <T> void deliverError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
