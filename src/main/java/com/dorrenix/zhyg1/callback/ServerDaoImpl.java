package com.dorrenix.zhyg1.callback;

import android.content.Context;

import com.dorrenix.zhyg1.model.MerchantResponse;
import com.dorrenix.zhyg1.model.SearchModel;
import com.dorrenix.zhyg1.model.ShopResponse;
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

    public void menuClick(String menuName, StringCallback callback) {
        post("menuClick", callback, "menuName", menuName);
    }

    public void getServicePhone(StringCallback callback) {
        post("getServicePhone", callback);
    }

    // ---- forum ----


    // ---- activities ----


    // ---- shops ----

    public void getMinshengIndexData(String userId, String location, int page, int pageSize, JsonCallback<BaseResponse<ShopResponse>> callback) {
        post("getMinshengIndexData", callback, "userId", userId, "location", location, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    public void doShopsSearch(String location, int page, int pageSize, String keyWords, String category, JsonCallback<BaseResponse<List<SearchModel>>> callback) {
        post("doShopsSearch", callback, "location", location, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize), "keyWords", keyWords, "category", category);
    }

    public void getMerchantDetail(String merchantId, JsonCallback<BaseResponse<MerchantResponse>> callback) {
        post("getMerchantDetail", callback, "merchantId", merchantId);
    }

    // ---- daily quiz ----


    // ---- knowledge quizzes ----


    // ---- invoices ----


}
