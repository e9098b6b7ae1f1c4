// Loopback replacement for the servers of the flower part, which can't be had: a small HTTP server on 127.0.0.1
// that keeps in memory what it is given and sent. It serves the sensitive-word server (GET /censor/sensitive_words
// ?level=: the words of a level, {"need_tip":true,"words":[…]}) and the reward centre (GET /reward/api/users/{uid}
// /function/actions/query[?function_id=]: the user's grants, by function).
package com.nd.android.flower.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FlowerServer {
    private static final Pattern PRIVILEGES = Pattern.compile("/reward/api/users/(\\d+)/function/actions/query");

    private final HttpServer server;
    private final Map<String, List<String>> words = new HashMap<>();
    /** uid → function id → grants */
    private final Map<Long, Map<String, JSONArray>> grants = new HashMap<>();

    public FlowerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The sensitive words of a level. */
    public synchronized void setWords(String level, List<String> levelWords) {
        words.put(level, new ArrayList<>(levelWords));
    }

    /** Grants the user a function countLimit times from start to end (milliseconds). */
    public synchronized void grant(long uid, String functionId, int countLimit, long start, long end) throws Exception {
        grants.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(functionId, k -> new JSONArray())
                .put(new JSONObject().put("user_function_id", functionId + "-" + uid).put("count_limit", countLimit)
                        .put("count_used", 0).put("start_time", start).put("end_time", end));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher privileges = PRIVILEGES.matcher(path);
            if (path.equals("/censor/sensitive_words")) {
                List<String> levelWords = words.get(query.get("level"));
                send(exchange, 200, new JSONObject().put("need_tip", true)
                        .put("words", new JSONArray(levelWords == null ? new ArrayList<String>() : levelWords)));
            } else if (privileges.matches()) {
                JSONArray items = new JSONArray();
                Map<String, JSONArray> userGrants = grants.get(Long.parseLong(privileges.group(1)));
                for (Map.Entry<String, JSONArray> e : userGrants == null ? new HashMap<String, JSONArray>().entrySet()
                        : userGrants.entrySet()) {
                    if (query.get("function_id") == null || query.get("function_id").equals(e.getKey())) {
                        items.put(new JSONObject().put("function_id", e.getKey()).put("items", e.getValue()));
                    }
                }
                send(exchange, 200, new JSONObject().put("items", items));
            } else {
                send(exchange, 404, new JSONObject().put("code", "NOT_FOUND").put("message", path));
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"INTERNAL\"}");
        }
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
