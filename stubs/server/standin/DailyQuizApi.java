// Stand-in server calls of the daily quiz: sign-up, the summary, the day's questions, scoring an
// attempt (which records the day) and the prize record. State under "dailyQuiz" in data.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Set;
import java.util.TreeSet;

class DailyQuizApi {

    static void register(final StandInServer s) {
        final JsonArray users = s.list("users");
        final JsonObject quiz = s.state.getAsJsonObject("dailyQuiz");
        final JsonArray institutes = quiz.getAsJsonArray("instituteList");
        final JsonArray questions = quiz.getAsJsonArray("questions");
        final JsonArray signups = quiz.getAsJsonArray("signups");
        final JsonArray answers = quiz.getAsJsonArray("answers");
        final JsonArray wins = quiz.getAsJsonArray("wins");

        s.add("getIsSign", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("havePerfect", StandInServer.find(signups, "userId", user(users, request).get("id").getAsString()) == null ? 0 : 1);
            return reply;
        });
        s.add("getQuanSignInfo", request -> {
            JsonObject reply = new JsonObject();
            reply.add("instituteList", institutes);
            return reply;
        });
        s.add("submitQuanSignInfo", request -> {
            String userId = user(users, request).get("id").getAsString();
            JsonObject institute = StandInServer.find(institutes, "value", request.get("institute"));
            if (institute == null) {
                throw new StandInServer.Failure("1", "请选择单位");
            }
            JsonArray departments = institute.getAsJsonArray("childList");
            if (departments.size() > 0 && StandInServer.find(departments, "value", request.get("dept")) == null) {
                throw new StandInServer.Failure("1", "请选择部门");
            }
            if (request.get("name").trim().isEmpty()) {
                throw new StandInServer.Failure("1", "请输入名字");
            }
            JsonObject signup = StandInServer.find(signups, "userId", userId);
            if (signup == null) {
                signup = new JsonObject();
                signup.addProperty("userId", userId);
                signups.add(signup);
            }
            signup.addProperty("institute", institute.get("value").getAsString());
            signup.addProperty("dept", departments.size() > 0 ? request.get("dept") : "");
            signup.addProperty("name", request.get("name").trim());
            return new JsonArray();
        });
        s.add("getQuanInfo", request -> {
            checkCode(quiz, request);
            JsonObject user = user(users, request);
            String userId = user.get("id").getAsString();
            JsonObject reply = totals(quiz, user, signups, answers);
            reply.addProperty("noticeTitle", quiz.get("noticeTitle").getAsString());
            reply.addProperty("noticeUrl", quiz.get("noticeUrl").getAsString());
            reply.addProperty("haveAnswered", attemptsToday(answers, userId) > 0 ? 1 : 0);
            // A prize not yet announced is flagged once.
            int showFlag = 0;
            for (JsonElement e : wins) {
                JsonObject win = e.getAsJsonObject();
                if (win.get("userId").getAsString().equals(userId) && !win.get("shown").getAsBoolean()) {
                    win.addProperty("shown", true);
                    showFlag = 1;
                }
            }
            reply.addProperty("showFlag", showFlag);
            return reply;
        });
        s.add("getQuestions", request -> {
            checkCode(quiz, request);
            checkOpen(quiz, answers, user(users, request).get("id").getAsString());
            return questions;
        });
        s.add("getResult", request -> {
            checkCode(quiz, request);
            JsonObject user = user(users, request);
            String userId = user.get("id").getAsString();
            checkOpen(quiz, answers, userId);
            int single = counted(request, "rightSingle", questions, "单选题");
            int multi = counted(request, "rightMulti", questions, "多选题");
            int judge = counted(request, "rightJudge", questions, "判断题");
            int rightCount = request.getInt("rightCount", -1);
            if (rightCount != single + multi + judge) {
                throw new StandInServer.Failure("1", "答题数据有误");
            }
            JsonObject points = quiz.getAsJsonObject("points");
            int score = single * points.get("单选题").getAsInt() + multi * points.get("多选题").getAsInt()
                    + judge * points.get("判断题").getAsInt();
            JsonObject answer = new JsonObject();
            answer.addProperty("userId", userId);
            answer.addProperty("date", LocalDate.now().toString());
            answer.addProperty("score", score);
            answers.add(answer);

            JsonObject reply = totals(quiz, user, signups, answers);
            reply.addProperty("score", score);
            reply.addProperty("rightCount", rightCount);
            reply.addProperty("totalCount", questions.size());
            JsonArray signList = new JsonArray();
            Set<String> days = days(quiz, answers, userId, false);
            for (int i = 6; i >= 0; i--) {
                signList.add(days.contains(LocalDate.now().minusDays(i).toString()) ? 1 : 0);
            }
            reply.add("signList", signList);
            return reply;
        });
        s.add("getWinRecord", request -> {
            checkCode(quiz, request);
            String userId = user(users, request).get("id").getAsString();
            JsonArray reply = new JsonArray();
            for (JsonElement e : wins) {
                JsonObject win = e.getAsJsonObject();
                if (win.get("userId").getAsString().equals(userId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("time", win.get("time").getAsString());
                    row.addProperty("name", win.get("name").getAsString());
                    reply.add(row);
                }
            }
            return reply;
        });
    }

    private static JsonObject user(JsonArray users, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject user = StandInServer.find(users, "id", request.get("userId"));
        if (user == null) {
            throw new StandInServer.Failure("1", "请先登录");
        }
        return user;
    }

    private static void checkCode(JsonObject quiz, StandInServer.Request request) throws StandInServer.Failure {
        if (!quiz.get("code").getAsString().equals(request.get("code"))) {
            throw new StandInServer.Failure("1", "没有这个答题活动");
        }
    }

    /** Refuses once the user has used up today's attempts. */
    private static void checkOpen(JsonObject quiz, JsonArray answers, String userId) throws StandInServer.Failure {
        if (attemptsToday(answers, userId) >= quiz.get("attemptsPerDay").getAsInt()) {
            throw new StandInServer.Failure("1", quiz.get("closedMessage").getAsString());
        }
    }

    private static int attemptsToday(JsonArray answers, String userId) {
        int count = 0;
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            if (answer.get("userId").getAsString().equals(userId)
                    && answer.get("date").getAsString().equals(LocalDate.now().toString())) {
                count++;
            }
        }
        return count;
    }

    /** A right-answer count of one type, which cannot exceed that type's questions. */
    private static int counted(StandInServer.Request request, String field, JsonArray questions, String type)
            throws StandInServer.Failure {
        int max = 0;
        for (JsonElement e : questions) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                max++;
            }
        }
        int count = request.getInt(field, -1);
        if (count < 0 || count > max) {
            throw new StandInServer.Failure("1", "答题数据有误");
        }
        return count;
    }

    /** The days the user answered, or only those with a passing score. */
    private static Set<String> days(JsonObject quiz, JsonArray answers, String userId, boolean passed) {
        Set<String> days = new TreeSet<>();
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            if (answer.get("userId").getAsString().equals(userId)
                    && (!passed || answer.get("score").getAsInt() >= quiz.get("passScore").getAsInt())) {
                days.add(answer.get("date").getAsString());
            }
        }
        return days;
    }

    /** The user's name, photo and day counts; a pass today makes the user eligible for today's prize. */
    private static JsonObject totals(JsonObject quiz, JsonObject user, JsonArray signups, JsonArray answers) {
        String userId = user.get("id").getAsString();
        JsonObject signup = StandInServer.find(signups, "userId", userId);
        Set<String> passedDays = days(quiz, answers, userId, true);
        JsonObject reply = new JsonObject();
        reply.addProperty("loginName", signup != null ? signup.get("name").getAsString() : user.get("loginName").getAsString());
        reply.addProperty("photo", user.get("photo").getAsString());
        reply.addProperty("answerDays", days(quiz, answers, userId, false).size());
        reply.addProperty("passNum", passedDays.size());
        reply.addProperty("canDrawPrize", passedDays.contains(LocalDate.now().toString()) ? 1 : 0);
        return reply;
    }
}
