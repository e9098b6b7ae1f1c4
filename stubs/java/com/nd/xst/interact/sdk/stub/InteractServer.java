// Stand-in for the xst interact services (follow, resource statistics, assessment), which can't be had: a small HTTP
// server on 127.0.0.1 that keeps what it is sent in memory and answers the interact SDK's APIs (FollowApi, PraiseApi,
// PraiseProxyApi, AssessmentsApi): follow and unfollow a resource, whether the caller follows it, the caller's follows
// of a type (paged); like a resource and its like count; score a resource, the caller's score and the scores' spread.
// The caller is the user named by the X-User-Id header.
package com.nd.xst.interact.sdk.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InteractServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern STAT = Pattern.compile("/v1/res_stats/([^/]+)");
    private static final Pattern ASSESSMENT = Pattern.compile("/v1/assessments/([^/]+)(/user_assessments?)?");

    private final HttpServer server;
    /** follows in the order they were made: user, resource type, resource id, title, time */
    private final List<Map<String, Object>> follows = new ArrayList<>();
    private final Map<String, Long> likes = new LinkedHashMap<>();
    /** scores by assessment (id and type), then by user */
    private final Map<String, Map<Long, Integer>> scores = new LinkedHashMap<>();
    private long clock = 1_700_000_000_000L;

    public InteractServer() throws IOException {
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

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
            long user = uid == null ? 0L : Long.parseLong(uid);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body, user);
            }
        } catch (RuntimeException e) {
            status = e instanceof IllegalStateException ? 404 : 400;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", status == 404 ? "INTERACT/NOT_FOUND" : "INTERACT/INVALID_ARGUMENT");
            error.put("message", String.valueOf(e.getMessage()));
            answer = error;
        }
        byte[] out = answer == null ? new byte[0] : MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> query, byte[] body, long user) throws IOException {
        Matcher m;
        if ("/v1/follows".equals(path)) {
            String id = require(query, "resource_id");
            String type = require(query, "resource_type");
            Map<String, Object> follow = follow(user, type, id);
            if ("GET".equals(method)) {
                return follow;
            } else if ("DELETE".equals(method)) {
                follows.remove(follow);
                return id;
            } else if ("POST".equals(method) && follow == null) {
                Map<?, ?> sent = body.length == 0 ? new LinkedHashMap<>() : MAPPER.readValue(body, Map.class);
                follow = new LinkedHashMap<>();
                follow.put("user_id", user);
                follow.put("title", sent.get("title") == null ? "" : sent.get("title"));
                follow.put("resource_id", id);
                follow.put("resource_type", type);
                follow.put("create_time", String.valueOf(clock += 1000));
                follows.add(follow);
                return id;
            } else if ("POST".equals(method)) {
                return id;
            }
        } else if ("GET".equals(method) && "/v1/follows/actions/search".equals(path)) {
            String type = require(query, "resource_type");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : follows) {
                if (f.get("user_id").equals(user) && type.equals(f.get("resource_type"))) {
                    mine.add(0, f);  // newest first
                }
            }
            int page = Integer.parseInt(query.getOrDefault("page", "0"));
            int size = Integer.parseInt(query.getOrDefault("page_size", "20"));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("count", mine.size());
            result.put("items", mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size())));
            return result;
        } else if ((m = STAT.matcher(path)).matches()) {
            String id = m.group(1);
            if ("POST".equals(method)) {
                likes.put(id, likes.getOrDefault(id, 0L) + 1);
                return id;
            }
            Map<String, Object> stat = new LinkedHashMap<>();
            stat.put("id", id);
            stat.put("like_count", likes.getOrDefault(id, 0L));
            return stat;
        } else if ((m = ASSESSMENT.matcher(path)).matches()) {
            String type = m.group(2) == null || "GET".equals(method) ? require(query, "assessment_type") : null;
            if ("POST".equals(method) && "/user_assessments".equals(m.group(2))) {
                Map<?, ?> sent = MAPPER.readValue(body, Map.class);
                type = String.valueOf(sent.get("type"));
                int score = ((Number) sent.get("score")).intValue();
                if (score < 1 || score > 5) {
                    throw new IllegalArgumentException("A rating is 1 to 5 stars");
                }
                scores.computeIfAbsent(m.group(1) + "/" + type, k -> new LinkedHashMap<>()).put(user, score);
                return mine(m.group(1), type, user, score);
            }
            Map<Long, Integer> given = scores.getOrDefault(m.group(1) + "/" + type, new LinkedHashMap<>());
            if ("/user_assessment".equals(m.group(2))) {
                if (!given.containsKey(user)) {
                    throw new IllegalStateException("You have not rated this yet");
                }
                return mine(m.group(1), type, user, given.get(user));
            }
            Map<Integer, Long> spread = new TreeMap<>();
            for (int score : given.values()) {
                spread.put(score, spread.getOrDefault(score, 0L) + 1);
            }
            List<Map<String, Object>> details = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : spread.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("score", e.getKey());
                item.put("user_count", e.getValue());
                details.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("assessment_id", m.group(1));
            result.put("assessment_type", type);
            result.put("details", details);
            return result;
        }
        throw new IllegalStateException("no such call: " + method + " " + path);
    }

    private Map<String, Object> follow(long user, String type, String id) {
        for (Map<String, Object> f : follows) {
            if (f.get("user_id").equals(user) && type.equals(f.get("resource_type")) && id.equals(f.get("resource_id"))) {
                return f;
            }
        }
        return null;
    }

    private static Map<String, Object> mine(String id, String type, long user, int score) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("assessment_id", id);
        result.put("assessment_type", type);
        result.put("score", score);
        result.put("user_id", user);
        return result;
    }

    private static String require(Map<String, String> query, String key) {
        String value = query.get(key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(key + " is missing");
        }
        return value;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
