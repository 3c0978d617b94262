package com.dorrenix.zhyg1.callback;

import android.content.Context;

import com.library.okgo.OkGo;
import com.library.okgo.callback.AbsCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's server calls: each posts its form fields to one path under the server's base address.
 * The base is the JVM system property "server.base" when set.
 */
public class ServerDaoImpl {

    public static final String URL_SERVERBASE = "http://community-host.example/wisdomCommunitys/";

    private final Context mContext;

    public ServerDaoImpl(Context context) {
        mContext = context;
    }

    public static String baseUrl() {
        return System.getProperty("server.base", URL_SERVERBASE);
    }

    /** Posts name/value pairs to baseUrl() + path. */
    private void post(String path, AbsCallback<?> callback, String... nameValues) {
        postFiles(path, null, callback, nameValues);
    }

    private void postFiles(String path, Map<String, File> files, AbsCallback<?> callback, String... nameValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        }
        OkGo.post(baseUrl() + path, params, files, callback);
    }

    // ---- home ----


    // ---- account ----


    // ---- messages ----


    // ---- services ----


    // ---- forum ----


    // ---- activities ----


    // ---- shops ----


    // ---- daily quiz ----


    // ---- knowledge quizzes ----


    // ---- invoices ----


}
