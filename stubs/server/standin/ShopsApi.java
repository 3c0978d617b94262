// Stand-in server calls of the shops area: nearby shops (distance from the caller's "lon,lat",
// nearest first), search by keyword and category, and a shop with its goods.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ShopsApi {

    static void register(final StandInServer s) {
        final JsonArray shops = s.state.getAsJsonObject("shops").getAsJsonArray("shops");
        s.add("getMinshengIndexData", request -> {
            JsonObject reply = new JsonObject();
            reply.add("shopList", StandInServer.page(nearest(shops, request.get("location"), "", "0"),
                    request.getInt("page", 1), request.getInt("pageSize", 10)));
            return reply;
        });
        s.add("doShopsSearch", request -> {
            JsonArray found = StandInServer.page(nearest(shops, request.get("location"), request.get("keyWords").trim(),
                    request.get("category")), request.getInt("page", 1), request.getInt("pageSize", 10));
            return new StandInServer.Reply(found.size() == 0 ? "没有找到相关商家" : "成功", found);
        });
        s.add("getMerchantDetail", request -> {
            JsonObject shop = StandInServer.find(shops, "id", request.get("merchantId"));
            if (shop == null) {
                throw new StandInServer.Failure("1", "商家不存在");
            }
            JsonObject reply = new JsonObject();
            reply.add("shop", row(shop, ""));
            reply.add("goodsList", shop.getAsJsonArray("goods"));
            return reply;
        });
    }

    /**
     * The shops whose name or address holds the keyword, of the category ("0" or "" = all), as
     * rows with their distance from location ("lon,lat"), nearest first; without a location, in
     * stored order and with no distance.
     */
    private static JsonArray nearest(JsonArray shops, String location, String keyWords, String category) {
        final double[] from = parse(location);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shops) {
            JsonObject shop = e.getAsJsonObject();
            if (!category.isEmpty() && !category.equals("0") && !category.equals(shop.get("category").getAsString())) {
                continue;
            }
            if (!keyWords.isEmpty() && !shop.get("shopsName").getAsString().contains(keyWords)
                    && !shop.get("businessAddress").getAsString().contains(keyWords)) {
                continue;
            }
            found.add(shop);
        }
        if (from != null) {
            found.sort(Comparator.comparingDouble(shop -> metres(from, shop)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject shop : found) {
            out.add(row(shop, from == null ? "" : text(metres(from, shop))));
        }
        return out;
    }

    private static JsonObject row(JsonObject shop, String distance) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "shopsName", "businessAddress", "shopPhoto", "starLevel"}) {
            row.add(field, shop.get(field));
        }
        row.addProperty("distance", distance);
        return row;
    }

    /** "lon,lat" as {lon, lat}, or null when absent or unreadable. */
    private static double[] parse(String location) {
        String[] parts = location.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from {lon, lat} to the shop. */
    private static double metres(double[] from, JsonObject shop) {
        double lat1 = from[1], lon1 = from[0];
        double lat2 = shop.get("lat").getAsDouble(), lon2 = shop.get("lon").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String text(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }
}
