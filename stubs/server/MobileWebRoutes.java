/* Backend stand-in: the mobile web (/m/), plain HTML pages made from the data file's cms_contents. */
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MobileWebRoutes {
    static void register() {
        Server.route("GET (/m(/.*)?)", r -> {
            String path = r.groups[0];
            StringBuilder list = new StringBuilder();
            for (JsonElement e : Server.data.getAsJsonArray("cms_contents")) {
                JsonObject c = e.getAsJsonObject();
                String title = c.get("title").getAsString();
                if (path.equals("/m/contents/" + c.get("id"))) {
                    return page(title, c.has("content") ? c.get("content").getAsString() : "");
                }
                list.append("<li><a href=\"/m/contents/").append(c.get("id")).append("\">").append(title).append("</a></li>");
            }
            return path.matches("/m/?") ? page("内容", "<ul>" + list + "</ul>") : page(path, "");
        });
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
