// Stand-in for the microblog service, which can't be had: a small HTTP server on 127.0.0.1 that keeps the posts and
// follows it is sent in memory and answers the calls of the microblog SDK (com.nd.android.weibo's DAOs): publish,
// read and delete posts; the timelines (square, scope, user and the others, newest first, paged by max_mid/min_mid,
// $offset and $limit); the topics that posts name (#topic#), hottest first; follow, unfollow and the relation of two
// users. The requests don't name their user (the account SDK signs them), so the caller is the user that the server is
// told is signed in (setUser), or the one that an X-User-Id header names.
package com.nd.android.weibo.stub;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class MicroblogServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern TOPIC = Pattern.compile("#([^#\\s]+)#");
    private static final Pattern POST = Pattern.compile("/microblogs/([^/]+)");
    private static final Pattern USER = Pattern.compile("/user/(\\d+)");

    private final HttpServer server;
    /** Posts by id, in the order they were published. */
    private final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    /** Whom each user follows. */
    private final Map<Long, Set<Long>> idols = new HashMap<>();
    private long user;
    private long nextMid = 1;
    private long clock = 1_700_000_000_000L;

    public MicroblogServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The microblog service's address (the component's setting microblog_url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The signed-in user, whose requests the server answers. */
    public synchronized void setUser(long uid) {
        user = uid;
    }

    /** Publishes a post as if the user had sent it; returns its id. */
    public synchronized String addPost(long user, String content) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("content", content);
        return String.valueOf(publish(sent, user).get("id"));
    }

    /** A copy of the post with that id, or null. */
    public synchronized Map<String, Object> post(String id) {
        Map<String, Object> post = posts.get(id);
        return post == null ? null : new LinkedHashMap<>(post);
    }

    public synchronized int postCount() {
        return posts.size();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query, body,
                        uid == null ? user : Long.parseLong(uid));
            }
        } catch (HttpError e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error("WEIBO/BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> query, byte[] body, long user) throws IOException {
        path = path.replaceAll("/+", "/");
        Matcher post = POST.matcher(path);
        if ("POST".equals(method) && path.equals("/microblogs")) {
            return publish(MAPPER.readValue(body, Map.class), user);
        } else if ("GET".equals(method) && (path.startsWith("/timelines/") || path.startsWith("/microblogs/user/")
                || path.equals("/microblogs"))) {
            return timeline(path, query);
        } else if ("GET".equals(method) && path.equals("/topics/topiclist")) {
            return topics(query);
        } else if (path.startsWith("/friendships/")) {
            return friendship(method, path.substring("/friendships/".length()).split("/"), body, user);
        } else if (post.matches()) {
            Map<String, Object> p = posts.get(post.group(1));
            if (p == null) {
                throw new HttpError(404, "WEIBO/MICROBLOG_NOT_FOUND", "no post " + post.group(1));
            }
            if ("GET".equals(method)) {
                return p;
            }
            if ("DELETE".equals(method)) {
                if (((Number) p.get("uid")).longValue() != user) {
                    throw new HttpError(403, "WEIBO/FORBIDDEN", "not the author of the post");
                }
                posts.remove(post.group(1));
                return p;
            }
        }
        throw new HttpError(404, "WEIBO/NOT_FOUND", method + " " + path);
    }

    private Map<String, Object> publish(Map<?, ?> sent, long user) {
        Object content = sent.get("content");
        if (content == null || String.valueOf(content).trim().isEmpty()) {
            throw new HttpError(400, "WEIBO/CONTENT_EMPTY", "a post needs content");
        }
        long mid = nextMid++;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", "mb" + mid);
        p.put("mid", mid);
        p.put("uid", user);
        p.put("content", content);
        for (String key : new String[]{"scope_type", "scope_id", "image_list", "vote_id", "audio_id", "vcr_id",
                "addition", "source", "category", "visibility", "tags", "publish_type"}) {
            if (sent.get(key) != null) {
                p.put(key, sent.get(key));
            }
        }
        p.put("status", 0);
        p.put("retweet_num", 0);
        p.put("glance_num", 0);
        p.put("created_at", now());
        posts.put(String.valueOf(p.get("id")), p);
        return p;
    }

    /** Posts newest first: of the user that the path names, if any, below max_mid and above min_mid, paged. */
    private Map<String, Object> timeline(String path, Map<String, String> query) {
        Matcher user = USER.matcher(path);
        Long uid = user.find() ? Long.valueOf(user.group(1)) : null;
        long maxMid = parseLong(query.get("max_mid"), 0);
        long minMid = parseLong(query.get("min_mid"), 0);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : posts.values()) {
            long mid = ((Number) p.get("mid")).longValue();
            if ((uid == null || uid == ((Number) p.get("uid")).longValue())
                    && (maxMid <= 0 || mid < maxMid) && mid > minMid) {
                items.add(0, p);
            }
        }
        int offset = (int) parseLong(query.get("$offset"), 0);
        int limit = (int) parseLong(query.get("$limit"), 20);
        List<Map<String, Object>> page = items.subList(Math.min(offset, items.size()), Math.min(items.size(), offset + limit));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(page));
        result.put("count", items.size());
        result.put("finished", offset + limit >= items.size());
        return result;
    }

    /** The topics that the posts name, the most named first. */
    private Map<String, Object> topics(Map<String, String> query) {
        Map<String, Map<String, Object>> topics = new LinkedHashMap<>();
        for (Map<String, Object> p : posts.values()) {
            Matcher m = TOPIC.matcher(String.valueOf(p.get("content")));
            while (m.find()) {
                Map<String, Object> t = topics.get(m.group(1));
                if (t == null) {
                    t = new LinkedHashMap<>();
                    t.put("id", topics.size() + 1);
                    t.put("tid", topics.size() + 1);
                    t.put("name", m.group(1));
                    t.put("heat", 0);
                    t.put("uid", p.get("uid"));
                    topics.put(m.group(1), t);
                }
                t.put("heat", ((Integer) t.get("heat")) + 1);
                t.put("last_time", p.get("created_at"));
            }
        }
        List<Map<String, Object>> items = new ArrayList<>(topics.values());
        items.sort((a, b) -> Integer.compare((Integer) b.get("heat"), (Integer) a.get("heat")));
        int size = (int) parseLong(query.get("size"), 20);
        int page = (int) Math.max(1, parseLong(query.get("page"), 1));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size))));
        result.put("count", items.size());
        return result;
    }

    private Object friendship(String method, String[] parts, byte[] body, long user) throws IOException {
        if ("GET".equals(method) && parts.length == 3 && "relation".equals(parts[0])) {
            long a = Long.parseLong(parts[1]);
            long b = Long.parseLong(parts[2]);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("relation", (follows(a, b) ? 1 : 0) | (follows(b, a) ? 2 : 0));
            return result;
        }
        if ("POST".equals(method) && parts.length == 1) {
            long fan = Long.parseLong(parts[0]);
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object idol : (List<?>) MAPPER.readValue(body, Map.class).get("idol_uids")) {
                long uid = ((Number) idol).longValue();
                idols.computeIfAbsent(fan, k -> new HashSet<>()).add(uid);
                items.add(idol(fan, uid));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            return result;
        }
        if ("DELETE".equals(method) && parts.length == 2) {
            long fan = Long.parseLong(parts[0]);
            long uid = Long.parseLong(parts[1]);
            if (!follows(fan, uid)) {
                throw new HttpError(404, "WEIBO/NOT_FOLLOWING", fan + " does not follow " + uid);
            }
            idols.get(fan).remove(uid);
            return idol(fan, uid);
        }
        throw new HttpError(404, "WEIBO/NOT_FOUND", method + " friendships");
    }

    private boolean follows(long fan, long idol) {
        return idols.containsKey(fan) && idols.get(fan).contains(idol);
    }

    private Map<String, Object> idol(long fan, long uid) {
        Map<String, Object> idol = new LinkedHashMap<>();
        idol.put("fans_uid", fan);
        idol.put("idol_uid", uid);
        idol.put("timestamp", clock);
        return idol;
    }

    private String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return format.format(new Date(clock += 1000));
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        return result;
    }

    private static long parseLong(String s, long defaultValue) {
        try {
            return s == null || s.isEmpty() ? defaultValue : Long.parseLong(s);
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
