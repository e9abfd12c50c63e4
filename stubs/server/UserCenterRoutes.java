/* Backend stand-in: the user centre (current user, 问政 count, third-party links, coin wallet, trade records). */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class UserCenterRoutes {
    static void register() {
        Server.route("GET /public/users/current", r -> {
            JsonObject user = r.account().getAsJsonObject("user").deepCopy();
            wallet(r).getAsJsonObject("profile").entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
            return user;
        });
        Server.route("GET /public/users/current/event-count", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("event_count", wallet(r).has("event_count") ? wallet(r).get("event_count").getAsLong() : 0);
            return out;
        });
        Server.route("GET /public/users/current/third-auths", r -> wallet(r).get("third_auths").toString());
        // The sign-in stand-in's one-time code; the link is named after its platform and the code's end.
        Server.route("POST /public/users/current/third-auths/(\\d+)", r -> {
            String code = r.json().getAsJsonObject().get("code").getAsString();
            int type = (int) r.id(0);
            JsonArray auths = wallet(r).getAsJsonArray("third_auths");
            for (JsonElement a : auths) {
                if (a.getAsJsonObject().get("type").getAsInt() == type) throw new Server.Fail(409, "该账号已绑定");
            }
            String name = (type == 1 ? "微信用户" : type == 8 ? "支付宝用户" : "用户") + code.substring(Math.max(0, code.length() - 4));
            JsonObject auth = new JsonObject();
            auth.addProperty("type", type);
            auth.addProperty("nickName", name);
            auths.add(auth);
            return name;
        });
        Server.route("GET /public/users/current/coins", r -> {
            JsonObject uc = Server.data.getAsJsonObject("usercenter"), out = new JsonObject();
            out.add("coins", wallet(r).get("coins"));
            out.add("ratio", uc.get("coin_ratio"));
            out.add("min_coins", uc.get("min_coins"));
            return out;
        });
        Server.route("POST /public/users/current/coins/withdraw", r -> {
            JsonObject body = r.json().getAsJsonObject(), wallet = wallet(r);
            long coins = body.get("coins").getAsLong(), have = wallet.get("coins").getAsLong();
            int type = body.get("type").getAsInt();
            boolean bound = false;
            for (JsonElement a : wallet.getAsJsonArray("third_auths")) bound |= a.getAsJsonObject().get("type").getAsInt() == type;
            if (!bound) throw new Server.Fail(400, "请先绑定提现账号");
            if (coins < Server.data.getAsJsonObject("usercenter").get("min_coins").getAsLong() || coins > have) {
                throw new Server.Fail(400, "提现金币数不正确");
            }
            wallet.addProperty("coins", have - coins);
            JsonObject record = new JsonObject();
            record.addProperty("title", type == 1 ? "提现到微信" : "提现到支付宝");
            record.addProperty("amount", -coins);
            record.addProperty("create_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            wallet.getAsJsonArray("trade_records").add(record);
            return "ok";
        });
        Server.route("GET /public/users/current/trade-records", r -> {
            JsonArray all = wallet(r).getAsJsonArray("trade_records"), page = new JsonArray();
            int size = r.intQuery("size", 20), from = (r.intQuery("page", 1) - 1) * size;
            for (int i = all.size() - 1 - from; i >= 0 && page.size() < size; i--) page.add(all.get(i));
            JsonObject out = new JsonObject();
            out.add("data", page);
            return out;
        });
    }

    /** The signed-in user's entry under usercenter.wallets, made empty on first use. */
    private static JsonObject wallet(Server.Request r) {
        String id = r.account().getAsJsonObject("user").get("id").getAsString();
        JsonObject wallets = Server.data.getAsJsonObject("usercenter").getAsJsonObject("wallets");
        if (!wallets.has(id)) {
            wallets.add(id, Server.GSON.fromJson("{\"coins\":0,\"profile\":{},\"third_auths\":[],\"trade_records\":[]}", JsonObject.class));
        }
        return wallets.getAsJsonObject(id);
    }
}
