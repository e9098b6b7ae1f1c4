// Stand-in for the live broadcast service (service settings VIDEO_LIVE_SER_URL and VIDEO_LIVE_CORE_URL of
// com.nd.sdp.component.videolive), which can't be had: a small HTTP server on 127.0.0.1 that keeps broadcasts in
// memory and answers the live part's DAOs: GET /apis/broadcasts/{room id} (LiveNdBroadcastDao) and
// GET /guest/broadcasts/{bid} (LiveNdBroadcastBidDao), with the broadcast's watch types and the play addresses of
// its two lines; the token login of the DAOs (POST /api/login: a token
// "lt-N-EXPIRES" that lasts two hours, and the server's time); and the watch action (POST
// /api/broadcasts/{bid}/actions/watch with the token in the imbroadcaststoken header: the play address of that
// broadcast and watch type, the watching seat, which a switch keeps, and the heartbeat rate). A broadcast's status
// follows the clock: 0 before it begins, 1 while it runs, 2 after its duration (minutes) has passed; only a running
// one can be watched. The list page's calls: the watch types (GET /api/products), the server's time (GET
// /api/server_time), the broadcasts of a category (GET /api/broadcasts?catalog_id=&latest=&$offset=&$limit=; -1: all;
// most watched first, or latest first by begin time), those that the user subscribed to (GET
// /api/broadcasts/actions/appointed), the categories (GET /api/catalogs), the replays of a tag and category (GET
// /api/replays, with their count; GET /api/replays/{id}: one, with the address of its recording and its owner; GET
// /api/replays/{id}/segments: none) and the works of the anchors that the user follows (GET /api/follows/works); the
// player's recommended broadcast (GET /api/broadcasts/actions/recommend: the one on now that was watched most) and leaving a
// seat (POST /api/broadcasts/{bid}/actions/seat_out: a switch no longer keeps it). The player page's seat (POST
// /api/broadcasts/{bid}/actions/seat_in: a new seat, none for an unknown or ended broadcast); the login also gives the
// organisation's configuration (its reward types); each broadcast's owner is a user id of its own.
package com.nd.sdp.live.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String WATCH = "/actions/watch";
    private static final String SEAT_IN = "/actions/seat_in";

    private final HttpServer server;
    /** Each broadcast with its room id ("room"), in the order they were made. */
    private final List<Map<String, Object>> broadcasts = new ArrayList<>();
    /** The tokens given out, with when each expires (ms). */
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> replays = new ArrayList<>();
    private final java.util.Set<String> appointed = new java.util.LinkedHashSet<>();
    private final java.util.Set<String> followed = new java.util.LinkedHashSet<>();
    private final Map<String, Integer> watched = new java.util.HashMap<>();
    private final java.util.Set<Object> left = new java.util.HashSet<>();
    private int logins;
    private int seats;

    public LiveServer() throws IOException {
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

    /** Keeps a broadcast of the room, beginning at begin (ms) and lasting duration minutes. */
    public synchronized void addBroadcast(String room, String bid, String name, String presenter, long begin, long duration) {
        Map<String, Object> broadcast = new LinkedHashMap<>();
        broadcast.put("room", room);
        broadcast.put("bid", bid);
        broadcast.put("name", name);
        broadcast.put("presenter", presenter);
        broadcast.put("begin", begin);
        broadcast.put("duration", duration);
        broadcasts.add(broadcast);
    }

    /** Keeps a category of broadcasts and replays. */
    public synchronized void addCategory(long id, String name, String tag) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("catalog_id", id);
        category.put("name", name);
        category.put("tag", tag);
        categories.add(category);
    }

    /** Keeps a replay of the presenter, of the category and tag, lasting duration seconds. */
    public synchronized void addReplay(String id, String name, String presenter, long catalogId, String tag, long duration) {
        Map<String, Object> replay = new LinkedHashMap<>();
        replay.put("replay_id", id);
        replay.put("name", name);
        replay.put("presenter", presenter);
        replay.put("catalog_id", catalogId);
        replay.put("tag", tag);
        replay.put("duration", duration);
        replay.put("replay_path", baseUrl() + "/replays/" + id + ".mp4");
        replay.put("source", java.util.Map.of("owner_id", String.valueOf(2000 + replays.size())));
        replays.add(replay);
    }

    /** The user subscribes to the broadcast. */
    public synchronized void appoint(String bid) {
        appointed.add(bid);
    }

    /** The user follows the presenter (an anchor). */
    public synchronized void follow(String presenter) {
        followed.add(presenter);
    }

    /** The broadcast on now that was watched most, or null. */
    private Map<String, Object> recommended() {
        Map<String, Object> best = null;
        for (Map<String, Object> broadcast : broadcasts) {
            if (status(broadcast) == 1 && (best == null
                    || watched.getOrDefault((String) broadcast.get("bid"), 0) > watched.getOrDefault((String) best.get("bid"), 0))) {
                best = broadcast;
            }
        }
        return best;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(java.net.URLDecoder.decode(pair.substring(0, eq), java.nio.charset.StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The page of the list that the query's $offset and $limit name, under "items", with the list's count. */
    private static Map<String, Object> page(List<?> all, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "20"));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))));
        page.put("count", all.size());
        return page;
    }

    private Map<String, Object> list(String path, Map<String, String> query) {
        List<Object> items = new ArrayList<>();
        if (path.equals("/api/broadcasts")) {
            long catalog = Long.parseLong(query.getOrDefault("catalog_id", "-1"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> broadcast : broadcasts) {
                if (catalog < 0 || Long.valueOf(catalog).equals(broadcast.get("catalog"))) {
                    found.add(broadcast);
                }
            }
            if (Boolean.parseBoolean(query.get("latest"))) {
                found.sort((a, b) -> Long.compare((Long) b.get("begin"), (Long) a.get("begin")));
            } else {
                found.sort((a, b) -> watched.getOrDefault((String) b.get("bid"), 0) - watched.getOrDefault((String) a.get("bid"), 0));
            }
            for (Map<String, Object> broadcast : found) {
                items.add(answer(broadcast));
            }
        } else if (path.equals("/api/broadcasts/actions/appointed")) {
            for (Map<String, Object> broadcast : broadcasts) {
                if (appointed.contains(broadcast.get("bid"))) {
                    items.add(answer(broadcast));
                }
            }
        } else if (path.equals("/api/catalogs")) {
            items.addAll(categories);
        } else if (path.equals("/api/replays")) {
            String tag = query.getOrDefault("tag", "");
            long catalog = Long.parseLong(query.getOrDefault("catalog_id", "-1"));
            for (Map<String, Object> replay : replays) {
                if ((tag.isEmpty() || tag.equals(replay.get("tag"))) && (catalog < 0 || Long.valueOf(catalog).equals(replay.get("catalog_id")))) {
                    items.add(replay);
                }
            }
            if (Boolean.parseBoolean(query.get("latest"))) {
                java.util.Collections.reverse(items);
            }
        } else if (path.startsWith("/api/replays/") && path.endsWith("/segments")) {
            // no segments are kept
        } else if (path.equals("/api/follows/works")) {
            for (Map<String, Object> broadcast : broadcasts) {
                if (followed.contains(broadcast.get("presenter"))) {
                    items.add(java.util.Map.of("type", 1, "broadcast", answer(broadcast)));
                }
            }
            for (Map<String, Object> replay : replays) {
                if (followed.contains(replay.get("presenter"))) {
                    items.add(java.util.Map.of("type", 2, "replay", replay));
                }
            }
        } else if (path.equals("/api/products")) {
            int[] pids = {1, 2, 4};
            String[] names = {"1080p", "720p", "360p"};
            for (int i = 0; i < pids.length; i++) {
                items.add(java.util.Map.of("pid", pids[i], "name", names[i], "desc", "video"));
            }
        } else {
            return null;
        }
        return page(items, query);
    }

    /** How many times the DAOs logged in. */
    public synchronized int logins() {
        return logins;
    }

    /** Makes every token given out so far expire now. */
    public synchronized void expireTokens() {
        tokens.replaceAll((token, expires) -> 0L);
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> broadcast : broadcasts) {
            if (value.equals(broadcast.get(key))) {
                return broadcast;
            }
        }
        return null;
    }

    private Map<String, Object> replay(String id) {
        for (Map<String, Object> replay : replays) {
            if (id.equals(replay.get("replay_id"))) {
                return replay;
            }
        }
        return null;
    }

    private static int status(Map<String, Object> broadcast) {
        long begin = (Long) broadcast.get("begin");
        long now = System.currentTimeMillis();
        return now < begin ? 0 : now < begin + (Long) broadcast.get("duration") * 60000 ? 1 : 2;
    }

    private Map<String, Object> answer(Map<String, Object> broadcast) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("bid", broadcast.get("bid"));
        out.put("name", broadcast.get("name"));
        out.put("presenter", broadcast.get("presenter"));
        out.put("owner_id", String.valueOf(1000 + broadcasts.indexOf(broadcast)));
        out.put("login_type", 0);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        out.put("begin_time", iso.format(new Date((Long) broadcast.get("begin"))));
        out.put("duration", broadcast.get("duration"));
        out.put("broadcast_status", status(broadcast));
        // the watch types (4: 360p, 2: 720p, 1: 1080p) and the play addresses of its two lines
        out.put("watch_type", java.util.Arrays.asList(4, 2, 1));
        String play = baseUrl() + "/play/" + broadcast.get("bid");
        List<Map<String, Object>> lines = new ArrayList<>();
        for (String line : new String[]{"a", "b"}) {
            Map<String, Object> watchLine = new LinkedHashMap<>();
            watchLine.put("name", "Line " + line.toUpperCase(Locale.US));
            watchLine.put("url360p", play + "/" + line + "/360.m3u8");
            watchLine.put("url720p", play + "/" + line + "/720.m3u8");
            watchLine.put("url1080p", play + "/" + line + "/1080.m3u8");
            lines.add(watchLine);
        }
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("playurl", java.util.Collections.singletonList(play + "/a/720.m3u8"));
        param.put("lines", lines);
        out.put("param", param);
        return out;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] in = exchange.getRequestBody().readAllBytes();
        Map<?, ?> body = in.length == 0 ? new LinkedHashMap<>() : MAPPER.readValue(in, Map.class);
        int status = 404;
        Map<String, Object> answer = error("LIVE/NOT_FOUND", "no such call: " + method + " " + path);
        synchronized (this) {
            Map<String, Object> found;
            if ("GET".equals(method) && path.startsWith("/apis/broadcasts/")) {
                found = find("room", path.substring("/apis/broadcasts/".length()));
            } else if ("GET".equals(method) && path.startsWith("/guest/broadcasts/")) {
                found = find("bid", path.substring("/guest/broadcasts/".length()));
            } else if ("GET".equals(method) && path.equals("/api/broadcasts/actions/recommend")) {
                found = recommended();
            } else {
                found = null;
            }
            Map<String, Object> list = "GET".equals(method) ? list(path, query(exchange.getRequestURI().getRawQuery())) : null;
            if (found != null) {
                status = 200;
                answer = answer(found);
            } else if (list != null) {
                status = 200;
                answer = list;
            } else if ("GET".equals(method) && path.startsWith("/api/replays/") && replay(path.substring("/api/replays/".length())) != null) {
                status = 200;
                answer = replay(path.substring("/api/replays/".length()));
            } else if ("GET".equals(method) && path.equals("/api/server_time")) {
                status = 200;
                answer = new LinkedHashMap<>();
                answer.put("server_time", System.currentTimeMillis());
            } else if ("POST".equals(method) && path.equals("/api/login")) {
                long expires = System.currentTimeMillis() + 2 * 3600 * 1000L;
                String token = "lt-" + (++logins) + "-" + expires;
                tokens.put(token, expires);
                status = 200;
                answer = new LinkedHashMap<>();
                answer.put("token", token);
                answer.put("server_time", System.currentTimeMillis());
                answer.put("config", java.util.Map.of("rewards", new ArrayList<>(), "live_slot_times", new ArrayList<>()));
            } else if ("POST".equals(method) && path.startsWith("/api/broadcasts/") && path.endsWith("/actions/seat_out")) {
                // the viewer leaves the seat: it is no longer kept on a switch
                left.add(String.valueOf(body.get("seat_hid")));
                status = 200;
                answer = new LinkedHashMap<>();
            } else if ("POST".equals(method) && path.startsWith("/api/broadcasts/") && path.endsWith(SEAT_IN)) {
                Map<String, Object> broadcast = find("bid", path.substring("/api/broadcasts/".length(), path.length() - SEAT_IN.length()));
                if (broadcast == null) {
                    status = 404;
                    answer = error("IMP/HAS_NO_BROADCAST", "no such broadcast");
                } else if (status(broadcast) == 2) {
                    status = 400;
                    answer = error("IMP/HAS_END", "the broadcast has ended");
                } else {
                    status = 200;
                    answer = new LinkedHashMap<>();
                    answer.put("hid", "seat-" + (++seats));
                }
            } else if ("POST".equals(method) && path.startsWith("/api/broadcasts/") && path.endsWith(WATCH)) {
                String token = exchange.getRequestHeaders().getFirst("imbroadcaststoken");
                Long expires = token == null ? null : tokens.get(token);
                Map<String, Object> broadcast = find("bid", path.substring("/api/broadcasts/".length(), path.length() - WATCH.length()));
                if (expires == null || expires <= System.currentTimeMillis()) {
                    status = 400;
                    answer = error(expires == null ? "IMP/TOKEN_ERROR" : "IMP/TOKEN_EXPIRE", "log in again");
                } else if (broadcast != null && status(broadcast) != 1) {
                    status = 400;
                    answer = error("LIVE/NOT_LIVE", "the broadcast is not on");
                } else if (broadcast != null) {
                    Object seat = body.get("seat_hid");
                    boolean keep = Integer.valueOf(1).equals(body.get("if_switch")) && seat != null && !"".equals(seat) && !left.contains(seat);
                    status = 200;
                    answer = new LinkedHashMap<>();
                    answer.put("playurl", baseUrl() + "/play/" + broadcast.get("bid") + "/" + body.get("watch_type"));
                    answer.put("hid", keep ? seat : "seat-" + (++seats));
                    watched.merge((String) broadcast.get("bid"), 1, Integer::sum);
                    answer.put("heart_rate", 30);
                }
            }
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
