/* Backend stand-in: the web pages' reports (YIBIN page views/shares, content reports from the share popup). */
public class WebRoutes {
    static void register() {
        Server.route("POST /report/web-news", r -> {
            Server.data.getAsJsonArray("web_news_reports").addAll(r.json().getAsJsonArray());
            return "ok";
        });
        Server.route("POST /report/content", r -> {
            Server.data.getAsJsonArray("content_reports").add(r.json());
            return "ok";
        });
    }
}
