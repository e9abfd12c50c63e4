/* Backend stand-in: the content detail screen's endpoints (detail, comment pages, recommendations, reading time). */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CmsDetailRoutes {
    static void register() {
        Server.route("GET /cms/contents/(\\d+)", r -> {
            JsonObject content = content(r.id(0)).deepCopy();
            content(r.id(0)).addProperty("view_count", content.get("view_count").getAsLong() + 1);
            JsonArray likes = CmsActionRoutes.users(r.id(0), "likes");
            content.addProperty("like_count", content.get("like_count").getAsInt() + likes.size());
            content.addProperty("favorite_count", content.get("favorite_count").getAsInt()
                    + CmsActionRoutes.users(r.id(0), "favorites").size());
            content.addProperty("attitude_state", r.token != null && likes.contains(userIdOrNull(r)) ? 1 : 0);
            return content;
        });
        Server.route("GET /cms/contents/(\\d+)/comments", r -> {
            JsonArray all = new JsonArray();
            JsonArray comments = Server.data.getAsJsonArray("cms_comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).getAsJsonObject().get("content_id").getAsLong() == r.id(0)) all.add(comments.get(i));
            }
            int size = r.intQuery("size", 10), from = (r.intQuery("page", 1) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            JsonObject answer = new JsonObject();
            answer.add("data", page);
            answer.addProperty("total", all.size());
            return answer;
        });
        Server.route("GET /cms/contents/(\\d+)/recommends", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : Server.data.getAsJsonArray("cms_contents")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsLong() == r.id(0) || out.size() == 5) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "type", "title", "thumb"}) item.add(key, c.get(key));
                out.add(item);
            }
            return out;
        });
        Server.route("POST /cms/contents/(\\d+)/read", r -> {
            JsonObject read = r.json().getAsJsonObject();
            read.add("user_id", r.account().getAsJsonObject("user").get("id"));
            read.addProperty("content_id", r.id(0));
            Server.data.getAsJsonArray("cms_reads").add(read);
            return "ok";
        });
    }

    private static JsonObject content(long id) {
        for (JsonElement e : Server.data.getAsJsonArray("cms_contents")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new Server.Fail(404, "内容不存在");
    }

    private static JsonElement userIdOrNull(Server.Request r) {
        try {
            return r.account().getAsJsonObject("user").get("id");
        } catch (Server.Fail f) {
            return null;
        }
    }
}
