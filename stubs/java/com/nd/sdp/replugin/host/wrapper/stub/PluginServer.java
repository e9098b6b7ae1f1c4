// Loopback replacement for the plugin update server that the plugin host asks (the app's update host), which can't
// be had. It keeps the plugins published to it and answers the host's three requests:
// GET {base}plugins/list_url?package_name=&version_code=&uid= gives {"cs_url": the address of the app's plugin list},
// GET {base}plugins/list?package_name= gives that list (one entry a plugin: namespace, bizName, updateTime,
// versionUrl), GET {base}plugins/version/{namespace}/{bizName} gives the plugin's package (its zip address, its MD5
// and update time); {base}plugins/files/{package}.apk serves the package's bytes.
package com.nd.sdp.replugin.host.wrapper.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PluginServer {
    private final HttpServer server;
    private final Map<String, JSONObject> versions = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int downloads;

    public PluginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plugins/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many plugin packages were downloaded. */
    public synchronized int downloads() {
        return downloads;
    }

    /** Publishes a plugin (package namespace.bizName) whose package is the given bytes. */
    public synchronized void publish(String namespace, String bizName, String updateTime, byte[] apk) throws Exception {
        String name = namespace + "." + bizName.replace("-", "_");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        files.put(name, apk);
        versions.put(name, new JSONObject()
                .put("namespace", namespace)
                .put("bizName", bizName)
                .put("updateTime", updateTime)
                .put("version", updateTime)
                .put("md5FileRSA", md5.toString())
                .put("zip", baseUrl() + "plugins/files/" + name + ".apk"));
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        try {
            if (path.equals("/plugins/list_url") && query.containsKey("package_name")) {
                send(exchange, 200, new JSONObject().put("cs_url", baseUrl() + "plugins/list?package_name="
                        + URLEncoder.encode(query.get("package_name"), "UTF-8")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/plugins/list") && query.containsKey("package_name")) {
                JSONArray list = new JSONArray();
                for (JSONObject version : versions.values()) {
                    list.put(new JSONObject()
                            .put("namespace", version.getString("namespace"))
                            .put("bizName", version.getString("bizName"))
                            .put("componentType", "android-plugin")
                            .put("host", query.get("package_name"))
                            .put("updateTime", version.getString("updateTime"))
                            .put("version", version.getString("version"))
                            .put("versionUrl", baseUrl() + "plugins/version/" + version.getString("namespace") + "/"
                                    + version.getString("bizName")));
                }
                send(exchange, 200, list.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/plugins/version/")) {
                String[] parts = path.substring("/plugins/version/".length()).split("/");
                JSONObject version = parts.length == 2 ? versions.get(parts[0] + "." + parts[1].replace("-", "_")) : null;
                if (version == null) {
                    send(exchange, 404, "{\"code\":\"NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, version.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/plugins/files/") && path.endsWith(".apk")) {
                byte[] apk = files.get(path.substring("/plugins/files/".length(), path.length() - ".apk".length()));
                if (apk == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    if ("GET".equals(exchange.getRequestMethod())) {
                        downloads++;
                    }
                    send(exchange, 200, apk);
                }
            } else {
                send(exchange, 400, "{\"code\":\"INVALID_ARGUMENT\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            // the size alone: the server sends no body to a HEAD, so its length is set as a header
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }
}
