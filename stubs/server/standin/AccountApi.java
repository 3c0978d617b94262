// Stand-in server calls of the account area: login, phone binding, device id.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Registers the account calls on the server. Each handler reads and changes the live users list
 * and account object it was given, so a bound phone or a stored code stays there for later calls.
 */
class AccountApi {

    /**
     * One unseeded generator makes both the verification codes and the package bytes, so both
     * differ from run to run.
     */
    private static final Random random = new Random();

    static void register(final StandInServer s) {
        final JsonArray users = s.list("users");
        final JsonObject account = s.state.getAsJsonObject("account");
        // Verification codes are kept in the account state, keyed by phone. The object is created
        // only when the seed has none.
        if (!account.has("codes")) {
            account.add("codes", new JsonObject());
        }
        final JsonObject codes = account.getAsJsonObject("codes");
        s.add("login", request -> {
            String name = request.get("loginName");
            JsonObject user = StandInServer.find(users, "loginName", name);
            // A login name that matches no loginName is tried as a phone number, but an empty name
            // is not, so it cannot match a user whose phone is empty.
            if (user == null && !name.isEmpty()) {
                user = StandInServer.find(users, "phone", name);
            }
            // An unknown account and a wrong password fail with the same code and message.
            if (user == null || !user.get("password").getAsString().equals(request.get("password"))) {
                throw new StandInServer.Failure("1", "账号或密码错误");
            }
            // The reply is a copy so that removing the password leaves the stored user intact.
            JsonObject reply = user.deepCopy();
            reply.remove("password");
            return reply;
        });
        s.add("verifyPhone", request -> {
            if (StandInServer.find(users, "phone", request.get("phone")) != null) {
                throw new StandInServer.Failure("1", "该手机号已被绑定");
            }
            return new JsonArray();
        });
        s.add("getCode", request -> {
            // Always six digits: for example, 4217 becomes "004217". A second request for the same
            // phone replaces the earlier code.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.addProperty(request.get("phone"), code);
            return new StandInServer.Reply("验证码已发送", new JsonArray());
        });
        s.add("bindPhone", request -> {
            String phone = request.get("phone");
            JsonObject user = StandInServer.find(users, "id", request.get("userId"));
            if (user == null) {
                throw new StandInServer.Failure("1", "用户不存在");
            }
            // Only the latest code sent to this phone is accepted. A wrong code leaves it in
            // place, so the user can try again.
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(request.get("verifyCode"))) {
                throw new StandInServer.Failure("1", "验证码错误");
            }
            // Once it is used, the code is dropped, so it cannot bind a second time.
            codes.remove(phone);
            user.addProperty("phone", phone);
            return new JsonArray();
        });
        s.add("uploadUDID", request -> {
            JsonObject user = StandInServer.find(users, "id", request.get("userId"));
            // An unknown user id is ignored and the call still succeeds.
            if (user != null) {
                user.addProperty("udid", request.get("udid"));
            }
            return new JsonArray();
        });
        s.add("getUserInfo", request -> {
            JsonObject user = StandInServer.find(users, "id", request.get("userId"));
            if (user == null) {
                throw new StandInServer.Failure("1", "用户不存在");
            }
            JsonObject reply = user.deepCopy();
            reply.remove("password");
            // Unlike login, this reply also leaves out the stored device id.
            reply.remove("udid");
            return reply;
        });
        s.add("getServiceClause", request -> {
            JsonObject clause = StandInServer.find(account.getAsJsonArray("clauses"), "code", request.get("code"));
            if (clause == null) {
                throw new StandInServer.Failure("1", "暂无内容");
            }
            return clause;
        });
        // The newest version's package: a file of apkSize bytes, served back by address.
        final JsonObject version = account.getAsJsonObject("version");
        // The package's content is random bytes of the configured size; only its length and
        // address matter to the client.
        byte[] apk = new byte[version.get("apkSize").getAsInt()];
        random.nextBytes(apk);
        final String appUrl = s.store("zhihuishequ.apk", apk);
        s.add("checkVersion", request -> {
            // A request without a versionCode counts as 0. For example, with a stored versionCode
            // of 5, a request of 5 gets the "latest" reply with null data, while a request of 4 or
            // none gets the update details.
            if (request.getInt("versionCode", 0) >= version.get("versionCode").getAsInt()) {
                return new StandInServer.Reply("已是最新版本", JsonNull.INSTANCE);
            }
            JsonObject reply = new JsonObject();
            reply.add("name", version.get("name"));
            reply.add("newVersion", version.get("newVersion"));
            reply.add("remarksList", version.get("remarksList"));
            reply.addProperty("appUrl", appUrl);
            return reply;
        });
    }
}
