/* Backend stand-in: the content actions of the detail screen (columns, comment, like, collect). */
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class CmsActionRoutes {
    static void register() {
        Server.route("GET /cms/columns", r -> Server.data.get("cms_columns"));
        Server.route("POST /cms/contents/(\\d+)/comments", r -> {
            JsonObject account = r.account();
            JsonObject body = r.json().getAsJsonObject();
            String text = body.has("text") ? body.get("text").getAsString().trim() : "";
            if (text.isEmpty()) throw new Server.Fail(400, "评论内容不能为空");
            JsonArray comments = Server.data.getAsJsonArray("cms_comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", comments.size() + 1);
            comment.addProperty("content_id", r.id(0));
            comment.add("ref_comment_id", body.get("ref_comment_id"));
            comment.addProperty("text", text);
            comment.add("user", account.get("user"));
            comment.addProperty("create_time", System.currentTimeMillis() / 1000);
            comments.add(comment);
            return comment;
        });
        Server.route("POST /cms/contents/(\\d+)/like", r -> mark(r, "likes", true));
        Server.route("DELETE /cms/contents/(\\d+)/like", r -> mark(r, "likes", false));
        Server.route("PUT /cms/contents/(\\d+)/favorite", r -> mark(r, "favorites", "true".equals(r.query.get("collect"))));
        Server.route("GET /cms/contents/(\\d+)/favorite", r -> String.valueOf(users(r.id(0), "favorites").contains(userId(r))));
    }

    /** Adds the signed-in user to, or removes them from, the content's likes or favorites. */
    private static String mark(Server.Request r, String kind, boolean on) {
        JsonPrimitive user = userId(r);
        JsonArray users = users(r.id(0), kind);
        if (on && !users.contains(user)) users.add(user);
        if (!on) users.remove(user);
        return "ok";
    }

    private static JsonPrimitive userId(Server.Request r) {
        return r.account().getAsJsonObject("user").getAsJsonPrimitive("id");
    }

    /** State per content: data "cms_actions" {"<id>": {"likes": [user ids], "favorites": [...]}}. */
    static JsonArray users(long cmsId, String kind) {
        JsonObject actions = Server.data.getAsJsonObject("cms_actions");
        if (!actions.has(String.valueOf(cmsId))) actions.add(String.valueOf(cmsId), new JsonObject());
        JsonObject content = actions.getAsJsonObject(String.valueOf(cmsId));
        if (!content.has(kind)) content.add(kind, new JsonArray());
        return content.getAsJsonArray(kind);
    }
}
