// Stand-in for the QR-code service (QRCODE_BASE_URL of com.nd.social.qr-code), which can't be had: a small HTTP server
// on 127.0.0.1 that gives addresses dynamic codes, one an app (sdp-app-id) and address. POST /api/dynamics {"url"}
// answers the address's code (a new one the first time), POST /api/dynamics/actions/reset {"url"} a new code in place
// of the old one, which then stands for nothing.
package com.nd.qrcode.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class QrCodeServer {
    private final HttpServer server;
    /** app id + " " + address → its code */
    private final Map<String, String> codes = new HashMap<>();
    /** code → the address that it stands for */
    private final Map<String, String> addresses = new HashMap<>();

    public QrCodeServer() throws IOException {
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

    /** The address that a code stands for, or null. */
    public synchronized String address(String code) {
        return addresses.get(code);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        try {
            synchronized (this) {
                if (post && (path.equals("/api/dynamics") || path.equals("/api/dynamics/actions/reset"))) {
                    String url = new JSONObject(read(exchange.getRequestBody())).optString("url");
                    String key = exchange.getRequestHeaders().getFirst("sdp-app-id") + " " + url;
                    String code = codes.get(key);
                    if (url.isEmpty()) {
                        status = 400;
                        answer.put("code", "QRCODE/INVALID_ARGUMENT").put("message", "A QR code needs an address to hold");
                    } else {
                        if (code == null || path.endsWith("/reset")) {
                            addresses.remove(code);
                            code = UUID.randomUUID().toString().replace("-", "");
                            codes.put(key, code);
                            addresses.put(code, url);
                        }
                        answer.put("code", code);
                    }
                } else {
                    status = 404;
                    answer.put("code", "QRCODE/NOT_FOUND").put("message", "no such code or call: " + path);
                }
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
