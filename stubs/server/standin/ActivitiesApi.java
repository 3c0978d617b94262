// Stand-in server calls of the community activities area: types and keywords, the lists and "my"
// lists with their filters and pages, likes, collects, enrolments, create/save/publish with
// pictures, edit data, detail, comments, enrolled users and the help pages. The data's "endDays"
// and "days" (days from today to the end, days since the activity was last saved or published)
// become "endTime" and "time" at start, so the states hold whatever day the tests run.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ActivitiesApi {

    /** The "即将结束" tab holds running activities that end within this many days. */
    private static final int ENDING_DAYS = 7;

    static void register(final StandInServer s) {
        final JsonObject area = s.state.getAsJsonObject("activities");
        final JsonArray list = area.getAsJsonArray("list");
        final JsonArray comments = area.getAsJsonArray("comments");
        final JsonArray users = s.list("users");
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("endDays")) {
                a.addProperty("endTime", LocalDate.now().plusDays(a.remove("endDays").getAsInt()).toString());
            }
            if (a.has("days")) {
                a.addProperty("time", System.currentTimeMillis() - a.remove("days").getAsLong() * 86400000L);
            }
        }

        s.add("getActivityType", request -> area.get("types"));
        s.add("getActivityKeywords", request -> area.get("keywords"));
        s.add("getHelp", request -> area.get("help"));

        s.add("getActivity", request -> {
            String state = request.get("state");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : filter(list, request)) {
                String status = status(a);
                if (status.equals("未发布")
                        || (state.equals("1") || state.equals("2")) && status.equals("已结束")
                        || state.equals("2") && remainDay(a) > ENDING_DAYS
                        || state.equals("3") && !status.equals("已结束")) {
                    continue;
                }
                found.add(a);
            }
            if (state.equals("2")) {
                found.sort(Comparator.comparingLong(ActivitiesApi::remainDay));
            }
            return rows(found, request, comments, users);
        });

        s.add("getMyActivity", request -> {
            String userId = user(request);
            String state = request.get("state");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : filter(list, request)) {
                boolean mine = a.get("userId").getAsString().equals(userId);
                boolean collected = contains(a.getAsJsonArray("collects"), userId);
                boolean enrolled = enrolment(a, userId) != null;
                if (state.equals("1") ? mine : state.equals("2") ? collected : state.equals("3") ? enrolled
                        : mine || collected || enrolled) {
                    found.add(a);
                }
            }
            return rows(found, request, comments, users);
        });

        s.add("likeActivity", request -> {
            String userId = user(request);
            JsonArray likes = activity(list, request.get("activityId")).getAsJsonArray("likes");
            return new StandInServer.Reply(toggle(likes, userId) ? "点赞成功" : "取消点赞成功", new JsonArray());
        });

        s.add("collectActivity", request -> {
            String userId = user(request);
            JsonArray collects = activity(list, request.get("activityId")).getAsJsonArray("collects");
            return new StandInServer.Reply(toggle(collects, userId) ? "收藏成功" : "取消收藏成功", new JsonArray());
        });

        s.add("delActivity", request -> {
            String userId = user(request);
            JsonObject a = activity(list, request.get("activityId"));
            if (!a.get("userId").getAsString().equals(userId)) {
                throw new StandInServer.Failure("1", "只能删除自己发起的活动");
            }
            if (a.get("published").getAsBoolean() && a.getAsJsonArray("enrolls").size() > 0) {
                throw new StandInServer.Failure("1", "已有用户报名,不可删除");
            }
            list.remove(a);
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).getAsJsonObject().get("activityId").getAsString().equals(a.get("id").getAsString())) {
                    comments.remove(i);
                }
            }
            return new StandInServer.Reply("删除成功", new JsonArray());
        });

        s.add("commitActivity", request -> {
            String userId = user(request);
            if (request.get("title").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "活动标题不能为空");
            }
            JsonObject a;
            if (request.get("activityId").isEmpty()) {
                a = new JsonObject();
                a.addProperty("id", s.newId());
                a.addProperty("userId", userId);
                a.add("enrolls", new JsonArray());
                a.add("likes", new JsonArray());
                a.add("collects", new JsonArray());
                list.add(a);
            } else {
                a = activity(list, request.get("activityId"));
                if (!a.get("userId").getAsString().equals(userId)) {
                    throw new StandInServer.Failure("1", "只能编辑自己发起的活动");
                }
            }
            for (String field : new String[]{"title", "type", "keyword", "contact", "endTime", "introduction"}) {
                a.addProperty(field, request.get(field));
            }
            a.addProperty("targetNum", request.getInt("targetNum", 0));
            a.addProperty("topNum", request.getInt("topNum", 0));
            List<String> pictures = new ArrayList<>();
            for (String url : request.get("imgUrl").split(",")) {
                if (!url.trim().isEmpty()) {
                    pictures.add(url.trim());
                }
            }
            for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
                pictures.add(s.store(request.fileNames.get(file.getKey()), file.getValue()));
            }
            a.addProperty("imgUrl", String.join(",", pictures));
            boolean publish = request.get("option").equals("publish");
            a.addProperty("published", publish);
            a.addProperty("time", System.currentTimeMillis());
            JsonObject reply = new JsonObject();
            reply.addProperty("activityId", a.get("id").getAsString());
            return new StandInServer.Reply(publish ? "发布成功" : "保存成功", reply);
        });

        s.add("editActivity", request -> {
            JsonObject a = activity(list, request.get("activityId"));
            JsonObject reply = new JsonObject();
            for (String field : new String[]{"title", "type", "keyword", "contact", "endTime", "targetNum", "topNum",
                    "imgUrl", "introduction"}) {
                reply.add(field, a.get(field));
            }
            return reply;
        });

        s.add("getActivityDetail", request -> {
            String userId = request.get("userId");
            JsonObject a = activity(list, request.get("activityId"));
            if (!a.get("published").getAsBoolean() && !a.get("userId").getAsString().equals(userId)) {
                throw new StandInServer.Failure("1", "活动不存在");
            }
            JsonObject reply = new JsonObject();
            for (String field : new String[]{"userId", "title", "contact", "endTime", "targetNum", "topNum", "imgUrl",
                    "introduction"}) {
                reply.add(field, a.get(field));
            }
            JsonObject type = StandInServer.find(area.getAsJsonArray("types"), "value", a.get("type").getAsString());
            reply.addProperty("typeName", type == null ? "" : type.get("label").getAsString());
            List<String> keywords = new ArrayList<>();
            for (String value : a.get("keyword").getAsString().split(",")) {
                JsonObject keyword = StandInServer.find(area.getAsJsonArray("keywords"), "value", value);
                if (keyword != null) {
                    keywords.add(keyword.get("label").getAsString());
                }
            }
            reply.addProperty("keywordName", String.join(",", keywords));
            reply.addProperty("enrollNum", a.getAsJsonArray("enrolls").size());
            reply.addProperty("progress", progress(a));
            reply.addProperty("likeNum", a.getAsJsonArray("likes").size());
            reply.addProperty("commentNum", commentNum(comments, a));
            reply.addProperty("status", status(a));
            reply.addProperty("isCollect", contains(a.getAsJsonArray("collects"), userId) ? 1 : 0);
            reply.addProperty("isEnroll", enrolment(a, userId) != null ? 1 : 0);
            return reply;
        });

        s.add("enrollActivity", request -> {
            String userId = user(request);
            JsonObject a = activity(list, request.get("activityId"));
            String status = status(a);
            if (!status.equals("进行中")) {
                throw new StandInServer.Failure("1", status.equals("未发布") ? "活动未发布" : "活动已结束");
            }
            if (enrolment(a, userId) != null) {
                throw new StandInServer.Failure("1", "您已报名");
            }
            JsonArray enrolls = a.getAsJsonArray("enrolls");
            if (enrolls.size() >= a.get("topNum").getAsInt()) {
                throw new StandInServer.Failure("1", "报名人数已满");
            }
            JsonObject user = StandInServer.find(users, "id", userId);
            JsonObject enrolment = new JsonObject();
            enrolment.addProperty("userId", userId);
            for (String field : new String[]{"loginName", "phone", "photo"}) {
                enrolment.add(field, user == null ? null : user.get(field));
            }
            enrolls.add(enrolment);
            return new StandInServer.Reply("报名成功", new JsonArray());
        });

        s.add("getActivityComments", request -> {
            String activityId = request.get("activityId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : comments) {
                if (e.getAsJsonObject().get("activityId").getAsString().equals(activityId)) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject c) -> c.get("createDate").getAsString()).reversed());
            JsonObject reply = new JsonObject();
            reply.add("commentList", page(toArray(found), request));
            reply.addProperty("totalCount", found.size());
            return reply;
        });

        s.add("delActivityComment", request -> {
            String userId = user(request);
            JsonObject comment = StandInServer.find(comments, "id", request.get("commentId"));
            if (comment == null) {
                throw new StandInServer.Failure("1", "评论不存在");
            }
            if (!comment.get("userId").getAsString().equals(userId)) {
                throw new StandInServer.Failure("1", "只能删除自己的评论");
            }
            comments.remove(comment);
            return new StandInServer.Reply("删除成功", new JsonArray());
        });

        s.add("getSignActivityUsers", request -> {
            JsonArray enrolls = activity(list, request.get("activityId")).getAsJsonArray("enrolls");
            JsonObject reply = new JsonObject();
            reply.add("enrollUserList", page(enrolls, request));
            reply.addProperty("totalCount", enrolls.size());
            return reply;
        });
    }

    /** The asking user's id; the calls that change something need one. */
    private static String user(StandInServer.Request request) throws StandInServer.Failure {
        String userId = request.get("userId");
        if (userId.isEmpty()) {
            throw new StandInServer.Failure("1", "请先登录");
        }
        return userId;
    }

    private static JsonObject activity(JsonArray list, String id) throws StandInServer.Failure {
        JsonObject a = StandInServer.find(list, "id", id);
        if (a == null) {
            throw new StandInServer.Failure("1", "活动不存在");
        }
        return a;
    }

    /** The activities of the request's type, keyword and search text (each empty = any), newest first. */
    private static List<JsonObject> filter(JsonArray list, StandInServer.Request request) {
        String type = request.get("type");
        String keyword = request.get("keyword");
        String search = request.get("search").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (!type.isEmpty() && !a.get("type").getAsString().equals(type)
                    || !keyword.isEmpty() && !("," + a.get("keyword").getAsString() + ",").contains("," + keyword + ",")
                    || !search.isEmpty() && !a.get("title").getAsString().contains(search)
                    && !a.get("introduction").getAsString().contains(search)) {
                continue;
            }
            found.add(a);
        }
        found.sort(Comparator.comparingLong((JsonObject a) -> a.get("time").getAsLong()).reversed());
        return found;
    }

    /** One page of list rows, as the lists and the home tab read them. */
    private static JsonArray rows(List<JsonObject> found, StandInServer.Request request, JsonArray comments,
                                  JsonArray users) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(toArray(found), request)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", a.get("id"));
            row.add("title", a.get("title"));
            row.addProperty("imgUrl", a.get("imgUrl").getAsString().split(",")[0]);
            JsonObject owner = StandInServer.find(users, "id", a.get("userId").getAsString());
            row.addProperty("name", owner == null ? "" : owner.get("nickName").getAsString());
            row.addProperty("enrollNum", a.getAsJsonArray("enrolls").size());
            row.addProperty("remainDay", remainDay(a));
            row.addProperty("commentNum", commentNum(comments, a));
            row.addProperty("likeNum", a.getAsJsonArray("likes").size());
            row.addProperty("progress", progress(a));
            row.addProperty("likeStatus", contains(a.getAsJsonArray("likes"), request.get("userId")) ? "1" : "0");
            row.addProperty("status", status(a));
            rows.add(row);
        }
        return rows;
    }

    private static JsonArray page(JsonArray all, StandInServer.Request request) {
        int size = request.getInt("pageSize", 10);
        return StandInServer.page(all, Math.max(request.getInt("pageNo", 1), 1), size > 0 ? size : 10);
    }

    private static JsonArray toArray(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject o : objects) {
            array.add(o);
        }
        return array;
    }

    private static LocalDate endDate(JsonObject a) {
        String end = a.has("endTime") && !a.get("endTime").isJsonNull() ? a.get("endTime").getAsString() : "";
        return end.isEmpty() ? null : LocalDate.parse(end);
    }

    private static String status(JsonObject a) {
        if (!a.get("published").getAsBoolean()) {
            return "未发布";
        }
        LocalDate end = endDate(a);
        return end != null && end.isBefore(LocalDate.now()) ? "已结束" : "进行中";
    }

    private static long remainDay(JsonObject a) {
        LocalDate end = endDate(a);
        return end == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end));
    }

    private static int progress(JsonObject a) {
        int target = a.get("targetNum").getAsInt();
        return target <= 0 ? 0 : Math.min(100, a.getAsJsonArray("enrolls").size() * 100 / target);
    }

    private static int commentNum(JsonArray comments, JsonObject a) {
        int count = 0;
        for (JsonElement e : comments) {
            if (e.getAsJsonObject().get("activityId").getAsString().equals(a.get("id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject enrolment(JsonObject a, String userId) {
        return userId.isEmpty() ? null : StandInServer.find(a.getAsJsonArray("enrolls"), "userId", userId);
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes the id; true when it was added. */
    private static boolean toggle(JsonArray ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(id)) {
                ids.remove(i);
                return false;
            }
        }
        ids.add(id);
        return true;
    }
}
