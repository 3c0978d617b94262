// Stand-in server calls of the messages area: pushed messages, private messages, feedback and
// repair requests. State: data.json "messages" (people = residents who are not app users).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessagesApi {

    static void register(final StandInServer s) {
        final JsonObject m = s.state.getAsJsonObject("messages");
        final JsonArray jpush = m.getAsJsonArray("jpush");
        final JsonArray privates = m.getAsJsonArray("private");
        final JsonArray repairs = m.getAsJsonArray("repairs");

        s.add("getJpushList", request -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject msg : newestFirst(messagesOf(jpush, user(s, request.get("userId")), null))) {
                if (!latest.containsKey(str(msg, "pushType"))) {
                    latest.put(str(msg, "pushType"), msg);
                }
            }
            return listOrEmpty(new ArrayList<>(latest.values()), "暂无消息");
        });
        s.add("getJpushTypeList", request -> listOrEmpty(
                newestFirst(messagesOf(jpush, user(s, request.get("userId")), request.get("pushType"))), "暂无消息"));

        s.add("getPrivateMsgList", request -> {
            String me = str(user(s, request.get("userId")), "id");
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject msg : newestFirst(all(privates))) {
                boolean mine = str(msg, "fromUserId").equals(me);
                if (!mine && !str(msg, "toUserId").equals(me)) {
                    continue;
                }
                String other = mine ? str(msg, "toUserId") : str(msg, "fromUserId");
                JsonObject row = rows.get(other);
                if (row == null) {
                    JsonObject person = person(s, m, other);
                    row = new JsonObject();
                    row.addProperty("userId", other);
                    row.addProperty("loginName", str(person, "loginName"));
                    row.addProperty("photo", str(person, "photo"));
                    row.addProperty("content", str(msg, "content"));
                    row.addProperty("createDate", str(msg, "createDate"));
                    row.addProperty("unreadNum", "0");
                    rows.put(other, row);
                }
                if (!mine && !msg.get("read").getAsBoolean()) {
                    row.addProperty("unreadNum", String.valueOf(Integer.parseInt(str(row, "unreadNum")) + 1));
                }
            }
            JsonArray out = new JsonArray();
            rows.values().forEach(out::add);
            return StandInServer.page(out, request.getInt("page", 1), request.getInt("pageSize", 10));
        });
        s.add("getPrivateMsgConentList", request -> {
            String me = str(user(s, request.get("userId")), "id");
            String other = request.get("chatUserId");
            JsonArray thread = new JsonArray();
            for (JsonObject msg : newestFirst(all(privates))) {
                String from = str(msg, "fromUserId");
                String to = str(msg, "toUserId");
                if (from.equals(me) && to.equals(other) || from.equals(other) && to.equals(me)) {
                    if (to.equals(me)) {
                        msg.addProperty("read", true);
                    }
                    JsonObject sender = person(s, m, from);
                    JsonObject row = new JsonObject();
                    row.addProperty("loginName", str(sender, "loginName"));
                    row.addProperty("photo", str(sender, "photo"));
                    row.addProperty("content", str(msg, "content"));
                    row.addProperty("createDate", date(Long.parseLong(str(msg, "createDate"))));
                    thread.add(row);
                }
            }
            return StandInServer.page(thread, request.getInt("page", 1), request.getInt("pageSize", 10));
        });
        s.add("sendPrivateMsg", request -> {
            String me = str(user(s, request.get("userId")), "id");
            if (request.get("content").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "私信内容不能为空");
            }
            person(s, m, request.get("chatUserId"));
            JsonObject msg = new JsonObject();
            msg.addProperty("id", s.newId());
            msg.addProperty("fromUserId", me);
            msg.addProperty("toUserId", request.get("chatUserId"));
            msg.addProperty("content", request.get("content"));
            msg.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            msg.addProperty("read", false);
            privates.add(msg);
            return new StandInServer.Reply("发送成功", new JsonArray());
        });

        s.add("getFeedbackType", request -> m.getAsJsonArray("feedbackTypes"));
        s.add("commitFeedback", request -> {
            if (StandInServer.find(m.getAsJsonArray("feedbackTypes"), "value", request.get("type")) == null) {
                throw new StandInServer.Failure("1", "反馈类型错误");
            }
            if (request.get("content").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "反馈内容不能为空");
            }
            JsonObject feedback = s.gson.toJsonTree(request.form).getAsJsonObject();
            feedback.addProperty("id", s.newId());
            feedback.addProperty("createDate", date(System.currentTimeMillis()));
            m.getAsJsonArray("feedbacks").add(feedback);
            return new StandInServer.Reply("提交成功，感谢您的反馈", new JsonArray());
        });

        s.add("applyRepairs", request -> {
            if (!request.get("type").equals("0") && !request.get("type").equals("1")) {
                throw new StandInServer.Failure("1", "报修类型错误");
            }
            if (request.get("content").trim().isEmpty() || request.get("phone").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "请填写报修内容和联系电话");
            }
            JsonObject repair = s.gson.toJsonTree(request.form).getAsJsonObject();
            repair.addProperty("id", s.newId());
            repair.addProperty("createDate", date(System.currentTimeMillis()));
            repair.addProperty("status", "待处理");
            repairs.add(repair);
            return new StandInServer.Reply("报修已提交", new JsonArray());
        });
        s.add("getRepairsList", request -> {
            String me = str(user(s, request.get("userId")), "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject repair : all(repairs)) {
                if (str(repair, "userId").equals(me)) {
                    mine.add(0, repair);
                }
            }
            return listOrEmpty(mine, "暂无报修记录");
        });
    }

    /** The logged-in user of a request; none is refused. */
    private static JsonObject user(StandInServer s, String id) throws StandInServer.Failure {
        JsonObject user = StandInServer.find(s.list("users"), "id", id);
        if (user == null) {
            throw new StandInServer.Failure("1", "请先登录");
        }
        return user;
    }

    /** An app user or a resident of messages.people. */
    private static JsonObject person(StandInServer s, JsonObject m, String id) throws StandInServer.Failure {
        JsonObject person = StandInServer.find(s.list("users"), "id", id);
        if (person == null) {
            person = StandInServer.find(m.getAsJsonArray("people"), "id", id);
        }
        if (person == null) {
            throw new StandInServer.Failure("1", "用户不存在");
        }
        return person;
    }

    private static List<JsonObject> messagesOf(JsonArray jpush, JsonObject user, String pushType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject msg : all(jpush)) {
            if (str(msg, "userId").equals(str(user, "id")) && (pushType == null || str(msg, "pushType").equals(pushType))) {
                out.add(msg);
            }
        }
        return out;
    }

    private static List<JsonObject> all(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Sorted by createDate, newest first (13-digit epoch millis or "yyyy-MM-dd" text). */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> str(b, "createDate").compareTo(str(a, "createDate")));
        return list;
    }

    private static Object listOrEmpty(List<JsonObject> list, String emptyMessage) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out.size() == 0 ? new StandInServer.Reply(emptyMessage, out) : out;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
