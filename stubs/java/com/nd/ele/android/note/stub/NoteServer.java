// Stand-in for the study-note service and its gateway, which can't be had: a small HTTP server on 127.0.0.1 that keeps
// the notes it is sent in memory and answers the calls of the note component (NoteApi, GateWayApi and the cache DAOs):
// create, update, delete, praise, excerpt and report notes; list the caller's notes, a target's notes (the caller's and
// the open ones of others, newest or most praised first, optionally filtered by a keyword), their authors and the
// caller's notebooks (one per target). The caller is the user named by the X-User-Id header.
package com.nd.ele.android.note.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern NOTE = Pattern.compile("/v\\d+/notes/([^/]+)(/praise|/excerpt|/report)?");
    private static final Pattern NOTEBOOK = Pattern.compile("/v\\d+/notebooks/([^/]+)/(my_notes|noteBookAndChildren)");

    private final HttpServer server;
    /** Notes by id, in the order they were created. */
    private final Map<String, Map<String, Object>> notes = new LinkedHashMap<>();
    private final Map<String, Set<Long>> praises = new HashMap<>();
    private final Map<String, Set<Long>> reports = new HashMap<>();
    private long nextId = 1;
    /** The time of the last change (ms): the time of the call, later than the one before. */
    private long clock;

    public NoteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    /** The base address of both the note API and its gateway. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps a note as if the user had sent it; returns its id. */
    public synchronized String addNote(long user, String targetId, String content, boolean open) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("target_id", targetId);
        sent.put("content", content);
        sent.put("is_open", open);
        return String.valueOf(create(sent, user, null).get("id"));
    }

    public synchronized int noteCount() {
        return notes.size();
    }

    /** A copy of the note with that id, or null. */
    public synchronized Map<String, Object> note(String id) {
        Map<String, Object> note = notes.get(id);
        return note == null ? null : new LinkedHashMap<>(note);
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
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("NOTE/BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        byte[] out = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> query, byte[] body, long user) throws IOException {
        Matcher note = NOTE.matcher(path);
        Matcher notebook = NOTEBOOK.matcher(path);
        if ("GET".equals(method) && path.matches("/v\\d+/my_notes")) {
            return page(filter(user, query.get("target_id"), query.get("custom_id"), null, true), query, 0);
        } else if ("GET".equals(method) && path.matches("/v\\d+/notes")) {
            return page(filter(user, query.get("target_id"), query.get("custom_id"), query.get("keyword"), false), query,
                    parseInt(query.get("order_by"), 0));
        } else if ("GET".equals(method) && path.matches("/v\\d+/notes/user_list")) {
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> n : filter(user, query.get("target_id"), query.get("custom_id"), null, false)) {
                String id = String.valueOf(n.get("user_id"));
                if (!ids.contains(id) && ids.size() < parseInt(query.get("size"), Integer.MAX_VALUE)) {
                    ids.add(id);
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("user_id_list", ids);
            return result;
        } else if ("GET".equals(method) && path.matches("/v\\d+/note_reports")) {
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map.Entry<String, Set<Long>> e : reports.entrySet()) {
                Map<String, Object> n = notes.get(e.getKey());
                if (n != null && matches(n, query.get("target_id"), query.get("custom_id"), query.get("keyword"))) {
                    result.add(report(e.getKey(), n));
                }
            }
            return page(result, query, 0);
        } else if ("GET".equals(method) && path.matches("/v\\d+/my_notebooks")) {
            Map<String, Map<String, Object>> books = new LinkedHashMap<>();
            for (Map<String, Object> n : filter(user, null, null, null, true)) {
                String target = String.valueOf(n.get("target_id"));
                Map<String, Object> book = books.get(target);
                if (book == null) {
                    book = new LinkedHashMap<>();
                    book.put("id", target);
                    book.put("name", n.get("target_name"));
                    book.put("note_number", 0);
                    book.put("has_child", false);
                    books.put(target, book);
                }
                book.put("note_number", (Integer) book.get("note_number") + 1);
                book.put("update_time", n.get("update_time"));
            }
            return page(new ArrayList<>(books.values()), query, 0);
        } else if ("GET".equals(method) && notebook.matches()) {
            List<Map<String, Object>> mine = filter(user, notebook.group(1), null, null, true);
            if ("my_notes".equals(notebook.group(2))) {
                return page(mine, query, 0);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("children", new ArrayList<>());
            return result;
        } else if ("POST".equals(method) && path.matches("/v\\d+/notes")) {
            return view(create(MAPPER.readValue(body, Map.class), user, null), user);
        } else if (note.matches()) {
            Map<String, Object> n = notes.get(note.group(1));
            if (n == null) {
                throw new HttpError(404, "NOTE/NOT_FOUND", "The note is not there any more (it may have been deleted)");
            }
            String action = note.group(2);
            if (action == null) {
                return noteAction(method, n, body, user);
            }
            return subAction(method, action, n, user);
        }
        throw new HttpError(404, "NOTE/NOT_FOUND", method + " " + path);
    }

    private Object noteAction(String method, Map<String, Object> n, byte[] body, long user) throws IOException {
        boolean mine = ((Number) n.get("user_id")).longValue() == user;
        if ("GET".equals(method)) {
            if (!mine && !Boolean.TRUE.equals(n.get("is_open"))) {
                throw new HttpError(403, "NOTE/FORBIDDEN", "This note is private to its author");
            }
            return view(n, user);
        }
        if (!mine) {
            throw new HttpError(403, "NOTE/FORBIDDEN", "Only the note's author may change or delete it");
        }
        if ("PUT".equals(method)) {
            Map<?, ?> update = MAPPER.readValue(body, Map.class);
            for (String key : new String[]{"content", "is_open", "target_id", "target_name", "biz_url"}) {
                if (update.containsKey(key)) {
                    n.put(key, update.get(key));
                }
            }
            n.put("update_time", now());
            return view(n, user);
        }
        if ("DELETE".equals(method)) {
            notes.remove(String.valueOf(n.get("id")));
            praises.remove(String.valueOf(n.get("id")));
            reports.remove(String.valueOf(n.get("id")));
            return "";
        }
        throw new HttpError(405, "NOTE/METHOD", method);
    }

    private Object subAction(String method, String action, Map<String, Object> n, long user) {
        String id = String.valueOf(n.get("id"));
        if ("/praise".equals(action)) {
            Set<Long> users = praises.get(id);
            if (users == null) {
                users = new HashSet<>();
                praises.put(id, users);
            }
            if ("POST".equals(method)) {
                users.add(user);
            } else {
                users.remove(user);
            }
            n.put("praise_count", users.size());
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("note_id", id);
            result.put("user_id", user);
            result.put("praise_count", users.size());
            return result;
        } else if ("/report".equals(action)) {
            Set<Long> users = reports.get(id);
            if (users == null) {
                users = new HashSet<>();
                reports.put(id, users);
            }
            users.add(user);
            n.put("report_count", users.size());
            return report(id, n);
        }
        // excerpt: copy another user's note into the caller's notes
        Map<String, Object> copy = new LinkedHashMap<>(n);
        copy.put("excerpt_note_id", id);
        copy.put("excerpt_from_user_id", n.get("user_id"));
        Map<String, Object> created = create(copy, user, id);
        n.put("excerpted_count", ((Number) n.get("excerpted_count")).intValue() + 1);
        return view(created, user);
    }

    private Map<String, Object> create(Map<?, ?> sent, long user, String excerptOf) {
        Map<String, Object> n = new LinkedHashMap<>();
        String id = String.valueOf(nextId++);
        n.put("id", id);
        n.put("user_id", user);
        for (String key : new String[]{"target_id", "target_name", "custom_id", "context_id", "biz_view", "content",
                "excerpt_from_user_id"}) {
            n.put(key, sent.get(key));
        }
        n.put("biz_data", sent.containsKey("biz_param") ? sent.get("biz_param") : sent.get("biz_data"));
        n.put("is_open", sent.get("is_open") == null || Boolean.TRUE.equals(sent.get("is_open")));
        n.put("excerpt_note_id", excerptOf);
        n.put("praise_count", 0);
        n.put("report_count", 0);
        n.put("excerpted_count", 0);
        String time = now();
        n.put("create_time", time);
        n.put("update_time", time);
        notes.put(id, n);
        return n;
    }

    /** The note as the caller sees it: with whether the caller praised, reported or excerpted it. */
    private Map<String, Object> view(Map<String, Object> n, long user) {
        String id = String.valueOf(n.get("id"));
        Map<String, Object> v = new LinkedHashMap<>(n);
        v.put("has_praised", praises.containsKey(id) && praises.get(id).contains(user));
        v.put("has_reported", reports.containsKey(id) && reports.get(id).contains(user));
        boolean excerpted = false;
        for (Map<String, Object> other : notes.values()) {
            excerpted |= id.equals(other.get("excerpt_note_id")) && ((Number) other.get("user_id")).longValue() == user;
        }
        v.put("has_excerpted", excerpted);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", n.get("user_id"));
        info.put("display_name", String.valueOf(n.get("user_id")));
        v.put("user_info", info);
        return v;
    }

    private Map<String, Object> report(String id, Map<String, Object> n) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("note_id", id);
        result.put("user_id", n.get("user_id"));
        result.put("report_count", n.get("report_count"));
        return result;
    }

    /** The caller's notes (mine) or the notes that the caller may see, of the target or custom id given. */
    private List<Map<String, Object>> filter(long user, String target, String custom, String keyword, boolean mine) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> n : notes.values()) {
            boolean own = ((Number) n.get("user_id")).longValue() == user;
            if ((own || (!mine && Boolean.TRUE.equals(n.get("is_open")))) && matches(n, target, custom, keyword)) {
                result.add(view(n, user));
            }
        }
        return result;
    }

    private static boolean matches(Map<String, Object> n, String target, String custom, String keyword) {
        return (empty(target) || target.equals(n.get("target_id")))
                && (empty(custom) || custom.equals(n.get("custom_id")))
                && (empty(keyword) || String.valueOf(n.get("content")).contains(keyword));
    }

    /** One page (page numbers start at 0) of the newest first, or the most praised first for order 1. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> query, final int order) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        java.util.Collections.reverse(sorted);
        if (order == 1) {
            sorted.sort(new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Integer.compare(((Number) b.get("praise_count")).intValue(), ((Number) a.get("praise_count")).intValue());
                }
            });
        }
        int size = parseInt(query.get("size"), 20);
        int from = Math.min(sorted.size(), parseInt(query.get("page"), 0) * size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", sorted.subList(from, Math.min(sorted.size(), from + size)));
        result.put("count", sorted.size());
        return result;
    }

    private String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        // the wall clock: under Robolectric, System.currentTimeMillis() in this code is the sandbox's clock (from 0)
        clock = Math.max(clock + 1, new Date().getTime());
        return format.format(new Date(clock));
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parseInt(String s, int defaultValue) {
        try {
            return s == null || s.isEmpty() ? defaultValue : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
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
