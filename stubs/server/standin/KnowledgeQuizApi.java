// Stand-in server calls of the knowledge quizzes (知识答题): quiz bases with their lists, search and
// categories, the news ticker, the entry checks (profile, verification), the start page, the users'
// quiz profiles and their results. The questions themselves are answered in the server's web page.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class KnowledgeQuizApi {

    private static final String[] ROW_FIELDS = {"id", "name", "verifyType", "status", "source", "startDate", "endDate", "joinNum", "imgUrl"};

    static void register(final StandInServer s) {
        final JsonObject quiz = s.state.getAsJsonObject("knowledgeQuizzes");
        final JsonArray bases = quiz.getAsJsonArray("bases");
        final JsonArray profiles = quiz.getAsJsonArray("profiles");
        final JsonArray results = quiz.getAsJsonArray("results");
        final JsonArray institutes = quiz.getAsJsonArray("institutes");

        s.add("getQuanDynamic", request -> quiz.get("dynamics"));
        s.add("getQuanHotList", request -> {
            JsonArray hot = new JsonArray();
            for (JsonElement e : bases) {
                if (flag(e.getAsJsonObject(), "hot")) {
                    hot.add(row(e.getAsJsonObject()));
                }
            }
            return hot;
        });
        s.add("getQuanAllList", request -> {
            String classify = request.get("classify");
            String search = request.get("search");
            String keywordId = request.get("keywordId");
            JsonArray found = new JsonArray();
            for (JsonElement e : bases) {
                JsonObject base = e.getAsJsonObject();
                if ((classify.isEmpty() || classify.equals(text(base, "classify")))
                        && (search.isEmpty() || text(base, "name").contains(search))
                        && (keywordId.isEmpty() || base.has("keywords") && base.getAsJsonArray("keywords").contains(new JsonPrimitive(keywordId)))) {
                    found.add(row(base));
                }
            }
            return StandInServer.page(found, request.getInt("pageNo", 1), request.getInt("pageSize", 10));
        });
        s.add("getQuanClassifyKeyword", request -> {
            JsonObject dicts = quiz.getAsJsonObject("dicts");
            if (!dicts.has(request.get("type"))) {
                throw new StandInServer.Failure("1", "没有该字典");
            }
            JsonObject reply = new JsonObject();
            reply.add("dictList", dicts.get(request.get("type")));
            return reply;
        });
        s.add("quanPerfectInfo", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("perfectFlag", finished(StandInServer.find(profiles, "userId", request.get("userId"))));
            return reply;
        });
        s.add("verifyQuan", request -> {
            JsonObject base = base(bases, request.get("baseId"));
            String type = text(base, "verifyType");
            boolean can = type.equals("1")
                    || type.equals("2") && text(base, "verifyCode").equals(request.get("verifyCode"))
                    || type.equals("3") && base.getAsJsonArray("members").contains(new JsonPrimitive(request.get("userId")));
            JsonObject reply = new JsonObject();
            reply.addProperty("canAnswer", can);
            return reply;
        });
        s.add("getQuanDetail", request -> {
            JsonObject base = base(bases, request.get("baseId"));
            JsonObject show = new JsonObject();
            show.addProperty("indexNoticeFlag", text(base, "noticeTitle").isEmpty() ? "1" : "0");
            show.addProperty("indexRulebarFlag", quiz.getAsJsonArray("barList").size() == 0 ? "1" : "0");
            show.addProperty("indexTimelimitFlag", base.get("totalTime").getAsInt() > 0 ? "0" : "1");
            JsonObject detail = new JsonObject();
            detail.add("showList", one(show));
            detail.addProperty("shareHtml", text(base, "shareHtml"));
            detail.addProperty("noticeTitle", text(base, "noticeTitle"));
            detail.addProperty("noticeUrl", text(base, "noticeUrl"));
            detail.addProperty("urlType", text(base, "urlType"));
            detail.add("barList", quiz.get("barList"));
            JsonObject info = new JsonObject();
            for (String field : new String[]{"imgUrl", "startDate", "endDate", "introduction", "totalNum", "totalTime"}) {
                info.add(field, base.has(field) ? base.get(field) : new JsonPrimitive(""));
            }
            detail.add("baseList", one(info));
            return detail;
        });
        s.add("getQuanResult", request -> {
            JsonObject base = base(bases, request.get("baseId"));
            JsonObject result = null;
            for (JsonElement e : results) {
                JsonObject r = e.getAsJsonObject();
                if (text(r, "userId").equals(request.get("userId")) && text(r, "baseId").equals(text(base, "id"))) {
                    result = r;
                }
            }
            if (result == null) {
                throw new StandInServer.Failure("1", "暂无成绩");
            }
            JsonObject detail = quiz.getAsJsonObject("labels").deepCopy();
            int score = result.get("score").getAsInt();
            detail.addProperty("passFlag", score >= base.get("passScore").getAsInt() ? "0" : "1");
            detail.addProperty("score", score);
            detail.addProperty("totalScore", 100);
            detail.add("rightNum", result.get("rightNum"));
            detail.add("totalNum", base.get("totalNum"));
            detail.add("useTime", result.get("useTime"));
            detail.add("name", base.get("name"));
            JsonObject user = StandInServer.find(s.list("users"), "id", request.get("userId"));
            JsonObject profile = StandInServer.find(profiles, "userId", request.get("userId"));
            JsonObject reply = new JsonObject();
            reply.add("detailList", one(detail));
            reply.addProperty("loginName", profile != null ? text(profile, "name") : user == null ? "" : text(user, "nickName"));
            reply.addProperty("userPhoto", user == null ? "" : text(user, "photo"));
            reply.addProperty("shareHtml", text(base, "shareHtml"));
            reply.addProperty("signbarFlag", result.has("signList") ? "0" : "1");
            reply.add("signList", result.has("signList") ? result.get("signList") : new JsonArray());
            reply.addProperty("rankbarFlag", quiz.getAsJsonArray("barList").size() == 0 ? "1" : "0");
            reply.add("barList", quiz.get("barList"));
            return reply;
        });
        s.add("getQuanUserInfo", request -> {
            JsonObject user = StandInServer.find(s.list("users"), "id", request.get("userId"));
            if (user == null) {
                throw new StandInServer.Failure("1", "用户不存在");
            }
            JsonObject profile = StandInServer.find(profiles, "userId", request.get("userId"));
            JsonObject institute = profile == null ? null : StandInServer.find(institutes, "value", text(profile, "institute"));
            JsonObject dept = institute == null ? null : StandInServer.find(institute.getAsJsonArray("childList"), "value", text(profile, "dept"));
            JsonObject reply = new JsonObject();
            reply.addProperty("name", profile == null ? "" : text(profile, "name"));
            reply.addProperty("institute", institute == null ? "" : text(institute, "label"));
            reply.addProperty("dept", dept == null ? "" : text(dept, "label"));
            reply.addProperty("mobile", text(user, "phone"));
            reply.add("title", quiz.getAsJsonObject("agreement").get("title"));
            reply.add("content", quiz.getAsJsonObject("agreement").get("content"));
            reply.add("instituteList", institutes);
            return reply;
        });
        s.add("saveQaunUserInfo", request -> {
            String userId = request.get("userId");
            if (StandInServer.find(s.list("users"), "id", userId) == null) {
                throw new StandInServer.Failure("1", "用户不存在");
            }
            if (request.get("name").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "请输入姓名");
            }
            JsonObject institute = StandInServer.find(institutes, "value", request.get("institute"));
            if (institute == null) {
                throw new StandInServer.Failure("1", "请选择单位");
            }
            if (institute.getAsJsonArray("childList").size() > 0
                    && StandInServer.find(institute.getAsJsonArray("childList"), "value", request.get("dept")) == null) {
                throw new StandInServer.Failure("1", "请选择部门");
            }
            JsonObject profile = StandInServer.find(profiles, "userId", userId);
            if (profile == null) {
                profile = new JsonObject();
                profile.addProperty("userId", userId);
                profiles.add(profile);
            }
            profile.addProperty("name", request.get("name").trim());
            profile.addProperty("institute", request.get("institute"));
            profile.addProperty("dept", request.get("dept"));
            return new StandInServer.Reply("保存成功", new JsonArray());
        });
        s.add("getQuanMyQuestionList", request -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : results) {
                JsonObject r = e.getAsJsonObject();
                JsonObject base = StandInServer.find(bases, "id", text(r, "baseId"));
                if (text(r, "userId").equals(request.get("userId")) && base != null) {
                    JsonObject row = new JsonObject();
                    row.add("base_id", base.get("id"));
                    for (String field : new String[]{"name", "source", "startDate", "endDate"}) {
                        row.add(field, base.get(field));
                    }
                    mine.add(row);
                }
            }
            return StandInServer.page(mine, request.getInt("pageNo", 1), request.getInt("pageSize", 10));
        });
    }

    /** A profile is finished with a name, a unit and, where the unit has departments, a department. */
    private static boolean finished(JsonObject profile) {
        return profile != null && !text(profile, "name").isEmpty() && !text(profile, "institute").isEmpty()
                && (text(profile, "institute").equals("other") || !text(profile, "dept").isEmpty());
    }

    private static JsonObject base(JsonArray bases, String id) throws StandInServer.Failure {
        JsonObject base = StandInServer.find(bases, "id", id);
        if (base == null) {
            throw new StandInServer.Failure("1", "答题不存在");
        }
        return base;
    }

    /** The public fields of a base, as its list rows show them. */
    private static JsonObject row(JsonObject base) {
        JsonObject row = new JsonObject();
        for (String field : ROW_FIELDS) {
            row.add(field, base.get(field));
        }
        return row;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray array = new JsonArray();
        array.add(o);
        return array;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean flag(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsBoolean();
    }
}
