/* Backend stand-in: the home module's endpoints (newest app, data-collection records, open-app task). */
import com.google.gson.JsonObject;

import java.time.LocalDate;

public class HomeRoutes {
    static void register() {
        Server.route("GET /public/apps", r -> Server.data.get("app_version"));
        Server.route("POST /public/data-collection/records", r -> {
            Server.data.getAsJsonArray("collection_records").add(r.json());
            return "ok";
        });
        // Counted once a day per account: the answer is the reward text, empty when already counted.
        Server.route("POST /user/tasks/open-app", r -> {
            JsonObject account = r.account();
            String today = LocalDate.now().toString();
            if (account.has("open_app_date") && account.get("open_app_date").getAsString().equals(today)) return "";
            account.addProperty("open_app_date", today);
            int reward = Server.data.get("open_app_reward").getAsInt();
            account.addProperty("coins", (account.has("coins") ? account.get("coins").getAsInt() : 0) + reward);
            return "打开APP +" + reward + "积分";
        });
    }
}
