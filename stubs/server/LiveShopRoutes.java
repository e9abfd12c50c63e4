/* Backend stand-in: the live-shop endpoints (show lists, show details, playback info, boosters). */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class LiveShopRoutes {
    static void register() {
        // type: ing (not ended), recommend or back (ended); site_id and mine narrow the list
        Server.route("GET /live/shows", r -> {
            String type = r.query.getOrDefault("type", "ing");
            String site = r.query.get("site_id");
            Long mine = "true".equals(r.query.get("mine")) ? r.account().getAsJsonObject("user").get("id").getAsLong() : null;
            List<JsonElement> matched = new ArrayList<>();
            for (JsonElement e : Server.data.getAsJsonArray("live_shows")) {
                JsonObject s = e.getAsJsonObject();
                int state = s.get("state").getAsInt();
                boolean ofType = type.equals("recommend") ? s.has("recommend") && s.get("recommend").getAsBoolean()
                        : type.equals("back") ? state == 3 : state != 3;
                if (ofType && (site == null || site.equals(s.get("site_id").getAsString()))
                        && (mine == null || mine == s.get("uid").getAsLong())) {
                    matched.add(s);
                }
            }
            int page = r.intQuery("page", 1), size = r.intQuery("size", 10);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(matched.size(), page * size); i++) {
                out.add(matched.get(i));
            }
            return out;
        });
        Server.route("GET /live/shows/(\\d+)", r -> show(r.id(0)));
        Server.route("GET /live/shows/(\\d+)/playback", r -> {
            show(r.id(0));
            JsonElement list = Server.data.getAsJsonObject("live_playback").get(r.groups[0]);
            return list != null ? list : new JsonArray();
        });
        Server.route("GET /live/shows/(\\d+)/boosters", r -> {
            show(r.id(0));
            List<JsonElement> boosters = new ArrayList<>();
            JsonElement list = Server.data.getAsJsonObject("live_boosters").get(r.groups[0]);
            if (list != null) list.getAsJsonArray().forEach(boosters::add);
            boosters.sort((a, b) -> Long.compare(b.getAsJsonObject().get("score").getAsLong(), a.getAsJsonObject().get("score").getAsLong()));
            return boosters;
        });
    }

    private static JsonObject show(long id) {
        for (JsonElement e : Server.data.getAsJsonArray("live_shows")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Server.Fail(404, "{\"message\":\"直播不存在\"}");
    }
}
