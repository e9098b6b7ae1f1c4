// Stand-in for the comment-and-interaction service (the setting interaction_url), which can't be had: a small HTTP
// server on 127.0.0.1 that keeps in memory the comments and likes that it is sent and answers the calls of the
// interaction SDK's stand-in (com.nd.android.cmtirt): write, list (with their replies) and delete comments, comments
// by their ids, the comments on the user's objects, like and unlike an object, its likes, the user's liked objects,
// and the counts of a list of objects (comments, likes, whether the user liked it), a business's settings
// (configs/{biz}/{type}: use_flag, none until one is set), whether an object takes comments (PUT comment_switch/{id},
// on until it is turned off; its counts carry it). Comments and likes are stamped with the current clock. As
// MicroblogServer, it is told the signed-in user (setUser); a comment carries its writer's name where the server is
// told it (setUserName).
package com.nd.android.cmtirt.stub;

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

public class InteractionServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    /** Comments and likes, in the order they were sent. */
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<Map<String, Object>> praises = new ArrayList<>();
    /** The businesses' settings ("biz/type") with their use flags. */
    private final Map<String, Integer> configs = new HashMap<>();
    /** The objects' comment switches (on where none is set). */
    private final Map<String, Boolean> commentSwitches = new HashMap<>();
    private long user;
    /** The names of the users whom the server knows, which their comments carry. */
    private final Map<Long, String> names = new HashMap<>();
    private long nextId = 1;
    /** The time of the last stamp: the current clock, a millisecond on at least. */
    private long clock;

    public InteractionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The service's address (the setting interaction_url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setUser(long uid) {
        user = uid;
    }

    /** The name that the comments of that user carry (display_name). */
    public synchronized void setUserName(long uid, String name) {
        names.put(uid, name);
    }

    /** Sets a business's setting (such as MICROBLOG's COMMENTSWITCH) on (1) or off (0). */
    public synchronized void setConfig(String bizType, String configType, int useFlag) {
        configs.put(bizType + "/" + configType, useFlag);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath().replaceAll("/+", "/"),
                        query, body.length == 0 ? new HashMap<>() : MAPPER.readValue(body, Map.class));
            }
        } catch (RuntimeException e) {
            status = e instanceof IllegalStateException ? 404 : 400;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", status == 404 ? "CMTIRT/NOT_FOUND" : "CMTIRT/BAD_REQUEST");
            error.put("message", String.valueOf(e.getMessage()));
            answer = error;
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(String method, String path, Map<String, String> query, Map<?, ?> body) {
        String[] parts = path.substring(1).split("/");
        if ("GET".equals(method) && parts.length == 3 && parts[0].equals("configs")) {
            Integer useFlag = configs.get(parts[1] + "/" + parts[2]);
            if (useFlag == null) {
                throw new IllegalStateException(parts[1] + " has no setting " + parts[2] + " yet");
            }
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("use_flag", useFlag);
            return config;
        } else if ("PUT".equals(method) && parts.length == 2 && parts[0].equals("comment_switch")) {
            if (!(body.get("enable") instanceof Boolean)) {
                throw new IllegalArgumentException("say whether the object takes comments (enable: true or false)");
            }
            commentSwitches.put(parts[1], (Boolean) body.get("enable"));
            return counter(parts[1]);
        } else if ("POST".equals(method) && path.equals("/comments")) {
            Map<String, Object> comment = record(body, "content");
            comment.put("cmt_id", comment.get("irt_id"));
            comment.put("display_name", names.get(user));
            comments.add(comment);
            return comment;
        } else if ("GET".equals(method) && path.equals("/comments")) {
            Map<String, Object> page = list(comments, "object_id", query.get("object_id"), query);
            if ("true".equals(query.get("sub_cmt"))) {
                // each comment with its replies (the comments on it), newest first, and their count
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object item : (List<?>) page.get("items")) {
                    Map<String, Object> comment = new LinkedHashMap<>((Map<String, Object>) item);
                    Map<String, Object> replies = list(comments, "object_id", String.valueOf(comment.get("id")), new HashMap<>());
                    comment.put("sub_cmt", replies.get("items"));
                    comment.put("sub_cmt_count", replies.get("count"));
                    items.add(comment);
                }
                page.put("items", items);
            }
            return page;
        } else if ("POST".equals(method) && path.equals("/comments/list")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object id : (List<?>) body.get("ids")) {
                for (Map<String, Object> c : comments) {
                    if (c.get("id").equals(id)) {
                        items.add(c);
                    }
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            result.put("count", items.size());
            return result;
        } else if ("GET".equals(method) && path.equals("/comments/reply_me")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (number(c.get("object_uid")) == user && number(c.get("uid")) != user) {
                    mine.add(c);
                }
            }
            return list(mine, null, null, query);
        } else if ("DELETE".equals(method) && parts.length == 2 && parts[0].equals("comments")) {
            for (Map<String, Object> c : comments) {
                if (c.get("id").equals(parts[1]) && number(c.get("uid")) == user) {
                    comments.remove(c);
                    return c;
                }
            }
            throw new IllegalStateException("there is no comment " + parts[1] + " of yours to delete");
        } else if ("POST".equals(method) && path.equals("/interactions/PRAISE")) {
            if (praised(String.valueOf(body.get("object_id"))) == null) {
                Map<String, Object> praise = record(body);
                praise.put("irt_type", "PRAISE");
                praises.add(praise);
            }
            return praised(String.valueOf(body.get("object_id")));
        } else if ("DELETE".equals(method) && parts.length == 5 && path.startsWith("/interactions/PRAISE/")) {
            Map<String, Object> praise = praised(parts[4]);
            if (praise == null) {
                throw new IllegalStateException("you have not liked " + parts[4]);
            }
            praises.remove(praise);
            return praise;
        } else if ("GET".equals(method) && path.equals("/interactions")) {
            return list(praises, "object_id", query.get("object_id"), query);
        } else if ("GET".equals(method) && (path.equals("/interactions/at_me"))) {
            return list(new ArrayList<>(), null, null, query);
        } else if ("GET".equals(method) && path.equals("/interactions/mine")) {
            Map<String, Map<String, Object>> objects = new LinkedHashMap<>();
            for (Map<String, Object> p : praises) {
                if (number(p.get("object_uid")) == user) {
                    Map<String, Object> object = objects.computeIfAbsent(String.valueOf(p.get("object_id")), k -> new LinkedHashMap<>());
                    object.put("object_id", p.get("object_id"));
                    object.put("object_type", p.get("object_type"));
                    object.put("owner_irt_num", ((Integer) object.getOrDefault("owner_irt_num", 0)) + 1);
                    object.put("last_time", p.get("op_time"));
                }
            }
            return list(new ArrayList<>(objects.values()), null, null, query);
        } else if (parts.length >= 2 && parts[0].equals("counters")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Object id : "GET".equals(method) && parts.length == 3 ? List.of(parts[2]) : (List<?>) body.get("object_ids")) {
                items.add(counter(String.valueOf(id)));
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("items", items);
            return "GET".equals(method) ? items.get(0) : result;
        }
        throw new IllegalStateException("the comment service has no such request: " + method + " " + path);
    }

    /** A comment or like that the user sent, with the object that it is on. */
    private Map<String, Object> record(Map<?, ?> body, String... more) {
        Map<String, Object> r = new LinkedHashMap<>();
        long id = nextId++;
        r.put("id", "c" + id);
        r.put("irt_id", id);
        for (String key : new String[]{"biz_type", "object_type", "object_id", "object_uid", "parent_object_type",
                "parent_object_id", "parent_object_uid", "client_type"}) {
            r.put(key, body.get(key));
        }
        for (String key : more) {
            r.put(key, body.get(key));
        }
        r.put("uid", user);
        // the wall clock: under Robolectric, System.currentTimeMillis() in this code is the sandbox's clock (from 0)
        r.put("op_time", clock = Math.max(clock + 1, new java.util.Date().getTime()));
        return r;
    }

    private Map<String, Object> praised(String objectId) {
        for (Map<String, Object> p : praises) {
            if (objectId.equals(String.valueOf(p.get("object_id"))) && number(p.get("uid")) == user) {
                return p;
            }
        }
        return null;
    }

    private Map<String, Object> counter(String objectId) {
        int comment = 0;
        int praise = 0;
        for (Map<String, Object> c : comments) {
            comment += objectId.equals(String.valueOf(c.get("object_id"))) ? 1 : 0;
        }
        for (Map<String, Object> p : praises) {
            praise += objectId.equals(String.valueOf(p.get("object_id"))) ? 1 : 0;
        }
        Map<String, Object> counter = new LinkedHashMap<>();
        counter.put("id", objectId);
        counter.put("object_id", objectId);
        counter.put("comment", comment);
        counter.put("praise", praise);
        counter.put("praised", praised(objectId) != null);
        counter.put("praised_already", praised(objectId) != null ? 1 : 0);
        counter.put("comment_switch", commentSwitches.getOrDefault(objectId, true));
        return counter;
    }

    /** The records (of the object, when one is named) newest first, paged by $offset and $limit. */
    private static Map<String, Object> list(List<Map<String, Object>> records, String key, String value, Map<String, String> query) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (key == null || String.valueOf(r.get(key)).equals(value)) {
                items.add(0, r);
            }
        }
        int offset = Math.min(items.size(), Integer.parseInt(query.getOrDefault("$offset", "0")));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "0"));
        limit = limit > 0 ? limit : 20;
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + limit))));
        result.put("count", items.size());
        result.put("finished", offset + limit >= items.size());
        return result;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(String.valueOf(value));
    }
}
