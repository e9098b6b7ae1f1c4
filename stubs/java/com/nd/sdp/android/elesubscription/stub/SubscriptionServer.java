// Stand-in for the e-learning subscription service (channel_host of com.nd.sdp.component.ele-subscription), which
// can't be had: a small HTTP server on 127.0.0.1 that keeps which users subscribed to which app and answers the
// subscription component's state call (SubscriptionApi.getTagSubcribesState): whether the caller, the user named by
// the X-User-Id header, subscribed to the app that the X-Gaea-Authorization header names (GAEA id="KEY").
package com.nd.sdp.android.elesubscription.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubscriptionServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern GAEA = Pattern.compile("GAEA id=\"([^\"]*)\"");

    private final HttpServer server;
    /** "app key/user id" of each subscription. */
    private final Set<String> subscriptions = new HashSet<>();

    public SubscriptionServer() throws IOException {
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

    /** The user subscribes to the app of that key (the key that the app's requests carry, "null" when it has none). */
    public synchronized void subscribe(String appKey, long user) {
        subscriptions.add(appKey + "/" + user);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        String path = exchange.getRequestURI().getPath();
        String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
        String gaea = exchange.getRequestHeaders().getFirst("X-Gaea-Authorization");
        Matcher app = GAEA.matcher(gaea == null ? "" : gaea);
        if (uid == null || !app.matches()) {
            status = 401;
            answer.put("code", "SUBSCRIPTION/UNAUTHORIZED");
            answer.put("message", uid == null ? "No one is signed in" : "The request names no app");
        } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/v1/tag_subscribes/state")) {
            synchronized (this) {
                answer.put("existed", subscriptions.contains(app.group(1) + "/" + uid));
            }
        } else {
            status = 404;
            answer.put("code", "SUBSCRIPTION/NOT_FOUND");
            answer.put("message", "no such call: " + exchange.getRequestMethod() + " " + path);
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
