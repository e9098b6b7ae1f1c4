// Loopback replacement for the servers of the setting component, which can't be had: a small HTTP server on
// 127.0.0.1 that keeps in memory what it is given. It serves the page server (GET {base}pages/{name}?biz_type=
// &scope_type=&scope_id=&cache_key=&locale=: the page of that name in the asked language, else its page without a
// language; GET {base}views/filter/{name}?scope_type=&scope_id=&biz_type=: a view such as the invitation) and the
// version-history server (GET {base}versions?package=&env=&limit=&offset=: the app's versions, newest first, a page
// of them) and the log collector (GET {base}ak_sk: the app's signing keys; POST {base}log?date=: a new log record, its
// id and the content-service path to upload the log to; PUT {base}log/{id}?date=: the record's status; GET
// {base}user/config/{uid}?date= and POST {base}user/config?date= {"uid","user_switch"}: whether the user lets the
// collector take the logs, 1 (the default) or 0). The log collector checks each request's "token" header: app id, access key and the HMAC-SHA1 (URL-safe Base64) of the date,
// the signed address and the method, one a line, with its secret key.
package com.nd.setting.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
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

public final class SettingServer {
    private final HttpServer server;
    /** "name" or "name|locale" → page */
    private final Map<String, JSONObject> pages = new HashMap<>();
    private final Map<String, JSONObject> views = new HashMap<>();
    /** oldest first */
    private final List<JSONObject> versions = new ArrayList<>();
    private final List<String> asked = new ArrayList<>();
    private final String appId = "loopback-app";
    private final String accessKey = java.util.UUID.randomUUID().toString();
    private final String secretKey = java.util.UUID.randomUUID().toString();
    /** log records in the order they were made: their fields as sent, with "id", "download" and "status" */
    private final List<JSONObject> logs = new ArrayList<>();
    /** uid → the user's switch of the log collection */
    private final Map<String, Integer> userSwitches = new HashMap<>();

    public SettingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A page (locale null: for every language): its title and groups, each group a name and its items
     * {item_id, item_name, type (1, 2: an address; 3: a sub page; 4: a switch; 5: an event), target_uri, addition}.
     */
    public synchronized void addPage(String name, String locale, String title, JSONArray categories) throws Exception {
        pages.put(locale == null ? name : name + "|" + locale, new JSONObject().put("page_title", title)
                .put("locale", locale).put("categories", categories));
    }

    public synchronized void removePage(String name) {
        pages.remove(name);
    }

    /** A view: its title, content and addition (JSON text). */
    public synchronized void addView(String name, String title, String content, String addition) throws Exception {
        views.put(name, new JSONObject().put("title", title).put("content", content).put("addition", addition));
    }

    /** A published version of the app. */
    public synchronized void addVersion(String name, long createTime, String describe) throws Exception {
        versions.add(new JSONObject().put("version_name", name).put("create_time", createTime).put("describe", describe));
    }

    /** The log records, as sent, with their ids, upload paths and statuses. */
    public synchronized List<JSONObject> logRecords() {
        return new ArrayList<>(logs);
    }

    /** The paths (with their queries) that the server was asked, in order. */
    public synchronized List<String> asked() {
        return new ArrayList<>(asked);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        asked.add(exchange.getRequestURI().toString());
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/pages/")) {
                String name = path.substring("/pages/".length());
                JSONObject page = pages.get(name + "|" + query.get("locale"));
                if (page == null) {
                    page = pages.get(name);
                }
                send(exchange, page == null ? 404 : 200, page == null ? error("PAGE/PAGE_NOT_FOUND", name) : page);
            } else if (path.startsWith("/views/filter/")) {
                JSONObject view = views.get(path.substring("/views/filter/".length()));
                send(exchange, view == null ? 404 : 200, view == null ? error("PAGE/VIEW_NOT_FOUND", path) : view);
            } else if ("/versions".equals(path)) {
                int limit = Integer.parseInt(query.get("limit"));
                int offset = Integer.parseInt(query.get("offset"));
                JSONArray items = new JSONArray();
                for (int i = versions.size() - 1 - offset * limit; i >= 0 && items.length() < limit; i--) {
                    items.put(versions.get(i));
                }
                send(exchange, 200, new JSONObject().put("items", items));
            } else if ("/ak_sk".equals(path)) {
                send(exchange, 200, new JSONObject().put("app_id", appId).put("access_key", accessKey)
                        .put("secret_key", secretKey));
            } else if ((path.startsWith("/log") || path.startsWith("/user/config")) && !signed(exchange, path, query.get("date"))) {
                send(exchange, 401, error("LOGCOLLECTOR/INVALID_TOKEN", path));
            } else if ("/user/config".equals(path) && "POST".equals(exchange.getRequestMethod())) {
                JSONObject config = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                userSwitches.put(config.getString("uid"), config.getInt("user_switch"));
                send(exchange, 200, new JSONObject().put("user_switch", config.getInt("user_switch")));
            } else if (path.startsWith("/user/config/")) {
                send(exchange, 200, new JSONObject().put("user_switch",
                        userSwitches.getOrDefault(path.substring("/user/config/".length()), 1)));
            } else if ("/log".equals(path) && "POST".equals(exchange.getRequestMethod())) {
                JSONObject record = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                record.put("id", String.valueOf(logs.size() + 1)).put("status", "UPLOADING")
                        .put("download", "/logs/" + record.optString("uid") + "/" + (logs.size() + 1) + ".zip");
                logs.add(record);
                send(exchange, 201, new JSONObject().put("id", record.get("id")).put("download", record.get("download")));
            } else if (path.startsWith("/log/") && "PUT".equals(exchange.getRequestMethod())) {
                int index = Integer.parseInt(path.substring("/log/".length())) - 1;
                if (index < 0 || index >= logs.size()) {
                    send(exchange, 404, error("LOGCOLLECTOR/LOG_NOT_FOUND", path));
                    return;
                }
                String status = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .getString("status");
                logs.get(index).put("status", status);
                send(exchange, 200, logs.get(index));
            } else {
                send(exchange, 404, error("NOT_FOUND", path));
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"INTERNAL\"}");
        }
    }

    /** Whether the request's token signs its date, path (as the app signs it: without scheme, host, port or query) and method. */
    private boolean signed(HttpExchange exchange, String path, String date) throws Exception {
        String token = exchange.getRequestHeaders().getFirst("token");
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(
                mac.doFinal((date + "\n" + path + "\n" + exchange.getRequestMethod() + "\n").getBytes(StandardCharsets.UTF_8)));
        return (appId + ":" + accessKey + ":" + signature).equals(token);
    }

    private static JSONObject error(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
