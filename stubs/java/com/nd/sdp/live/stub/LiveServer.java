// Stand-in for the live broadcast service (service settings VIDEO_LIVE_SER_URL and VIDEO_LIVE_CORE_URL of
// com.nd.sdp.component.videolive), which can't be had: a small HTTP server on 127.0.0.1 that keeps broadcasts in
// memory and answers the live part's DAOs: GET /apis/broadcasts/{room id} (LiveNdBroadcastDao) and
// GET /guest/broadcasts/{bid} (LiveNdBroadcastBidDao), with the broadcast's watch types and the play addresses of
// its two lines; the token login of the DAOs (POST /api/login: a token
// "lt-N-EXPIRES" that lasts two hours, and the server's time); and the watch action (POST
// /api/broadcasts/{bid}/actions/watch with the token in the imbroadcaststoken header: the play address of that
// broadcast and watch type, the watching seat, which a switch keeps, and the heartbeat rate). A broadcast's status
// follows the clock: 0 before it begins, 1 while it runs, 2 after its duration (minutes) has passed; only a running
// one can be watched.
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

    private final HttpServer server;
    /** Each broadcast with its room id ("room"), in the order they were made. */
    private final List<Map<String, Object>> broadcasts = new ArrayList<>();
    /** The tokens given out, with when each expires (ms). */
    private final Map<String, Long> tokens = new LinkedHashMap<>();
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
            } else {
                found = null;
            }
            if (found != null) {
                status = 200;
                answer = answer(found);
            } else if ("POST".equals(method) && path.equals("/api/login")) {
                long expires = System.currentTimeMillis() + 2 * 3600 * 1000L;
                String token = "lt-" + (++logins) + "-" + expires;
                tokens.put(token, expires);
                status = 200;
                answer = new LinkedHashMap<>();
                answer.put("token", token);
                answer.put("server_time", System.currentTimeMillis());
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
                    boolean keep = Integer.valueOf(1).equals(body.get("if_switch")) && seat != null && !"".equals(seat);
                    status = 200;
                    answer = new LinkedHashMap<>();
                    answer.put("playurl", baseUrl() + "/play/" + broadcast.get("bid") + "/" + body.get("watch_type"));
                    answer.put("hid", keep ? seat : "seat-" + (++seats));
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
