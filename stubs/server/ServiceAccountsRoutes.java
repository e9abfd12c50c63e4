/* Backend stand-in: the service accounts' columns and the topics of a column, page by page. */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ServiceAccountsRoutes {
    static void register() {
        Server.route("GET /service/columns", r -> Server.data.get("service_columns"));
        Server.route("GET /service/topics", r -> {
            long column = Long.parseLong(r.query.getOrDefault("column", "0"));
            int page = Math.max(1, r.intQuery("page", 1)), size = Math.max(1, r.intQuery("size", 20));
            JsonArray all = new JsonArray();
            for (JsonElement t : Server.data.getAsJsonArray("service_topics")) {
                if (t.getAsJsonObject().get("column").getAsLong() == column) all.add(t);
            }
            JsonArray cut = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) cut.add(all.get(i));
            JsonObject answer = new JsonObject();
            answer.add("data", cut);
            answer.addProperty("total", all.size());
            return answer;
        });
    }
}
