package com.dorrenix.zhyg1.callback;

import android.content.Context;

import com.dorrenix.zhyg1.bean.RepairsBean;
import com.dorrenix.zhyg1.model.MessageModel;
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

    public void getJpushList(String userId, JsonCallback<BaseResponse<List<MessageModel>>> callback) {
        post("getJpushList", callback, "userId", userId);
    }

    public void getJpushTypeList(String userId, String pushType, JsonCallback<BaseResponse<List<MessageModel>>> callback) {
        post("getJpushTypeList", callback, "userId", userId, "pushType", pushType);
    }

    public void getPrivateMsgList(String userId, String page, String pageSize, StringCallback callback) {
        post("getPrivateMsgList", callback, "userId", userId, "page", page, "pageSize", pageSize);
    }

    public void getPrivateMsgConentList(String userId, String chatUserId, String page, String pageSize, StringCallback callback) {
        post("getPrivateMsgConentList", callback, "userId", userId, "chatUserId", chatUserId, "page", page, "pageSize", pageSize);
    }

    public void sendPrivateMsg(String userId, String chatUserId, String content, StringCallback callback) {
        post("sendPrivateMsg", callback, "userId", userId, "chatUserId", chatUserId, "content", content);
    }

    public void getFeedbackType(StringCallback callback) {
        post("getFeedbackType", callback);
    }

    public void getHelp(StringCallback callback) {
        post("getHelp", callback);
    }

    public void commitFeedback(String type, String content, String contact, String userId, StringCallback callback) {
        post("commitFeedback", callback, "type", type, "content", content, "contact", contact, "userId", userId);
    }

    public void applyRepairs(String userId, String type, String content, String phone, String address, StringCallback callback) {
        post("applyRepairs", callback, "userId", userId, "type", type, "content", content, "phone", phone, "address", address);
    }

    public void getRepairsList(String userId, JsonCallback<BaseResponse<List<RepairsBean>>> callback) {
        post("getRepairsList", callback, "userId", userId);
    }


    // ---- services ----


    // ---- forum ----


    // ---- activities ----


    // ---- shops ----


    // ---- daily quiz ----


    // ---- knowledge quizzes ----


    // ---- invoices ----


}
