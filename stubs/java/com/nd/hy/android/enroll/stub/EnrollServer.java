// Stand-in for the e-learning enrollment gateway, which can't be had: a small HTTP server on 127.0.0.1 that keeps each
// user's enrollments in units (course, train, exam ids) and answers the enrollment component's call for a user's
// latest enrollments in the units that it names (GET /v1/users/latest_enrollments?unit_ids=A,B). The caller is the
// user named by the X-User-Id header.
package com.nd.hy.android.enroll.stub;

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

public class EnrollServer {
    private final HttpServer server;
    /** Each user's enrollment status by unit id. */
    private final Map<Long, Map<String, Integer>> enrollments = new HashMap<>();

    public EnrollServer() throws IOException {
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

    /** Records the user's latest enrollment in the unit with that status (4: enrolled). */
    public synchronized void enroll(long user, String unitId, int status) {
        enrollments.computeIfAbsent(user, u -> new HashMap<>()).put(unitId, status);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 404;
        Object body = null;
        if ("GET".equals(exchange.getRequestMethod()) && "/v1/users/latest_enrollments".equals(path)) {
            String user = exchange.getRequestHeaders().getFirst("X-User-Id");
            code = user == null ? 401 : 200;
            body = user == null ? null : latest(Long.parseLong(user), query(exchange.getRequestURI().getRawQuery()).get("unit_ids"));
        }
        byte[] bytes = new ObjectMapper().writeValueAsBytes(body != null ? body : error(code));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized List<Map<String, Object>> latest(long user, String unitIds) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Integer> mine = enrollments.getOrDefault(user, new HashMap<>());
        for (String unit : unitIds == null ? new String[0] : unitIds.split(",")) {
            if (mine.containsKey(unit)) {
                Map<String, Object> enroll = new LinkedHashMap<>();
                enroll.put("unit_id", unit);
                enroll.put("user_id", user);
                enroll.put("status", mine.get(unit));
                list.add(enroll);
            }
        }
        return list;
    }

    private static Map<String, Object> error(int code) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code == 401 ? "ENROLL/UNAUTHORIZED" : "ENROLL/NOT_FOUND");
        error.put("message", code == 401 ? "No one is signed in" : "There is no such course or enrolment");
        return error;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return params;
    }
}
