// Stand-in for the e-learning collection (favourites) service, which can't be had: a small HTTP server on 127.0.0.1
// that keeps each user's collections in memory and answers the collection component's list call
// (CollectionClientApi.getMyCollectionList): the caller's collections, newest first, a page at a time (page numbers
// from 0), only those of the given resource ids when "rids" names some, and with count_only only the total. The
// caller is the user named by the X-User-Id header.
package com.nd.ele.collection.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CollectionServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    /** Each collection with its owner ("user") and resource id ("rid"), in the order they were made. */
    private final List<Map<String, Object>> collections = new ArrayList<>();

    public CollectionServer() throws IOException {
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

    /** Keeps a collection of the user as the collection component saves it; time is when it was last updated. */
    public synchronized void addCollection(long user, String rid, String title, String text, String link, long time) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("text", text);
        content.put("link", link);
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("user", user);
        collection.put("rid", rid);
        collection.put("title", title);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        collection.put("update_time", iso.format(new Date(time)));
        collection.put("time", time);
        collection.put("content", content);
        collections.add(collection);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        String path = exchange.getRequestURI().getPath();
        String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
        if ("GET".equals(exchange.getRequestMethod()) && path.equals("/v1/favorites/mine") && uid != null) {
            synchronized (this) {
                answer = mine(Long.parseLong(uid), exchange.getRequestURI().getRawQuery());
            }
        } else {
            status = uid == null ? 401 : 404;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", uid == null ? "FAVORITE/UNAUTHORIZED" : "FAVORITE/NOT_FOUND");
            error.put("message", uid == null ? "No one is signed in" : "no such call: " + exchange.getRequestMethod() + " " + path);
            answer = error;
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> mine(long user, String rawQuery) {
        int page = 0;
        int size = 20;
        boolean countOnly = false;
        List<String> rids = new ArrayList<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (key.equals("page")) {
                page = Integer.parseInt(value);
            } else if (key.equals("size")) {
                size = Integer.parseInt(value);
            } else if (key.equals("count_only")) {
                countOnly = Boolean.parseBoolean(value);
            } else if (key.equals("rids")) {
                rids.add(value);
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : collections) {
            if (((Long) c.get("user")) == user && (rids.isEmpty() || rids.contains(c.get("rid")))) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        List<Map<String, Object>> items = new ArrayList<>();
        if (!countOnly) {
            for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
                Map<String, Object> item = new LinkedHashMap<>(found.get(i));
                item.remove("user");
                item.remove("time");
                items.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", items);
        result.put("total", found.size());
        return result;
    }
}
