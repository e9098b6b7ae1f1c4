// Stand-in for the app-list server of the app box (applist_url of com.nd.social.appbox), which can't be had: a small
// HTTP server on 127.0.0.1 that keeps the app lists that it is given, one a role code (the code "" is the list for
// everyone), and answers the app box's call GET /v0.1/applists/Android[?code=ROLE]: the list of that role, else the
// list for everyone, as {"platform","locale","categories":[{"category_name","items":[app…]}]}.
package com.nd.android.appbox.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppBoxServer {
    private final HttpServer server;
    /** role code → category name → its apps */
    private final Map<String, Map<String, JSONArray>> lists = new HashMap<>();
    /** app id → its package */
    private final Map<String, byte[]> packages = new HashMap<>();

    public AppBoxServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an app (type 1 web, 2 component, 3 the app's own page, 4 another app) to a category of a role's list. */
    public synchronized void addApp(String role, String category, String id, String name, int type, String address) {
        try {
            JSONObject app = new JSONObject().put("id", id).put("name", name).put("type", type)
                    .put("address", address).put("version", 1);
            lists.computeIfAbsent(role, r -> new LinkedHashMap<>())
                    .computeIfAbsent(category, c -> new JSONArray()).put(app);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Adds another app (type 4), launched by its package name, whose version VERSION_NAME (code 2) the server
     * offers as the package given.
     */
    public synchronized void addExternalApp(String role, String category, String id, String name, String packageName,
                                            String versionName, String note, byte[] apk) {
        addApp(role, category, id, name, 4, baseUrl() + "/packages/" + id + ".apk");
        try {
            JSONArray apps = lists.get(role).get(category);
            apps.getJSONObject(apps.length() - 1).put("version", 2)
                    .put("plat_cfg", new JSONObject().put("packet_name", "pkg=" + packageName))
                    .put("ver_info", new JSONObject().put("ver_name", versionName).put("note", note)
                            .put("size", apk.length));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        packages.put(id, apk);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String p = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod()) && p.startsWith("/packages/") && p.endsWith(".apk")) {
            byte[] apk;
            synchronized (this) {
                apk = packages.get(p.substring("/packages/".length(), p.length() - 4));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(apk == null ? 404 : 200, apk == null ? -1 : apk.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (apk != null) {
                    os.write(apk);
                }
            }
            return;
        }
        int status = 200;
        JSONObject answer = new JSONObject();
        String path = exchange.getRequestURI().getPath();
        try {
            if ("GET".equals(exchange.getRequestMethod()) && path.equals("/v0.1/applists/Android")) {
                String role = query(exchange, "code");
                synchronized (this) {
                    Map<String, JSONArray> list = lists.get(role == null ? "" : role);
                    if (list == null) {
                        list = lists.getOrDefault("", new LinkedHashMap<>());
                    }
                    JSONArray categories = new JSONArray();
                    for (Map.Entry<String, JSONArray> e : list.entrySet()) {
                        categories.put(new JSONObject().put("category_name", e.getKey()).put("items", e.getValue()));
                    }
                    answer.put("platform", "Android").put("locale", "en").put("categories", categories);
                }
            } else {
                status = 404;
                answer.put("code", "APPLIST/NOT_FOUND").put("message", "no such call: " + path);
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String q = exchange.getRequestURI().getRawQuery();
        if (q == null) {
            return null;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
