// Loopback replacement for the servers of the setting component, which can't be had: a small HTTP server on
// 127.0.0.1 that keeps in memory what it is given. It serves the page server (GET {base}pages/{name}?biz_type=
// &scope_type=&scope_id=&cache_key=&locale=: the page of that name in the asked language, else its page without a
// language; GET {base}views/filter/{name}?scope_type=&scope_id=&biz_type=: a view such as the invitation) and the
// version-history server (GET {base}versions?package=&env=&limit=&offset=: the app's versions, newest first, a page
// of them).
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
            } else {
                send(exchange, 404, error("NOT_FOUND", path));
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"INTERNAL\"}");
        }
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
