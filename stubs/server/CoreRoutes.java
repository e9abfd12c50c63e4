/* Backend stand-in: the core's endpoints (public settings, show mode, theme, user IP). */
public class CoreRoutes {
    static void register() {
        Server.route("GET /public/settings", r -> Server.data.get("settings"));
        Server.route("GET /public/contents/show-mode", r -> Server.data.get("show_mode"));
        Server.route("GET /public/skin", r -> Server.data.get("skin"));
        Server.route("PUT /user/ip", r -> {
            r.account().getAsJsonObject("user").addProperty("ip", r.remoteAddress);
            return "ok";
        });
    }
}
