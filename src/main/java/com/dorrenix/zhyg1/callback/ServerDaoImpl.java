package com.dorrenix.zhyg1.callback;

import android.content.Context;

import com.library.okgo.OkGo;
import com.library.okgo.callback.AbsCallback;
import com.library.okgo.callback.DialogCallback;
import com.library.okgo.callback.JsonCallback;
import com.library.okgo.callback.StringCallback;
import com.library.okgo.model.BaseResponse;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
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

    public void login(String loginName, String password, StringCallback callback) {
        post("login", callback, "loginName", loginName, "password", password);
    }

    public void verifyPhone(String phone, StringCallback callback) {
        post("verifyPhone", callback, "phone", phone);
    }

    public void getCode(String phone, DialogCallback<BaseResponse<List>> callback) {
        post("getCode", callback, "phone", phone);
    }

    public void bindPhone(String userId, String phone, String verifyCode, StringCallback callback) {
        post("bindPhone", callback, "userId", userId, "phone", phone, "verifyCode", verifyCode);
    }

    public void uploadUDID(String userId, String udid, JsonCallback<BaseResponse<List>> callback) {
        post("uploadUDID", callback, "userId", userId, "udid", udid);
    }


    // ---- messages ----


    // ---- services ----


    // ---- forum ----


    // ---- activities ----


    // ---- shops ----


    // ---- daily quiz ----


    // ---- knowledge quizzes ----

    public void getQuanDynamic(StringCallback callback) {
        post("getQuanDynamic", callback);
    }

    public void getQuanHotList(StringCallback callback) {
        post("getQuanHotList", callback);
    }

    public void getQuanAllList(String classify, String search, String keywordId, String pageNo, String pageSize, StringCallback callback) {
        post("getQuanAllList", callback, "classify", classify, "search", search, "keywordId", keywordId, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void getQuanClassifyKeyword(String type, StringCallback callback) {
        post("getQuanClassifyKeyword", callback, "type", type);
    }

    public void quanPerfectInfo(String userId, String baseId, StringCallback callback) {
        post("quanPerfectInfo", callback, "userId", userId, "baseId", baseId);
    }

    public void verifyQuan(String userId, String baseId, String verifyCode, StringCallback callback) {
        post("verifyQuan", callback, "userId", userId, "baseId", baseId, "verifyCode", verifyCode);
    }

    public void getQuanDetail(String baseId, StringCallback callback) {
        post("getQuanDetail", callback, "baseId", baseId);
    }

    public void getQuanResult(String userId, String baseId, StringCallback callback) {
        post("getQuanResult", callback, "userId", userId, "baseId", baseId);
    }

    public void getQuanUserInfo(String userId, String baseId, StringCallback callback) {
        post("getQuanUserInfo", callback, "userId", userId, "baseId", baseId);
    }

    public void saveQaunUserInfo(String userId, String name, String institute, String dept, StringCallback callback) {
        post("saveQaunUserInfo", callback, "userId", userId, "name", name, "institute", institute, "dept", dept);
    }

    public void getQuanMyQuestionList(String userId, String pageNo, String pageSize, StringCallback callback) {
        post("getQuanMyQuestionList", callback, "userId", userId, "pageNo", pageNo, "pageSize", pageSize);
    }


    // ---- invoices ----


}
