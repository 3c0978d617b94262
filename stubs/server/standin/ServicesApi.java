// Stand-in server calls of the services area: the service phone list and the count of taps per
// menu tile.
package standin;

import com.google.gson.JsonObject;

class ServicesApi {

    static void register(final StandInServer s) {
        final JsonObject services = s.state.getAsJsonObject("services");
        if (!services.has("menuClicks")) {
            services.add("menuClicks", new JsonObject());
        }
        final JsonObject clicks = services.getAsJsonObject("menuClicks");
        s.add("menuClick", request -> {
            String name = request.get("menuName");
            if (name.isEmpty()) {
                throw new StandInServer.Failure("1", "菜单名不能为空");
            }
            int count = clicks.has(name) ? clicks.get(name).getAsInt() + 1 : 1;
            clicks.addProperty(name, count);
            JsonObject reply = new JsonObject();
            reply.addProperty("menuName", name);
            reply.addProperty("clicks", count);
            return reply;
        });
        s.add("getServicePhone", request -> services.getAsJsonArray("phones"));
    }
}
