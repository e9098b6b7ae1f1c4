// Stand-in for the microblog service, which can't be had: a small HTTP server on 127.0.0.1 that keeps the posts and
// follows it is sent in memory and answers the calls of the microblog SDK (com.nd.android.weibo's DAOs): publish,
// read and delete posts, and those of a list of ids; forwards (a post of the user that carries the original, whose
// forward count goes up), listed under the post forwarded and the original; the timelines (square, scope, user and the others, newest first, paged by max_mid/min_mid,
// $offset and $limit, the posts list filtered by $filter's "key eq value" clauses, the follow timeline of the people
// a user follows); the circles (scope types) with their newest post and their names; the topics that posts name (#topic#), hottest first (those whose name holds a searched name); follow, unfollow and the relation of two
// users; a search of the posts by a word of their content; the management settings (none). Posts are stamped with
// the current clock and keep the scope (scope_type, scope_id) that they were posted in. The requests don't name their user (the account SDK signs them), so the caller is the user that
// the server is told is signed in (setUser), or the one that an X-User-Id header names.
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
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");
    private static final Pattern POST = Pattern.compile("/microblogs/([^/]+)");
    private static final Pattern USER = Pattern.compile("/user/(\\d+)");
    private static final Pattern SCOPE = Pattern.compile("/timelines/scope/([^/]+)");
    private static final Pattern FOLLOWER = Pattern.compile("/timelines/rss_scope_all/(\\d+)");
    private static final Pattern REPOSTS = Pattern.compile("/timelines/reposts/([^/]+)");

    private final HttpServer server;
    /** Posts by id, in the order they were published. */
    private final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    /** Whom each user follows. */
    private final Map<Long, Set<Long>> idols = new HashMap<>();
    /** The post that each forward forwarded, by the forward's id. */
    private final Map<String, String> forwarded = new HashMap<>();
    private long user;
    private long nextMid = 1;
    /** The time of the last stamp: the current clock, a millisecond on at least. */
    private long clock;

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

    /** Publishes a post on the public square (scope type 0, scope 0) as if the user had sent it; returns its id. */
    public synchronized String addPost(long user, String content) {
        return addPost(user, content, "0", "0");
    }

    /** Publishes a post in a scope (scope_type, scope_id) as if the user had sent it; returns its id. */
    public synchronized String addPost(long user, String content, String scopeType, String scopeId) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("content", content);
        sent.put("scope_type", scopeType);
        sent.put("scope_id", scopeId);
        return String.valueOf(publish(sent, user).get("id"));
    }

    /** The first user follows the second, as if the first had asked. */
    public synchronized void follow(long fan, long idol) {
        idols.computeIfAbsent(fan, k -> new HashSet<>()).add(idol);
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
        } else if ("POST".equals(method) && path.equals("/reposts")) {
            return repost(MAPPER.readValue(body, Map.class), user);
        } else if ("POST".equals(method) && path.equals("/timelines/tags")) {
            return timeline(path, query, "#" + MAPPER.readValue(body, Map.class).get("tag_name") + "#");
        } else if ("POST".equals(method) && path.equals("/microblogs/detail")) {
            // the posts of a list of ids (those that are still there), as the comments' lists ask for their posts
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object id : (List<?>) MAPPER.readValue(body, Map.class).get("object_ids")) {
                if (posts.containsKey(String.valueOf(id))) {
                    items.add(posts.get(String.valueOf(id)));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            result.put("count", items.size());
            return result;
        } else if ("GET".equals(method) && path.equals("/mng_config")) {
            // the service's management settings (such as IM's): none set here
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("items", new ArrayList<>());
            none.put("count", 0);
            return none;
        } else if ("GET".equals(method) && path.equals("/microblogs/search")) {
            return search(query);
        } else if ("GET".equals(method) && path.equals("/timelines/get_mid")) {
            return midScope(parseLong(query.get("start_time"), 0), parseLong(query.get("end_time"), Long.MAX_VALUE));
        } else if ("GET".equals(method) && (path.startsWith("/timelines/") || path.startsWith("/microblogs/user/")
                || path.equals("/microblogs"))) {
            return timeline(path, query, null);
        } else if ("GET".equals(method) && path.equals("/topics/topiclist")) {
            return topics(query, 1);
        } else if ("GET".equals(method) && path.equals("/topics/list")) {
            return topics(query, 0);
        } else if ("GET".equals(method) && path.matches("/hotlists/\\d+")) {
            return hot(query);
        } else if ("GET".equals(method) && path.equals("/scope_types/timeline")) {
            return circles(query);
        } else if ("POST".equals(method) && path.equals("/scope_types/batch")) {
            // a circle's name is its scope type, as the circles above give it
            Map<String, Object> names = new LinkedHashMap<>();
            for (Object type : (List<?>) MAPPER.readValue(body, Map.class).get("scope_types")) {
                names.put(String.valueOf(type), String.valueOf(type));
            }
            return names;
        } else if ("GET".equals(method) && path.startsWith("/user/counter/")) {
            return counter(Long.parseLong(path.substring("/user/counter/".length())), user);
        } else if (path.startsWith("/friendships/")) {
            return friendship(method, path.substring("/friendships/".length()).split("/"), body, user);
        } else if (post.matches()) {
            Map<String, Object> p = posts.get(post.group(1));
            if (p == null) {
                throw new HttpError(404, "WEIBO/MICROBLOG_NOT_FOUND", "the post " + post.group(1) + " is not there (deleted, or never posted)");
            }
            if ("GET".equals(method)) {
                return p;
            }
            if ("DELETE".equals(method)) {
                if (((Number) p.get("uid")).longValue() != user) {
                    throw new HttpError(403, "WEIBO/FORBIDDEN", "only its author can delete a post");
                }
                posts.remove(post.group(1));
                return p;
            }
        }
        throw new HttpError(404, "WEIBO/NOT_FOUND", "the microblog service has no such request: " + method + " " + path);
    }

    private Map<String, Object> publish(Map<?, ?> sent, long user) {
        Object content = sent.get("content");
        if (content == null || String.valueOf(content).trim().isEmpty()) {
            throw new HttpError(400, "WEIBO/CONTENT_EMPTY", "a post needs content");
        }
        return store(sent, content, user);
    }

    /** A forward of the post that id names: the user's post (its words may be none) that carries the original (the
     *  first post of the chain, root_microblog) with root_status 1; the forward counts of both go up. */
    private Map<String, Object> repost(Map<?, ?> sent, long user) {
        String id = String.valueOf(sent.get("id"));
        Map<String, Object> of = posts.get(id);
        if (of == null) {
            throw new HttpError(404, "WEIBO/MICROBLOG_NOT_FOUND", "the post " + id + " is not there (deleted, or never posted)");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> root = of.get("root_microblog") instanceof Map ? (Map<String, Object>) of.get("root_microblog") : of;
        Map<String, Object> p = store(sent, sent.get("content") == null ? "" : sent.get("content"), user);
        p.put("root_status", 1);
        p.put("root_microblog", root);
        forwarded.put(String.valueOf(p.get("id")), id);
        of.put("retweet_num", ((Number) of.get("retweet_num")).intValue() + 1);
        if (root != of) {
            root.put("retweet_num", ((Number) root.get("retweet_num")).intValue() + 1);
        }
        return p;
    }

    private Map<String, Object> store(Map<?, ?> sent, Object content, long user) {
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

    /** Posts newest first: of the user that the path names, if any, the forwards of a post (reposts/{id}), of the people a follower follows (rss_scope_all),
     *  of a scope type (scope/{type}), naming the topic, if any, below max_mid and above min_mid, paged. */
    private Map<String, Object> timeline(String path, Map<String, String> query, String topic) {
        Matcher user = USER.matcher(path);
        Long uid = user.find() ? Long.valueOf(user.group(1)) : null;
        Matcher scope = SCOPE.matcher(path);
        String scopeType = scope.matches() ? scope.group(1) : null;
        Matcher follower = FOLLOWER.matcher(path);
        Matcher reposts = REPOSTS.matcher(path);
        String of = reposts.matches() ? reposts.group(1) : null;
        Set<Long> followed = follower.matches() ? idols.getOrDefault(Long.valueOf(follower.group(1)), new HashSet<>()) : null;
        long maxMid = parseLong(query.get("max_mid"), 0);
        long minMid = parseLong(query.get("min_mid"), 0);
        Map<String, String> filter = filter(query.get("$filter"));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : posts.values()) {
            long mid = ((Number) p.get("mid")).longValue();
            if ((uid == null || uid == ((Number) p.get("uid")).longValue())
                    && (of == null || of.equals(forwarded.get(String.valueOf(p.get("id"))))
                        || p.get("root_microblog") instanceof Map && of.equals(((Map<?, ?>) p.get("root_microblog")).get("id")))
                    && (followed == null || followed.contains(((Number) p.get("uid")).longValue()))
                    && (scopeType == null || scopeType.equals(String.valueOf(p.get("scope_type"))))
                    && (topic == null || String.valueOf(p.get("content")).contains(topic))
                    && (maxMid <= 0 || mid < maxMid) && mid > minMid && matches(p, filter)) {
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

    /** The posts whose content holds the keyword, newest first, each as a search result, paged; only their count with countonly. */
    private Map<String, Object> search(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : posts.values()) {
            if (String.valueOf(p.get("content")).contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("microblogs", p);
                items.add(0, item);
            }
        }
        int offset = Math.min(items.size(), (int) parseLong(query.get("$offset"), 0));
        int limit = (int) parseLong(query.get("$limit"), 20);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", "true".equals(query.get("countonly")) ? new ArrayList<>()
                : new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + limit))));
        result.put("count", items.size());
        return result;
    }

    /** The clauses of a $filter ("key eq value", joined by "and"): key to value. */
    private static Map<String, String> filter(String filter) {
        Map<String, String> clauses = new LinkedHashMap<>();
        if (filter == null || filter.trim().isEmpty()) {
            return clauses;
        }
        for (String clause : filter.trim().split("(?i)\\s+and\\s+")) {
            String[] parts = clause.trim().split("\\s+eq\\s+", 2);
            if (parts.length != 2) {
                throw new HttpError(400, "WEIBO/INVALID_FILTER", "not a filter: " + clause);
            }
            clauses.put(parts[0].trim(), parts[1].trim().replaceAll("^'|'$", ""));
        }
        return clauses;
    }

    /** Whether the post has each value of the filter (photo_num: the number of its pictures). */
    private static boolean matches(Map<String, Object> p, Map<String, String> filter) {
        for (Map.Entry<String, String> clause : filter.entrySet()) {
            Object value = "photo_num".equals(clause.getKey())
                    ? (p.get("image_list") instanceof List ? ((List<?>) p.get("image_list")).size() : 0) : p.get(clause.getKey());
            if (!clause.getValue().equals(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }

    /** The hot posts: the most forwarded and read first (the newest among equals), paged from page 0. */
    private Map<String, Object> hot(Map<String, String> query) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> p : posts.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("score", ((Number) p.get("retweet_num")).intValue() + ((Number) p.get("glance_num")).intValue());
            item.put("value", p);
            items.add(0, item);
        }
        items.sort((a, b) -> Integer.compare((Integer) b.get("score"), (Integer) a.get("score")));
        int size = (int) parseLong(query.get("size"), 20);
        int from = Math.min(items.size(), (int) parseLong(query.get("page"), 0) * size);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        result.put("finished", from + size >= items.size());
        return result;
    }

    /** The circles (the scope types that posts were published in, other than the square's 0 and 1), each with its newest post, the most recently active first. */
    private Map<String, Object> circles(Map<String, String> query) {
        Map<String, Map<String, Object>> circles = new LinkedHashMap<>();
        for (Map<String, Object> p : posts.values()) {
            String type = p.get("scope_type") == null ? null : String.valueOf(p.get("scope_type"));
            if (type != null && !type.equals("0") && !type.equals("1")) {
                Map<String, Object> circle = circles.computeIfAbsent(type, k -> new LinkedHashMap<>());
                circle.put("id", type);
                circle.put("scope_type", type);
                circle.put("name", type);
                circle.put("lastest_microblog_id", p.get("id"));
                circle.put("active_time", p.get("created_at"));
                circle.put("microblogs", new ArrayList<>(List.of(p)));
            }
        }
        List<Map<String, Object>> items = new ArrayList<>(circles.values());
        items.sort((a, b) -> Long.compare(mid(b), mid(a)));
        int limit = (int) parseLong(query.get("$limit"), 20);
        int offset = Math.min(items.size(), (int) parseLong(query.get("$offset"), 0) * limit);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + limit))));
        result.put("count", items.size());
        return result;
    }

    private static long mid(Map<String, Object> circle) {
        return ((Number) ((Map<?, ?>) ((List<?>) circle.get("microblogs")).get(0)).get("mid")).longValue();
    }

    /** The first and last mid of the posts published between the two times (0 when none). */
    private Map<String, Object> midScope(long start, long end) {
        long min = 0;
        long max = 0;
        for (Map<String, Object> p : posts.values()) {
            long time = parseTime(String.valueOf(p.get("created_at")));
            long mid = ((Number) p.get("mid")).longValue();
            if (time >= start && time < end) {
                min = min == 0 ? mid : Math.min(min, mid);
                max = Math.max(max, mid);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("min_mid", min);
        result.put("max_mid", max);
        return result;
    }

    /** The topics that the posts name, the most named first; pages count from firstPage. */
    private Map<String, Object> topics(Map<String, String> query, int firstPage) {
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
        // a search (name) keeps the topics whose name holds it
        String name = query.get("name");
        items.removeIf(t -> name != null && !String.valueOf(t.get("name")).contains(name));
        items.sort((a, b) -> Integer.compare((Integer) b.get("heat"), (Integer) a.get("heat")));
        int size = (int) parseLong(query.get("size"), 20);
        int page = (int) Math.max(1, parseLong(query.get("page"), firstPage) + 1 - firstPage);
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
        if ("GET".equals(method) && parts.length == 2 && ("idols".equals(parts[0]) || "followers".equals(parts[0]))) {
            long uid = Long.parseLong(parts[1]);
            List<Map<String, Object>> items = new ArrayList<>();
            for (long other : relations(uid, "idols".equals(parts[0]))) {
                Map<String, Object> item = new LinkedHashMap<>(counter(other, user));
                item.put("fid", other);
                item.put("idols_num", item.remove("idos_num"));
                item.put("timestamp", tick());
                items.add(item);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            result.put("count", items.size());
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
        throw new HttpError(404, "WEIBO/NOT_FOUND", "the microblog service has no such request about following: " + method + " friendships");
    }

    /** Whom the user follows (idols), or who follows the user. */
    private List<Long> relations(long uid, boolean idolsOf) {
        List<Long> result = new ArrayList<>();
        if (idolsOf) {
            result.addAll(idols.getOrDefault(uid, new HashSet<>()));
        } else {
            for (Map.Entry<Long, Set<Long>> e : idols.entrySet()) {
                if (e.getValue().contains(uid)) {
                    result.add(e.getKey());
                }
            }
        }
        return result;
    }

    /** A user's counts (posts, idols, fans) and the relation of the asking user to them. */
    private Map<String, Object> counter(long uid, long user) {
        int count = 0;
        for (Map<String, Object> p : posts.values()) {
            count += ((Number) p.get("uid")).longValue() == uid ? 1 : 0;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uid", String.valueOf(uid));
        result.put("microblogs_num", count);
        result.put("idos_num", relations(uid, true).size());
        result.put("fans_num", relations(uid, false).size());
        result.put("followed", follows(user, uid));
        result.put("followed_me", follows(uid, user));
        return result;
    }

    private boolean follows(long fan, long idol) {
        return idols.containsKey(fan) && idols.get(fan).contains(idol);
    }

    private Map<String, Object> idol(long fan, long uid) {
        Map<String, Object> idol = new LinkedHashMap<>();
        idol.put("fans_uid", fan);
        idol.put("idol_uid", uid);
        idol.put("timestamp", tick());
        return idol;
    }

    private String now() {
        return new SimpleDateFormat(TIME, Locale.US).format(new Date(tick()));
    }

    private long tick() {
        // the wall clock: under Robolectric, System.currentTimeMillis() in this code is the sandbox's clock (from 0)
        return clock = Math.max(clock + 1, new Date().getTime());
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.US).parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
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
