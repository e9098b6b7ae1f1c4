// Loopback replacement for the auction server, which can't be had: a small HTTP server on 127.0.0.1 that keeps
// in memory the goods that it is given and the bids that it is sent. Under /v0.2 it serves the goods
// (GET /auction/goods[?state=]&$offset=&$limit=: {"items":[…]}; GET /auction/goods/{id}) and bidding (POST
// /bidding?sign=: a bid {"goods_id","bidding_price"} above the goods' current price becomes its price, else 400;
// GET /bidding/goods/{id}: its bids, newest first).
package com.nd.social.auction.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AuctionServer {
    private static final Pattern GOODS = Pattern.compile("/v0\\.2/auction/goods/(\\d+)");
    private static final Pattern BIDS = Pattern.compile("/v0\\.2/bidding/goods/(\\d+)");

    private final HttpServer server;
    private final Map<Long, JSONObject> goods = new LinkedHashMap<>();
    private final Map<Long, JSONArray> bids = new HashMap<>();

    public AuctionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The host as the component's setting names it; the SDK appends /v0.2. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Puts up goods of a state (0 to start, 1 on, 2 ended) from a start price; strikePrice is null without a deal. */
    public synchronized void addGoods(long id, int state, String startPrice, String strikePrice, long start, long end)
            throws Exception {
        goods.put(id, new JSONObject().put("id", id).put("type", 1).put("status", state).put("start_time", start)
                .put("end_time", end).put("server_time", System.currentTimeMillis()).put("cur_price", startPrice)
                .put("strike_price", strikePrice == null ? JSONObject.NULL : strikePrice));
        bids.put(id, new JSONArray());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher one = GOODS.matcher(path);
            Matcher records = BIDS.matcher(path);
            if (path.equals("/v0.2/auction/goods")) {
                JSONArray items = new JSONArray();
                int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
                int limit = Integer.parseInt(query.getOrDefault("$limit", "20"));
                int index = 0;
                for (JSONObject g : goods.values()) {
                    if ((query.get("state") == null || g.getInt("status") == Integer.parseInt(query.get("state")))
                            && index++ >= offset && items.length() < limit) {
                        items.put(g.put("server_time", System.currentTimeMillis()));
                    }
                }
                send(exchange, 200, new JSONObject().put("items", items).put("count", goods.size()));
            } else if (one.matches() && goods.containsKey(Long.parseLong(one.group(1)))) {
                send(exchange, 200, goods.get(Long.parseLong(one.group(1))).put("server_time", System.currentTimeMillis()));
            } else if (path.equals("/v0.2/bidding") && "POST".equals(exchange.getRequestMethod())) {
                JSONObject bid = new JSONObject(body(exchange));
                JSONObject g = goods.get(bid.getLong("goods_id"));
                BigDecimal price = new BigDecimal(bid.getString("bidding_price"));
                if (g == null || g.getInt("status") != 1) {
                    send(exchange, 400, new JSONObject().put("code", "AUCTION/NOT_AUCTIONING").put("message", "not on"));
                } else if (price.compareTo(new BigDecimal(g.getString("cur_price"))) <= 0) {
                    send(exchange, 400, new JSONObject().put("code", "AUCTION/PRICE_TOO_LOW").put("message", "too low"));
                } else {
                    g.put("cur_price", price.toPlainString());
                    JSONObject info = new JSONObject().put("uid", 0).put("bidding_price", price.toPlainString())
                            .put("time", System.currentTimeMillis()).put("status", 1);
                    JSONArray list = new JSONArray().put(info);
                    JSONArray old = bids.get(g.getLong("id"));
                    for (int i = 0; i < old.length(); i++) {
                        list.put(old.getJSONObject(i).put("status", 0));
                    }
                    bids.put(g.getLong("id"), list);
                    send(exchange, 200, info);
                }
            } else if (records.matches() && bids.containsKey(Long.parseLong(records.group(1)))) {
                send(exchange, 200, new JSONObject().put("items", bids.get(Long.parseLong(records.group(1)))));
            } else {
                send(exchange, 404, new JSONObject().put("code", "NOT_FOUND").put("message", path));
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"INTERNAL\"}");
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
