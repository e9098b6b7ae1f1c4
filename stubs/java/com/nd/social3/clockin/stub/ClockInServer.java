// Stand-in for the sign-in (clock-in) server, its config center and the portal gateway, which can't be had: a small
// HTTP server on 127.0.0.1 that keeps in memory the clock-ins it is sent and the records of the people in them, and
// answers the calls of the clock-in component: create, read, edit and delete a clock-in; the clock-ins that the
// signed-in user created (newest first, by name) and those the user takes part in; a clock-in's records (by status
// and a keyword of the name or id), adding people to it, signing one in for them; the content-service tokens; the
// config center's and the portal's web address of the sign-in site. A person signs in on that site, which is not in
// this program: signIn does what it records. The signed-in user of the app is the one that signIn(uid) names.
package com.nd.social3.clockin.stub;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClockInServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern DETAIL = Pattern.compile("/clock/detail(?:/([^/]+))?");
    private static final Pattern RECORDS = Pattern.compile("/clock/user/record/items/([^/]+)");
    private static final Pattern JOIN = Pattern.compile("/clock/enroll/([^/]+)/join");
    private static final Pattern SUPPLY = Pattern.compile("/clock/sign/supply/([^/]+)");
    private static final Pattern PORTAL = Pattern.compile("/products/([^/]*)/sites/default-domains/actions/query");
    /** The fields of a clock-in that its creator sends. */
    private static final String[] FIELDS = {"name", "begin_time", "end_time", "address", "address_last", "lat", "lng",
            "range", "limit_uids", "restriction", "scope_type", "scope_id"};

    private final HttpServer server;
    /** Clock-ins by id, in the order they were created. */
    private final Map<String, Map<String, Object>> clocks = new LinkedHashMap<>();
    private final Map<String, Long> creators = new HashMap<>();
    /** The records of each clock-in by user, in the order the people joined. */
    private final Map<String, Map<Long, Map<String, Object>>> records = new HashMap<>();
    private long uid;
    private long nextId = 1;

    /** @param uid the user who is signed in to the app */
    public ClockInServer(long uid) throws IOException {
        this.uid = uid;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address of the sign-in server, the config center and the portal gateway alike. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user who is signed in to the app now. */
    public synchronized void signIn(long uid) {
        this.uid = uid;
    }

    /** A copy of the clock-in with that id, or null. */
    public synchronized Map<String, Object> clock(String id) {
        Map<String, Object> clock = clocks.get(id);
        return clock == null ? null : new LinkedHashMap<>(clock);
    }

    public synchronized int clockCount() {
        return clocks.size();
    }

    /** Keeps a clock-in as if the user had created it in the app (scope 100); returns its id. */
    public synchronized String addClock(long creator, String name, long beginTime, long endTime) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("scope_type", 100);
        sent.put("scope_id", "0");
        sent.put("name", name);
        sent.put("begin_time", beginTime);
        sent.put("end_time", endTime);
        return (String) create(sent, creator).get("clock_id");
    }

    /** A copy of the user's record of the clock-in, or null. */
    public synchronized Map<String, Object> record(String clockId, long user) {
        Map<Long, Map<String, Object>> people = records.get(clockId);
        Map<String, Object> record = people == null ? null : people.get(user);
        return record == null ? null : new LinkedHashMap<>(record);
    }

    /** The user signs in to the clock-in at a place, as the sign-in site records it (joining it first). */
    public synchronized void signIn(String clockId, long user, String address, double lat, double lng, long time) {
        Map<String, Object> record = enroll(clockId, user);
        record.put("status", 1);
        record.put("in_time", String.valueOf(time));
        record.put("in_address", address);
        record.put("in_lat", String.valueOf(lat));
        record.put("in_lng", String.valueOf(lng));
        count(clockId);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("SIGN/BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(String method, String path, Map<String, String> query, byte[] body) throws IOException {
        Matcher m;
        if ((m = DETAIL.matcher(path)).matches()) {
            String id = m.group(1);
            if (id == null && "POST".equals(method)) {
                return create(json(body), uid);
            }
            Map<String, Object> clock = find(id);
            if ("GET".equals(method)) {
                return clock;
            }
            if (!Long.valueOf(uid).equals(creators.get(id))) {
                throw new HttpError(403, "SIGN/FORBIDDEN", "only the creator may change the clock-in");
            }
            if ("PUT".equals(method)) {
                Map<String, Object> sent = json(body);
                check(sent);
                for (String field : FIELDS) {
                    clock.put(field, sent.get(field));
                }
                enrollLimited(id, clock);
                return clock;
            }
            if ("DELETE".equals(method)) {
                clocks.remove(id);
                records.remove(id);
                return Collections.emptyMap();
            }
        } else if ("/clock/user/detail/launch".equals(path) && "GET".equals(method)) {
            List<Object> mine = new ArrayList<>();
            String name = query.get("name");
            for (Map.Entry<String, Map<String, Object>> e : clocks.entrySet()) {
                Map<String, Object> clock = e.getValue();
                if (creators.get(e.getKey()) == uid && inScope(clock, query)
                        && (name == null || String.valueOf(clock.get("name")).contains(name))) {
                    mine.add(0, clock);
                }
            }
            return page(mine, query);
        } else if ("/clock/user/detail/partake".equals(path) && "GET".equals(method)) {
            List<Object> taken = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : clocks.entrySet()) {
                Map<Long, Map<String, Object>> people = records.get(e.getKey());
                if (people != null && people.containsKey(uid) && inScope(e.getValue(), query)) {
                    Map<String, Object> record = new LinkedHashMap<>(people.get(uid));
                    record.put("name", e.getValue().get("name"));
                    taken.add(0, record);
                }
            }
            return page(taken, query);
        } else if ((m = RECORDS.matcher(path)).matches() && "GET".equals(method)) {
            find(m.group(1));
            String wanted = query.get("status");
            String keyword = query.get("keyword");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> record : records.get(m.group(1)).values()) {
                if ((wanted == null || wanted.equals(String.valueOf(record.get("status"))))
                        && (keyword == null || String.valueOf(record.get("user_id")).contains(keyword)
                        || String.valueOf(record.get("user_name")).contains(keyword))) {
                    found.add(record);
                }
            }
            return page(found, query);
        } else if ((m = JOIN.matcher(path)).matches() && "POST".equals(method)) {
            find(m.group(1));
            for (Object user : (List<Object>) json(body).get("user_ids")) {
                enroll(m.group(1), ((Number) user).longValue());
            }
            return Collections.emptyMap();
        } else if ((m = SUPPLY.matcher(path)).matches() && "PUT".equals(method)) {
            find(m.group(1));
            if (creators.get(m.group(1)) != uid) {
                throw new HttpError(403, "SIGN/FORBIDDEN", "only the creator may sign people in");
            }
            Map<String, Object> record = enroll(m.group(1), ((Number) json(body).get("user_id")).longValue());
            record.put("status", 1);
            record.put("in_time", String.valueOf(System.currentTimeMillis()));
            record.put("type", 1);
            count(m.group(1));
            return record;
        } else if ("/cs/tokens".equals(path) && "POST".equals(method)) {
            Map<String, Object> sent = json(body);
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", UUID.randomUUID().toString());
            token.put("path", sent.get("path"));
            token.put("user_id", uid);
            return token;
        } else if ("/app/social_sign/config/merge".equals(path) && "POST".equals(method)) {
            return Collections.singletonMap("socialSignUrl", baseUrl() + "/site");
        } else if ((m = PORTAL.matcher(path)).matches() && "GET".equals(method)) {
            return Collections.singletonMap("default_domain", baseUrl() + "/sites/" + m.group(1));
        }
        throw new HttpError(404, "SIGN/NOT_FOUND", "not served: " + method + " " + path);
    }

    private Map<String, Object> create(Map<String, Object> sent, long creator) {
        check(sent);
        Map<String, Object> clock = new LinkedHashMap<>();
        String id = String.valueOf(nextId++);
        clock.put("clock_id", id);
        for (String field : FIELDS) {
            clock.put(field, sent.get(field));
        }
        clock.put("clock_in_count", 0);
        clocks.put(id, clock);
        creators.put(id, creator);
        records.put(id, new LinkedHashMap<>());
        enrollLimited(id, clock);
        return clock;
    }

    /** A clock-in ends after it begins. */
    private static void check(Map<String, Object> sent) {
        Number begin = (Number) sent.get("begin_time");
        Number end = (Number) sent.get("end_time");
        if (begin == null || end == null || end.longValue() <= begin.longValue()) {
            throw new HttpError(400, "SIGN/INVALID_TIME", "the clock-in must end after it begins");
        }
    }

    /** The people that a restricted clock-in is limited to are in it from the start. */
    private void enrollLimited(String id, Map<String, Object> clock) {
        Object limit = clock.get("limit_uids");
        if (limit instanceof List) {
            for (Object user : (List<?>) limit) {
                enroll(id, Long.parseLong(String.valueOf(user)));
            }
        }
    }

    private Map<String, Object> enroll(String clockId, long user) {
        Map<Long, Map<String, Object>> people = records.get(clockId);
        Map<String, Object> record = people.get(user);
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("clock_id", clockId);
            record.put("user_id", user);
            record.put("status", 0);
            people.put(user, record);
        }
        return record;
    }

    /** The number of people who signed in to the clock-in. */
    private void count(String clockId) {
        int signed = 0;
        for (Map<String, Object> record : records.get(clockId).values()) {
            signed += ((Number) record.get("status")).intValue() == 1 ? 1 : 0;
        }
        clocks.get(clockId).put("clock_in_count", signed);
    }

    private Map<String, Object> find(String id) {
        Map<String, Object> clock = id == null ? null : clocks.get(id);
        if (clock == null) {
            throw new HttpError(404, "SIGN/CLOCK_NOT_FOUND", "There is no clock-in " + id + " (it may have been deleted)");
        }
        return clock;
    }

    private static boolean inScope(Map<String, Object> clock, Map<String, String> query) {
        String scope = query.get("scope_type");
        return scope == null || scope.equals(String.valueOf(clock.get("scope_type")));
    }

    /** The items from $offset, at most $limit of them, with the count of all when $count is true. */
    private static Map<String, Object> page(List<Object> all, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "10"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        if ("true".equals(query.get("$count"))) {
            answer.put("count", all.size());
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(byte[] body) throws IOException {
        return body.length == 0 ? new HashMap<>() : MAPPER.readValue(body, Map.class);
    }

    /** The query's parameters; a ${name} left unfilled in the address counts as absent. */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!value.isEmpty() && !value.startsWith("${")) {
                    query.put(key, value);
                }
            }
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
