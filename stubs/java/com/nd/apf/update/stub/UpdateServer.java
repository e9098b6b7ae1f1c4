// Loopback replacement for the app update server that the updater asks (update_host), which can't be had. It keeps
// the versions published to it, answers GET {base}/versions/latest?package_name=&version_code= with the newest one
// above the asker's version code (an empty object when there is none), and serves each version's package at
// {base}/packages/{code}.apk with its MD5 as checksum.
package com.nd.apf.update.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class UpdateServer {
    private final HttpServer server;
    private final TreeMap<Integer, JSONObject> versions = new TreeMap<>();
    private final Map<Integer, byte[]> packages = new HashMap<>();

    public UpdateServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/versions/latest", this::latest);
        server.createContext("/packages/", this::download);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a version whose package is the given bytes. */
    public synchronized void publish(int versionCode, String versionName, String describe, boolean force, byte[] apk)
            throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b));
        }
        packages.put(versionCode, apk);
        versions.put(versionCode, new JSONObject()
                .put("version_code", String.valueOf(versionCode))
                .put("version_name", versionName)
                .put("describe", describe)
                .put("is_force_update", force)
                .put("checksum", md5.toString())
                .put("download_url", baseUrl() + "packages/" + versionCode + ".apk"));
    }

    private synchronized void latest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if (!exchange.getRequestURI().getPath().equals("/versions/latest") || !query.containsKey("package_name")) {
            send(exchange, 400, "{\"code\":\"INVALID_ARGUMENT\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int current;
        try {
            current = Integer.parseInt(query.get("version_code"));
        } catch (NumberFormatException e) {
            current = 0;
        }
        Map.Entry<Integer, JSONObject> newest = versions.lastEntry();
        String body = newest != null && newest.getKey() > current ? newest.getValue().toString() : "{}";
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/packages/".length());
        byte[] apk = null;
        if (name.endsWith(".apk")) {
            try {
                apk = packages.get(Integer.parseInt(name.substring(0, name.length() - 4)));
            } catch (NumberFormatException ignored) {
                apk = null;
            }
        }
        if (apk == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, apk);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
