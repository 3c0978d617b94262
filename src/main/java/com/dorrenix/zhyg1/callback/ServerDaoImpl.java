/*
 * Wraps each server call in one method that takes typed arguments, flattens them into name/value
 * string pairs, and sends them as a form post, with file parts where the call uploads files. Each
 * public method picks a path and a field list and then calls post, or postFiles when it has files.
 * Both routes end in postFiles, which builds the form and calls OkGo.post with the URL from
 * baseUrl(). Every public method returns void, so replies arrive only through the callback, which
 * is passed on unchanged. The Context is the only instance state.
 */
package com.dorrenix.zhyg1.callback;

import android.content.Context;

import com.dorrenix.zhyg1.model.MerchantResponse;
import com.dorrenix.zhyg1.model.SearchModel;
import com.dorrenix.zhyg1.model.ShopResponse;
import com.dorrenix.zhyg1.bean.RepairsBean;
import com.dorrenix.zhyg1.model.MessageModel;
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

    /**
     * The default base used by baseUrl(). It ends in a slash, so each path is appended directly
     * with no separator.
     */
    public static final String URL_SERVERBASE = "http://community-host.example/wisdomCommunitys/";

    /**
     * Final and set once. Holding an Activity here keeps it reachable for as long as this object
     * is referenced.
     */
    private final Context mContext;

    public ServerDaoImpl(Context context) {
        mContext = context;
    }

    /**
     * Read on every request, so setting the property at runtime redirects all later calls.
     */
    public static String baseUrl() {
        return System.getProperty("server.base", URL_SERVERBASE);
    }

    /** Posts name/value pairs to baseUrl() + path. */
    private void post(String path, AbsCallback<?> callback, String... nameValues) {
        // Every call without files comes through here, so any change to how the form is built
        // belongs in postFiles.
        postFiles(path, null, callback, nameValues);
    }

    /**
     * nameValues must alternate name and value and have an even count. With an odd count,
     * nameValues[i + 1] throws ArrayIndexOutOfBoundsException.
     */
    private void postFiles(String path, Map<String, File> files, AbsCallback<?> callback, String... nameValues) {
        // LinkedHashMap keeps the fields in the order they were passed.
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            // A null value becomes "", so the field is still sent but empty; for example,
            // verifyPhone(null, cb) posts phone with no text. If a name is repeated, it keeps its
            // first position but takes its last value.
            params.put(nameValues[i], nameValues[i + 1] == null ? "" : nameValues[i + 1]);
        }
        // This is the only place a request leaves the class. The URL is baseUrl() joined to path,
        // for example the default base followed by "login".
        OkGo.post(baseUrl() + path, params, files, callback);
    }

    // ---- account ----

    public void login(String loginName, String password, StringCallback callback) {
        post("login", callback, "loginName", loginName, "password", password);
    }

    public void verifyPhone(String phone, StringCallback callback) {
        post("verifyPhone", callback, "phone", phone);
    }

    /**
     * The only call here that takes a DialogCallback; like the other callbacks, it is handed
     * through to OkGo.post unchanged.
     */
    public void getCode(String phone, DialogCallback<BaseResponse<List>> callback) {
        post("getCode", callback, "phone", phone);
    }

    public void bindPhone(String userId, String phone, String verifyCode, StringCallback callback) {
        post("bindPhone", callback, "userId", userId, "phone", phone, "verifyCode", verifyCode);
    }

    public void uploadUDID(String userId, String udid, JsonCallback<BaseResponse<List>> callback) {
        post("uploadUDID", callback, "userId", userId, "udid", udid);
    }

    public void getUserInfo(String userId, JsonCallback<BaseResponse<com.dorrenix.zhyg1.model.UserModel>> callback) {
        post("getUserInfo", callback, "userId", userId);
    }

    public void getServiceClause(String code, StringCallback callback) {
        post("getServiceClause", callback, "code", code);
    }

    /**
     * versionCode travels as a string, so the caller converts any number before calling.
     */
    public void checkVersion(String versionCode, JsonCallback<BaseResponse<com.dorrenix.zhyg1.bean.VersionBean>> callback) {
        post("checkVersion", callback, "versionCode", versionCode);
    }


    // ---- messages ----

    public void getJpushList(String userId, JsonCallback<BaseResponse<List<MessageModel>>> callback) {
        // getJpushTypeList sends the same userId plus a pushType filter. Both callbacks are typed
        // for a list of MessageModel.
        post("getJpushList", callback, "userId", userId);
    }

    public void getJpushTypeList(String userId, String pushType, JsonCallback<BaseResponse<List<MessageModel>>> callback) {
        post("getJpushTypeList", callback, "userId", userId, "pushType", pushType);
    }

    /**
     * Paging uses different field names across calls. This call uses page and pageSize, the
     * activity and quiz calls use pageNo and pageSize, and getBbs uses page and size. Each name
     * must match its own server method.
     */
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
        // No fields are passed, so the form goes out with an empty parameter map, as for getHelp,
        // getServicePhone, getActivityType and the quiz lists without arguments.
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

    public void menuClick(String menuName, StringCallback callback) {
        // Sends only the menu name; no userId goes with it.
        post("menuClick", callback, "menuName", menuName);
    }

    public void getServicePhone(StringCallback callback) {
        post("getServicePhone", callback);
    }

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

    /**
     * Like and dislike are separate paths with the same two fields, and the path alone decides the
     * action; the comment pair below follows the same pattern.
     */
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
        // Each file becomes a part named file0, file1 and so on, in list order. files must not be
        // null, and an empty list sends the form with no parts.
        Map<String, File> parts = new LinkedHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            parts.put("file" + i, files.get(i));
        }
        // articleId goes out even when it is empty. Because postFiles turns null into "", a null
        // articleId and an empty one send the same form.
        postFiles("saveArticle", parts, callback, "userId", userId, "articleId", articleId, "categoryId", categoryId, "title", title, "content", content, "imageUrl", imageUrl);
    }


    // ---- activities ----

    public void getActivityType(StringCallback callback) {
        post("getActivityType", callback);
    }

    public void getActivityKeywords(StringCallback callback) {
        post("getActivityKeywords", callback);
    }

    /**
     * Sends the same seven fields as getMyActivity; only the path differs.
     */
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
        // The null check lets callers pass no list at all. Parts are named file0, file1 and so on,
        // as in saveArticle.
        for (int i = 0; files != null && i < files.size(); i++) {
            fileMap.put("file" + i, files.get(i));
        }
        // targetNum and topNum become decimal text, so 12 posts as "12". The other values pass as
        // given, and null becomes an empty field.
        postFiles("commitActivity", fileMap, callback, "title", title, "type", type, "keyword", keyword, "contact", contact, "endTime", endTime,
                "targetNum", String.valueOf(targetNum), "topNum", String.valueOf(topNum), "introduction", introduction, "imgUrl", imgUrl,
                "userId", userId, "option", option, "activityId", activityId);
    }

    /**
     * Takes only the activity id, without a userId.
     */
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


    // ---- shops ----

    public void getMinshengIndexData(String userId, String location, int page, int pageSize, JsonCallback<BaseResponse<ShopResponse>> callback) {
        // page and pageSize are ints here and are converted with String.valueOf, so page 2 posts
        // as "2".
        post("getMinshengIndexData", callback, "userId", userId, "location", location, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize));
    }

    /**
     * Unlike getMinshengIndexData, this call sends no userId; its page numbers are converted the
     * same way.
     */
    public void doShopsSearch(String location, int page, int pageSize, String keyWords, String category, JsonCallback<BaseResponse<List<SearchModel>>> callback) {
        post("doShopsSearch", callback, "location", location, "page", String.valueOf(page), "pageSize", String.valueOf(pageSize), "keyWords", keyWords, "category", category);
    }

    public void getMerchantDetail(String merchantId, JsonCallback<BaseResponse<MerchantResponse>> callback) {
        post("getMerchantDetail", callback, "merchantId", merchantId);
    }

    // ---- daily quiz ----

    public void getIsSign(String userId, StringCallback callback) {
        post("getIsSign", callback, "userId", userId);
    }

    public void getQuanSignInfo(String userId, StringCallback callback) {
        post("getQuanSignInfo", callback, "userId", userId);
    }

    public void submitQuanSignInfo(String userId, String institute, String dept, String name, JsonCallback<BaseResponse<List>> callback) {
        post("submitQuanSignInfo", callback, "userId", userId, "institute", institute, "dept", dept, "name", name);
    }

    /**
     * getQuanInfo and getQuestions post the same userId and code pair to different paths.
     */
    public void getQuanInfo(String userId, String code, StringCallback callback) {
        post("getQuanInfo", callback, "userId", userId, "code", code);
    }

    public void getQuestions(String userId, String code, StringCallback callback) {
        post("getQuestions", callback, "userId", userId, "code", code);
    }

    /**
     * The four counts are ints joined to "" to make strings, so a rightCount of 7 posts as "7".
     * The three per-kind counts are sent as separate fields, and nothing here relates them to
     * rightCount.
     */
    public void getResult(String userId, String code, int rightCount, int rightMulti, int rightSingle, int rightJudge, StringCallback callback) {
        post("getResult", callback, "userId", userId, "code", code, "rightCount", "" + rightCount,
                "rightMulti", "" + rightMulti, "rightSingle", "" + rightSingle, "rightJudge", "" + rightJudge);
    }

    public void getWinRecord(String userId, String code, StringCallback callback) {
        post("getWinRecord", callback, "userId", userId, "code", code);
    }


    // ---- knowledge quizzes ----

    public void getQuanDynamic(StringCallback callback) {
        post("getQuanDynamic", callback);
    }

    public void getQuanHotList(StringCallback callback) {
        post("getQuanHotList", callback);
    }

    /**
     * Any filter left null is sent as an empty field rather than left out.
     */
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

    /**
     * Sends only baseId, with no user.
     */
    public void getQuanDetail(String baseId, StringCallback callback) {
        post("getQuanDetail", callback, "baseId", baseId);
    }

    /**
     * getQuanResult and getQuanUserInfo post the same userId and baseId fields to different paths.
     */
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

    public void getStatisticsInfo(String user_id, String bill_type, String classify, Double min_money, Double max_money,
                                  String min_billing_date, String max_billing_date, StringCallback callback) {
        // A null bound becomes null here and then "" in postFiles, so it is sent empty. A set
        // bound uses Double.toString, so 200 posts as "200.0", and values of 1.0E7 or more switch
        // to exponent form. Field names in this call and saveInvoiceInfo2 use underscores and must
        // stay exactly as written.
        post("getStatisticsInfo", callback, "user_id", user_id, "bill_type", bill_type, "classify", classify,
                "min_money", min_money == null ? null : min_money.toString(),
                "max_money", max_money == null ? null : max_money.toString(),
                "min_billing_date", min_billing_date, "max_billing_date", max_billing_date);
    }

    public void saveInvoiceInfo2(String user_id, String bill_code, String bill_num, String bill_type, String classify,
                                 String verification_code, Double bill_money, Double bill_amount, String redemption_password,
                                 String passenger, String billing_date, String result_num, String company_name,
                                 String tax_num, String bank_name, String bank_num, File file, StringCallback callback) {
        // Exactly one part, named "file", is always added, whatever file holds.
        Map<String, File> files = new LinkedHashMap<>();
        files.put("file", file);
        // bill_money and bill_amount go through Double.toString like the bounds in
        // getStatisticsInfo, so 12.5 posts as "12.5" and null as an empty field.
        postFiles("saveInvoiceInfo2", files, callback, "user_id", user_id, "bill_code", bill_code, "bill_num", bill_num,
                "bill_type", bill_type, "classify", classify, "verification_code", verification_code,
                "bill_money", bill_money == null ? null : bill_money.toString(),
                "bill_amount", bill_amount == null ? null : bill_amount.toString(),
                "redemption_password", redemption_password, "passenger", passenger, "billing_date", billing_date,
                "result_num", result_num, "company_name", company_name, "tax_num", tax_num,
                "bank_name", bank_name, "bank_num", bank_num);
    }

}
