// Stand-in for the IM friend server (the friend component's service setting FRIEND_URL), which can't be had: a small
// HTTP server on 127.0.0.1 that keeps one user's friends, the friend requests to and from them and their black list.
// It lists the friends by pages (/friends?$offset=&$limit=) or one of them (/friends?uri=), changes a friend's remark
// name (PUT /friends/URI), lists the requests to the user (/friend_requests), takes a request to someone
// (POST /friend_requests) and an answer to one (PUT /friend_requests/URI: accepted, its sender becomes a friend;
// refused, it is dropped; a request that isn't there has expired), and gives the black list (/blacklist).
package com.nd.im.friend.sdk.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final Map<String, Map<String, Object>> friends = new LinkedHashMap<>();
    private final Map<String, String> requests = new LinkedHashMap<>();
    private final Map<String, String> sent = new LinkedHashMap<>();
    private final List<String> blackList = new ArrayList<>();

    public FriendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Someone (uid) asks the user to become friends, with a message. */
    public synchronized void addRequest(String uid, String message) {
        requests.put(uid, message);
    }

    public synchronized void addFriend(String uid) {
        Map<String, Object> friend = new LinkedHashMap<>();
        friend.put("friend_uri", uid);
        friend.put("remark_name", "");
        friends.put(uid, friend);
    }

    public synchronized void block(String uid) {
        blackList.add(uid);
    }

    /** The requests that the user sent: uid to message. */
    public synchronized Map<String, String> sentRequests() {
        return new LinkedHashMap<>(sent);
    }

    public synchronized Map<String, Object> friend(String uid) {
        return friends.get(uid);
    }

    private synchronized Object answer(String method, String path, Map<String, String> query, Map<String, Object> body) {
        String[] p = path.replaceAll("^/+", "").split("/");
        if ("GET".equals(method) && path.equals("/friends")) {
            List<Object> items = new ArrayList<>();
            if (query.containsKey("uri")) {
                if (friends.containsKey(query.get("uri"))) {
                    items.add(friends.get(query.get("uri")));
                }
            } else {
                List<Object> all = new ArrayList<>(friends.values());
                int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
                int limit = Integer.parseInt(query.getOrDefault("$limit", String.valueOf(all.size())));
                items.addAll(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
            }
            return map("items", items);
        }
        if ("PUT".equals(method) && p.length == 2 && p[0].equals("friends") && friends.containsKey(p[1])) {
            friends.get(p[1]).put("remark_name", body.get("remark_name"));
            return friends.get(p[1]);
        }
        if ("GET".equals(method) && path.equals("/friend_requests")) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, String> request : requests.entrySet()) {
                items.add(map("uri", request.getKey(), "extra", request.getValue()));
            }
            return map("items", items);
        }
        if ("POST".equals(method) && path.equals("/friend_requests")) {
            sent.put(String.valueOf(body.get("uri")), body.get("extra") == null ? "" : String.valueOf(body.get("extra")));
            return map();
        }
        if ("PUT".equals(method) && p.length == 2 && p[0].equals("friend_requests") && requests.remove(p[1]) != null) {
            if (Boolean.TRUE.equals(body.get("accept"))) {
                addFriend(p[1]);
            }
            return map();
        }
        if ("GET".equals(method) && path.equals("/blacklist")) {
            return map("items", new ArrayList<>(blackList));
        }
        return null;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            Map<String, Object> body = bytes.length > 0 ? MAPPER.readValue(bytes, Map.class) : new HashMap<>();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Object answer = answer(override != null ? override : exchange.getRequestMethod(),
                    exchange.getRequestURI().getPath(), query, body);
            respond(exchange, answer == null ? 404 : 200, answer == null
                    ? "{\"code\":\"FRIEND/NOT_FOUND\",\"message\":\"not found\"}" : MAPPER.writeValueAsString(answer));
        } catch (Exception e) {
            respond(exchange, 400, "{\"code\":\"FRIEND/BAD_REQUEST\",\"message\":\"" + e + "\"}");
        }
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
