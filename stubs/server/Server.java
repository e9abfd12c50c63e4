/*
 * Stand-in for the app's REST backend (README): a JDK HttpServer on one localhost port that keeps
 * its state in memory, loaded from the data file given at the start. Each module adds its routes
 * in a class of its own, registered in main.
 */
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {
    public static final Gson GSON = new Gson();
    /** The whole state: the data file's object, changed in place by the routes. */
    public static JsonObject data;
    private static final Map<Pattern, Handler> routes = new LinkedHashMap<>();

    public interface Handler {
        /** Returns the JSON (or text) answer; throw Fail for an error status. */
        Object handle(Request request) throws Exception;
    }

    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static class Request {
        public final String[] groups;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;
        public final String token;
        /** The address the request came from. */
        public final String remoteAddress;

        Request(HttpExchange ex, Matcher m) throws IOException {
            groups = new String[m.groupCount()];
            for (int i = 0; i < groups.length; i++) groups[i] = m.group(i + 1);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            token = ex.getRequestHeaders().getFirst("token");
            remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
        }

        public long id(int group) {
            return Long.parseLong(groups[group]);
        }

        public int intQuery(String key, int def) {
            return query.containsKey(key) ? Integer.parseInt(query.get(key)) : def;
        }

        public JsonElement json() {
            return new JsonParser().parse(body.isEmpty() ? "{}" : body);
        }

        /** The signed-in account of the token, or 401. */
        public JsonObject account() {
            for (JsonElement a : data.getAsJsonArray("accounts")) {
                if (token != null && token.equals(a.getAsJsonObject().get("token").getAsString())) return a.getAsJsonObject();
            }
            throw new Fail(401, "请先登录");
        }
    }

    /** method "GET /path/(\\d+)"; the path is a regular expression. */
    public static void route(String methodAndPath, Handler handler) {
        routes.put(Pattern.compile(methodAndPath), handler);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        data = new JsonParser().parse(Files.readString(Paths.get(args[1]))).getAsJsonObject();
        CoreRoutes.register();
        CmsActionRoutes.register();
        CmsDetailRoutes.register();
        LiveShopRoutes.register();
        HomeRoutes.register();
        UserCenterRoutes.register();
        ServiceAccountsRoutes.register();
        WebRoutes.register();
        MobileWebRoutes.register();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", Server::serve);
        server.start();
        System.out.println("backend stand-in on http://localhost:" + port);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String key = (override != null ? override : ex.getRequestMethod()) + " " + ex.getRequestURI().getPath();
        int status = 404;
        String answer = "{\"message\":\"not found\"}";
        synchronized (Server.class) {
            for (Map.Entry<Pattern, Handler> r : routes.entrySet()) {
                Matcher m = r.getKey().matcher(key);
                if (!m.matches()) continue;
                try {
                    Object out = r.getValue().handle(new Request(ex, m));
                    answer = out instanceof String ? (String) out : GSON.toJson(out);
                    status = 200;
                } catch (Fail f) {
                    status = f.status;
                    answer = f.getMessage();
                } catch (Exception e) {
                    status = 500;
                    answer = String.valueOf(e);
                }
                break;
            }
        }
        System.out.println(key + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (answer.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
