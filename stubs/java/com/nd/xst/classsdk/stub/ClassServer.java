// Stand-in for the class-member service of the xst class SDK, which can't be had: a small HTTP server on 127.0.0.1
// that keeps classes and their members in memory and answers the SDK's calls (XSTClassDao, XSTClassMemberDao,
// XSTClassJoinDao): a user's classes as teacher, student or guardian (paged), a class's details (one or a batch, with
// the member counts), its teachers, students and guardians (paged), a student joining a class (at once when the class
// lets anyone join, else as a request waiting for review) and a member leaving it (the owner may not). The caller is the
// user named by the X-User-Id header, else the user that signIn names. A member joins at the current clock.
package com.nd.xst.classsdk.stub;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] ROLES = {"teachers", "students", "guardians"};
    private static final Pattern USER_CLASSES = Pattern.compile("/v1/(teachers|students|guardians)/(\\d+)/classes");
    private static final Pattern CLASS = Pattern.compile("/v1/classes/(\\d+)");
    private static final Pattern MEMBERS = Pattern.compile("/v1/classes/(\\d+)/(teachers|students|guardians)");
    private static final Pattern ACTION = Pattern.compile("/v1/classes/(\\d+)/(teachers|students|guardians)/actions/(join|exit)");

    private final HttpServer server;
    private final Map<Long, Clazz> classes = new LinkedHashMap<>();
    private long signedIn;
    /** The time of the last stamp: the current clock, a millisecond on at least. */
    private long clock;

    private static class Clazz {
        final Map<String, Object> detail = new LinkedHashMap<>();
        final long owner;
        final boolean open;
        /** members by role (teachers, students, guardians), in the order they joined */
        final Map<String, Map<Long, Map<String, Object>>> members = new LinkedHashMap<>();
        final List<Long> waiting = new ArrayList<>();

        Clazz(long owner, boolean open) {
            this.owner = owner;
            this.open = open;
            for (String role : ROLES) {
                members.put(role, new LinkedHashMap<>());
            }
        }
    }

    public ClassServer() throws IOException {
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

    /** The user that calls without naming itself. */
    public synchronized void signIn(long uid) {
        signedIn = uid;
    }

    /** Opens a class of a school, its owner its head teacher; open: anyone may join at once. */
    public synchronized void addClass(long classId, String name, long schoolId, String schoolName, long owner, boolean open) {
        Clazz c = new Clazz(owner, open);
        c.detail.put("class_id", classId);
        c.detail.put("class_name", name);
        c.detail.put("class_type", "ADMINISTRATIVE");
        c.detail.put("class_code", String.valueOf(100000 + classId));
        c.detail.put("school_id", schoolId);
        c.detail.put("school_name", schoolName);
        c.detail.put("join_policy", open ? "ALLOW_ANYONE" : "NEED_VERIFY");
        c.detail.put("create_time", date());
        classes.put(classId, c);
        join(c, "teachers", owner, "Head teacher " + owner, true);
    }

    /** Adds a member to a class as if it had joined. */
    public synchronized void addMember(long classId, String role, long uid, String name) {
        join(classes.get(classId), role, uid, name, false);
    }

    public synchronized boolean isMember(long classId, String role, long uid) {
        return classes.get(classId).members.get(role).containsKey(uid);
    }

    public synchronized boolean isWaiting(long classId, long uid) {
        return classes.get(classId).waiting.contains(uid);
    }

    private void join(Clazz c, String role, long uid, String name, boolean head) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("member_id", uid);
        m.put("user_real_name", name);
        m.put("display_name", name);
        m.put("class_nick_name", name);
        m.put("join_time", date());
        m.put("is_head_teacher", head);
        m.put("seat_number", "students".equals(role) ? c.members.get(role).size() + 1 : 0);
        c.members.get(role).put(uid, m);
    }

    private String date() {
        // the wall clock: under Robolectric, System.currentTimeMillis() in this code is the sandbox's clock (from 0)
        clock = Math.max(clock + 1, new java.util.Date().getTime());
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date(clock));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                long user = uid == null || "0".equals(uid) ? signedIn : Long.parseLong(uid);
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body, user);
            }
        } catch (NotFound e) {
            status = 404;
            answer = error("CLASS/NOT_FOUND", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("CLASS/BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> query, byte[] body, long user) throws IOException {
        Matcher m;
        if ("GET".equals(method) && (m = USER_CLASSES.matcher(path)).matches()) {
            long uid = Long.parseLong(m.group(2));
            List<Object> items = new ArrayList<>();
            for (Clazz c : classes.values()) {
                Map<String, Object> member = c.members.get(m.group(1)).get(uid);
                if (member != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("class_id", c.detail.get("class_id"));
                    item.put("join_time", member.get("join_time"));
                    item.put("is_head_teacher", member.get("is_head_teacher"));
                    items.add(item);
                }
            }
            return page(items, query);
        } else if ("GET".equals(method) && "/v1/classes/actions/batch_query".equals(path)) {
            List<Object> details = new ArrayList<>();
            for (String id : query.get("class_ids").split(",")) {
                Clazz c = classes.get(Long.parseLong(id.trim()));
                if (c != null) {
                    details.add(detail(c));
                }
            }
            return details;
        } else if ("GET".equals(method) && (m = CLASS.matcher(path)).matches()) {
            return detail(clazz(m.group(1)));
        } else if ("GET".equals(method) && (m = MEMBERS.matcher(path)).matches()) {
            return page(new ArrayList<Object>(clazz(m.group(1)).members.get(m.group(2)).values()), query);
        } else if ("POST".equals(method) && (m = ACTION.matcher(path)).matches()) {
            Clazz c = clazz(m.group(1));
            String role = m.group(2);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("class_id", c.detail.get("class_id"));
            if ("join".equals(m.group(3))) {
                Map<?, ?> sent = body.length == 0 ? new LinkedHashMap<>() : MAPPER.readValue(body, Map.class);
                long uid = sent.get("user_id") instanceof Number ? ((Number) sent.get("user_id")).longValue() : user;
                if (c.members.get(role).containsKey(uid)) {
                    result.put("code", "JOINED");
                } else if (c.open) {
                    Object nick = sent.get("class_nick_name");
                    join(c, role, uid, nick == null ? "User " + uid : String.valueOf(nick), false);
                    result.put("code", "JOINED");
                } else {
                    if (!c.waiting.contains(uid)) {
                        c.waiting.add(uid);
                    }
                    result.put("code", "JOIN_AUDIT");
                }
            } else if (c.owner == user) {
                result.put("code", "USER_IS_OWNER");
            } else if (c.members.get(role).remove(user) == null) {
                result.put("code", "USER_NOT_IN_CLASS");
            } else {
                result.put("code", "LEAVE_SUCCESS");
            }
            return result;
        }
        throw new NotFound("no such call: " + method + " " + path);
    }

    private Clazz clazz(String id) {
        Clazz c = classes.get(Long.parseLong(id));
        if (c == null) {
            throw new NotFound("There is no class " + id);
        }
        return c;
    }

    private static Map<String, Object> detail(Clazz c) {
        Map<String, Object> detail = new LinkedHashMap<>(c.detail);
        Map<String, Object> stat = new LinkedHashMap<>();
        stat.put("teacher_count", c.members.get("teachers").size());
        stat.put("student_count", c.members.get("students").size());
        stat.put("guardian_count", c.members.get("guardians").size());
        detail.put("stat_info", stat);
        return detail;
    }

    private static Map<String, Object> page(List<Object> items, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", String.valueOf(items.size())));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", items.size());
        page.put("items", items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size())));
        return page;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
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

    private static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
