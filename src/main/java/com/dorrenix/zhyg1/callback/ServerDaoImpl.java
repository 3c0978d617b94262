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

    public void getFeedbackType(StringCallback callback) {
        post("getFeedbackType", callback);
    }

    public void commitFeedback(String type, String content, String contact, String userId, StringCallback callback) {
        post("commitFeedback", callback, "type", type, "content", content, "contact", contact, "userId", userId);
    }


    // ---- services ----


    // ---- forum ----


    // ---- activities ----

    public void getActivityType(StringCallback callback) {
        post("getActivityType", callback);
    }

    public void getActivityKeywords(StringCallback callback) {
        post("getActivityKeywords", callback);
    }

    public void getActivity(String userId, String type, String state, String keyword, String search, String pageNo, String pageSize, StringCallback callback) {
        post("getActivity", callback, "userId", userId, "type", type, "state", state, "keyword", keyword, "search", search, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void getMyActivity(String userId, String type, String state, String keyword, String search, String pageNo, String pageSize, StringCallback callback) {
        post("getMyActivity", callback, "userId", userId, "type", type, "state", state, "keyword", keyword, "search", search, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void likeActivity(String userId, String activityId, StringCallback callback) {
        post("likeActivity", callback, "userId", userId, "activityId", activityId);
    }

    public void delActivity(String userId, String activityId, StringCallback callback) {
        post("delActivity", callback, "userId", userId, "activityId", activityId);
    }

    public void commitActivity(String title, String type, String keyword, String contact, String endTime, int targetNum, int topNum, String introduction, String imgUrl, java.util.ArrayList<File> files, String userId, String option, String activityId, StringCallback callback) {
        Map<String, File> fileMap = new LinkedHashMap<>();
        for (int i = 0; files != null && i < files.size(); i++) {
            fileMap.put("file" + i, files.get(i));
        }
        postFiles("commitActivity", fileMap, callback, "title", title, "type", type, "keyword", keyword, "contact", contact, "endTime", endTime,
                "targetNum", String.valueOf(targetNum), "topNum", String.valueOf(topNum), "introduction", introduction, "imgUrl", imgUrl,
                "userId", userId, "option", option, "activityId", activityId);
    }

    public void editActivity(String activityId, StringCallback callback) {
        post("editActivity", callback, "activityId", activityId);
    }

    public void getActivityDetail(String userId, String activityId, StringCallback callback) {
        post("getActivityDetail", callback, "userId", userId, "activityId", activityId);
    }

    public void enrollActivity(String userId, String activityId, StringCallback callback) {
        post("enrollActivity", callback, "userId", userId, "activityId", activityId);
    }

    public void collectActivity(String userId, String activityId, StringCallback callback) {
        post("collectActivity", callback, "userId", userId, "activityId", activityId);
    }

    public void getActivityComments(String userId, String activityId, String pageNo, String pageSize, StringCallback callback) {
        post("getActivityComments", callback, "userId", userId, "activityId", activityId, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void delActivityComment(String userId, String commentId, StringCallback callback) {
        post("delActivityComment", callback, "userId", userId, "commentId", commentId);
    }

    public void getSignActivityUsers(String userId, String activityId, String pageNo, String pageSize, StringCallback callback) {
        post("getSignActivityUsers", callback, "userId", userId, "activityId", activityId, "pageNo", pageNo, "pageSize", pageSize);
    }

    public void getHelp(StringCallback callback) {
        post("getHelp", callback);
    }


    // ---- shops ----


    // ---- daily quiz ----


    // ---- knowledge quizzes ----


    // ---- invoices ----


}
