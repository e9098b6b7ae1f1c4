// Stand-in for the live broadcast service (service setting VIDEO_LIVE_SER_URL of com.nd.sdp.component.videolive),
// which can't be had: a small HTTP server on 127.0.0.1 that keeps broadcasts in memory and answers the live part's
// broadcast DAOs: GET /apis/broadcasts/{room id} (LiveNdBroadcastDao) and GET /guest/broadcasts/{bid}
// (LiveNdBroadcastBidDao). A broadcast's status follows the clock: 0 before it begins, 1 while it runs, 2 after its
// duration (minutes) has passed.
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

    private final HttpServer server;
    /** Each broadcast with its room id ("room"), in the order they were made. */
    private final List<Map<String, Object>> broadcasts = new ArrayList<>();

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

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> broadcast : broadcasts) {
            if (value.equals(broadcast.get(key))) {
                return broadcast;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(Map<String, Object> broadcast) {
        long begin = (Long) broadcast.get("begin");
        long duration = (Long) broadcast.get("duration");
        long now = System.currentTimeMillis();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("bid", broadcast.get("bid"));
        out.put("name", broadcast.get("name"));
        out.put("presenter", broadcast.get("presenter"));
        out.put("begin_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(begin)));
        out.put("duration", duration);
        out.put("broadcast_status", now < begin ? 0 : now < begin + duration * 60000 ? 1 : 2);
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> found = null;
        if ("GET".equals(exchange.getRequestMethod())) {
            synchronized (this) {
                if (path.startsWith("/apis/broadcasts/")) {
                    found = find("room", path.substring("/apis/broadcasts/".length()));
                } else if (path.startsWith("/guest/broadcasts/")) {
                    found = find("bid", path.substring("/guest/broadcasts/".length()));
                }
            }
        }
        Map<String, Object> body;
        if (found != null) {
            body = answer(found);
        } else {
            body = new LinkedHashMap<>();
            body.put("code", "LIVE/NOT_FOUND");
            body.put("message", "no such broadcast: " + exchange.getRequestMethod() + " " + path);
        }
        byte[] out = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found != null ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
