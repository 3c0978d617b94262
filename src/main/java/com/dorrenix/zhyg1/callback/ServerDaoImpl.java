package com.dorrenix.zhyg1.callback;

import android.content.Context;

import com.dorrenix.zhyg1.bean.ArticleBean;
import com.dorrenix.zhyg1.bean.CommentsListBean;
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

    public void getPrivateMsgConentList(String userId, String chatUserId, String page, String pageSize, StringCallback callback) {
        post("getPrivateMsgConentList", callback, "userId", userId, "chatUserId", chatUserId, "page", page, "pageSize", pageSize);
    }

    public void sendPrivateMsg(String userId, String chatUserId, String content, StringCallback callback) {
        post("sendPrivateMsg", callback, "userId", userId, "chatUserId", chatUserId, "content", content);
    }


    // ---- services ----


    // ---- forum ----

    public void getBbs(String userId, String page, String size, String categoryId, String fifth, JsonCallback<BaseResponse<Object>> callback) {
        post("getBbs", callback, "userId", userId, "page", page, "size", size, "categoryId", categoryId, "fifth", fifth);
    }

    public void getArticle(String userId, String articleId, JsonCallback<BaseResponse<ArticleBean>> callback) {
        post("getArticle", callback, "userId", userId, "articleId", articleId);
    }

    public void getCommentList(String userId, String articleId, String page, String pageSize, JsonCallback<BaseResponse<CommentsListBean>> callback) {
        post("getCommentList", callback, "userId", userId, "articleId", articleId, "page", page, "pageSize", pageSize);
    }

    public void likeBbs(String userId, String articleId, StringCallback callback) {
        post("likeBbs", callback, "userId", userId, "articleId", articleId);
    }

    public void dislikeBbs(String userId, String articleId, StringCallback callback) {
        post("dislikeBbs", callback, "userId", userId, "articleId", articleId);
    }

    public void likeBbsComment(String userId, String commentId, StringCallback callback) {
        post("likeBbsComment", callback, "userId", userId, "commentId", commentId);
    }

    public void dislikeBbsComment(String userId, String commentId, StringCallback callback) {
        post("dislikeBbsComment", callback, "userId", userId, "commentId", commentId);
    }

    public void collectBbs(String userId, String articleId, JsonCallback<BaseResponse<Object>> callback) {
        post("collectBbs", callback, "userId", userId, "articleId", articleId);
    }

    public void saveComment(String userId, String articleId, String categoryId, String content, String targetId, String targetShow, JsonCallback<BaseResponse<List>> callback) {
        post("saveComment", callback, "userId", userId, "articleId", articleId, "categoryId", categoryId, "content", content, "targetId", targetId, "targetShow", targetShow);
    }

    public void delComment(String userId, String commentId, JsonCallback<BaseResponse<List>> callback) {
        post("delComment", callback, "userId", userId, "commentId", commentId);
    }

    public void delArticle(String userId, String articleId, JsonCallback<BaseResponse<List>> callback) {
        post("delArticle", callback, "userId", userId, "articleId", articleId);
    }

    /** Writes a new article (empty articleId) or replaces one; imageUrl holds the kept URLs. */
    public void saveArticle(String userId, String articleId, String categoryId, String title, String content, String imageUrl, List<File> files, JsonCallback<BaseResponse<List>> callback) {
        Map<String, File> parts = new LinkedHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            parts.put("file" + i, files.get(i));
        }
        postFiles("saveArticle", parts, callback, "userId", userId, "articleId", articleId, "categoryId", categoryId, "title", title, "content", content, "imageUrl", imageUrl);
    }


    // ---- activities ----


    // ---- shops ----


    // ---- daily quiz ----


    // ---- knowledge quizzes ----


    // ---- invoices ----


}
