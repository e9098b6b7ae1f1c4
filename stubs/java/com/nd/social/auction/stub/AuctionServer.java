// Loopback replacement for the auction and trade servers, which can't be had: a small HTTP server on 127.0.0.1 that
// keeps in memory the goods that it is given, who signed up for them, the bids that it is sent and the orders that
// ended auctions leave. It does not learn the user from the requests: setUser tells it who is signed in, and a bid's
// sign (MD5 of the user, the goods and the price, as the SDK makes it) must be that user's.
// A goods' state follows the clock: to start, on, then ended (sold to the highest bidder, who gets an order to pay)
// or unsold without bids. Under /v0.2 it serves the goods (GET /auction/goods[?state=]&$offset=&$limit=:
// {"items":[…]}; GET /auction/goods/{id}; POST /auction/goods/{id}/register: signs the user up, with the
// consignee, mobile and address that goods sent by post are sent to, which it keeps), the user's goods
// (GET /auction/user/registered_goods, terminated_goods, guarding_goods: those the user leads), bidding (POST
// /bidding?sign=: a bid {"goods_id","bidding_price"} from the start price, then above the current price by the
// step, becomes its price, else 400 with the app's error code (a missing goods 404); POST
// /bidding_order?sign=: a bid to pay for first, {"order_id"}; GET /bidding/goods/{id}: its bids, newest first; GET
// /bidding/goods/{id}/auto_bidding: off), the rule and the agreement; under /auction (the trade server's business
// path) the user's orders (GET /auction/orders/my).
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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AuctionServer {
    private static final Pattern GOODS = Pattern.compile("/v0\\.2/auction/goods/(\\d+)(/register)?");
    private static final Pattern BIDS = Pattern.compile("/v0\\.2/bidding/goods/(\\d+)(/auto_bidding)?");

    private final HttpServer server;
    private final Map<Long, JSONObject> goods = new LinkedHashMap<>();
    /** Each goods' bids, newest first: {"uid","bidding_price","time"}. */
    private final Map<Long, List<JSONObject>> bids = new HashMap<>();
    private final Map<Long, Set<Long>> registered = new HashMap<>();
    /** "goods/user" → the sign-up as sent: {"consignee","mobile","address"} */
    private final Map<String, JSONObject> signUps = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, JSONObject> bidOrders = new HashMap<>();
    private long user;

    public AuctionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The host as the component's settings name it: the auction SDK appends /v0.2, the trade SDK the business. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The signed-in user, whose requests these are. */
    public synchronized void setUser(long uid) {
        user = uid;
    }

    /**
     * Puts up goods of a type (0 open bidding, 1 sealed, 2 falling price) from a start price, on between start and
     * end (milliseconds); no delivery, one piece, bids rising by at least the step.
     */
    public synchronized void addGoods(long id, String name, int type, String startPrice, String step, long start,
            long end) throws Exception {
        goods.put(id, new JSONObject().put("id", id).put("name", name).put("type", type).put("start_time", start)
                .put("end_time", end).put("start_price", startPrice).put("price_range", step).put("price_type", "CHANNEL_EMONEY")
                .put("price_unit", "coins").put("buyout_price", "0").put("goods_count", 1).put("express_type", 0)
                .put("description", "<p>" + name + "</p>").put("frequency_limit", 0).put("delay_time", 0));
        bids.put(id, new ArrayList<>());
        registered.put(id, new HashSet<>());
    }

    /** Sends the goods to the winner by post, free (express type 1), instead of handing them over. */
    public synchronized void sendByPost(long id) throws Exception {
        goods.get(id).put("express_type", 1);
    }

    /** Lets falling-price goods drop by an amount at the end of every period (minutes), down to a floor. */
    public synchronized void fallBy(long id, String drop, long minutes, String floor) throws Exception {
        goods.get(id).put("decrease_price", drop).put("decrease_period", minutes).put("decrease_min_price", floor);
    }

    /** The sign-up of a user for goods as it was sent (its delivery address), or null. */
    public synchronized JSONObject signUp(long id, long uid) {
        return signUps.get(id + "/" + uid);
    }

    /** Signs a user up for goods (as another person would). */
    public synchronized void register(long id, long uid) {
        registered.get(id).add(uid);
    }

    /** Places a bid of a user (as another person would); false when it is refused. */
    public synchronized boolean bid(long id, long uid, String price) throws Exception {
        JSONObject g = goods.get(id);
        if (g == null || state(g) != 1 || refusal(g, price) != null) {
            return false;
        }
        bids.get(id).add(0, new JSONObject().put("uid", uid).put("bidding_price", price).put("time", System.currentTimeMillis()));
        return true;
    }

    /** How many bids the goods have. */
    public synchronized int bidCount(long id) {
        return bids.get(id).size();
    }

    /** The orders of ended auctions, each {"order_id","uid","status",…}. */
    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders);
    }

    /**
     * Why a bid at this price is refused, as the app's error code and a message, or null: a first bid is at least the
     * start price, a later one above the current price by at least the step.
     */
    private JSONObject refusal(JSONObject g, String price) throws Exception {
        List<JSONObject> list = bids.get(g.getLong("id"));
        BigDecimal bid = new BigDecimal(price);
        if (list.isEmpty()) {
            return bid.compareTo(new BigDecimal(g.getString("start_price"))) < 0
                    ? refuse("BIDDING_PRICE_LESS_THEN_START_PRICE", "the bid is below the start price") : null;
        }
        BigDecimal highest = new BigDecimal(list.get(0).getString("bidding_price"));
        if (bid.compareTo(highest) <= 0) {
            return refuse("BIDDING_PRICE_LESS_THEN_HIGHEST", "the bid is not above the highest bid");
        }
        return bid.compareTo(highest.add(new BigDecimal(g.getString("price_range")))) < 0
                ? refuse("BIDDING_PRICE_RANGE_TOO_LESS", "the bid rises by less than the step") : null;
    }

    private static JSONObject refuse(String code, String message) throws Exception {
        return new JSONObject().put("code", "AUCTION/" + code).put("message", message);
    }

    /** The goods' state now: 0 to start, 1 on, 2 sold, 3 unsold; an auction that ends with bids leaves an order. */
    private int state(JSONObject g) throws Exception {
        long now = System.currentTimeMillis();
        if (now < g.getLong("start_time")) {
            return 0;
        }
        if (now < g.getLong("end_time")) {
            return 1;
        }
        List<JSONObject> list = bids.get(g.getLong("id"));
        if (list.isEmpty()) {
            return 3;
        }
        if (!g.has("winner")) {
            String price = list.get(0).getString("bidding_price");
            g.put("winner", list.get(0).getLong("uid")).put("strike_price", price).put("max_strike_price", price);
            orders.add(new JSONObject().put("order_id", "A" + g.getLong("id")).put("uid", list.get(0).getLong("uid"))
                    .put("status", 0).put("delivery_type", g.getInt("express_type") == 0 ? 0 : 1)
                    .put("items", new JSONArray().put(new JSONObject().put("goods_title", g.getString("name")).put("goods_icon", "")))
                    .put("addition", new JSONObject().put("goods_id", g.getLong("id")).put("express_type", g.getInt("express_type")).toString())
                    .put("pay", new JSONObject().put("pay_type", g.getString("price_type")).put("goods_amount", new BigDecimal(price).longValue()))
                    .put("expired_time", g.getLong("end_time") + 86400000L));
        }
        return 2;
    }

    /** The goods as the user sees them now. */
    private JSONObject view(JSONObject g) throws Exception {
        long id = g.getLong("id");
        List<JSONObject> list = bids.get(id);
        Set<Long> bidders = new HashSet<>();
        String mine = null;
        for (JSONObject b : list) {
            bidders.add(b.getLong("uid"));
            if (mine == null && b.getLong("uid") == user) {
                mine = b.getString("bidding_price");
            }
        }
        int userState = !registered.get(id).contains(user) && mine == null ? 0
                : mine == null ? 1 : list.get(0).getLong("uid") == user ? 2 : 3;
        JSONObject v = new JSONObject(g.toString()).put("status", state(g)).put("server_time", System.currentTimeMillis())
                .put("cur_price", list.isEmpty() ? JSONObject.NULL : list.get(0).getString("bidding_price"))
                .put("apply_count", registered.get(id).size()).put("offer_count", list.size())
                .put("bid_user_count", bidders.size()).put("user_auction_state", userState)
                .put("user_bid_price", mine == null ? JSONObject.NULL : mine);
        v.put("cover_pic_id", "").put("desc_pic_ids", new JSONArray());
        return v;
    }

    private JSONObject bidView(long id, int index) throws Exception {
        JSONObject b = bids.get(id).get(index);
        JSONObject g = goods.get(id);
        int state = state(g);
        return new JSONObject(b.toString()).put("id", bids.get(id).size() - index).put("goods_id", id)
                .put("goods_name", g.getString("name")).put("goods_type", g.getInt("type"))
                .put("price_unit", g.getString("price_unit")).put("bidding_seq", bids.get(id).size() - index)
                .put("status", index > 0 ? 2 : state == 2 ? 3 : 1);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private JSONObject page(List<JSONObject> all, Map<String, String> query) throws Exception {
        int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "20"));
        JSONArray items = new JSONArray();
        for (int i = offset; i < all.size() && items.length() < limit; i++) {
            items.put(all.get(i));
        }
        return new JSONObject().put("items", items).put("count", all.size());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher one = GOODS.matcher(path);
            Matcher records = BIDS.matcher(path);
            List<JSONObject> list = new ArrayList<>();
            if (path.equals("/v0.2/auction/goods")) {
                for (JSONObject g : goods.values()) {
                    String state = query.get("state");
                    if (state == null || state.isEmpty() || state(g) == Integer.parseInt(state)) {
                        list.add(view(g));
                    }
                }
                send(exchange, 200, page(list, query));
            } else if (path.startsWith("/v0.2/auction/user/")) {
                String which = path.substring("/v0.2/auction/user/".length());
                for (JSONObject g : goods.values()) {
                    JSONObject v = view(g);
                    boolean ended = v.getInt("status") >= 2;
                    boolean mine = v.getInt("user_auction_state") != 0;
                    if (which.equals("registered_goods") ? mine && !ended : which.equals("terminated_goods") ? mine && ended
                            : v.getInt("user_auction_state") == 2 && !ended) {
                        list.add(v);
                    }
                }
                send(exchange, 200, page(list, query));
            } else if (one.matches() && goods.containsKey(Long.parseLong(one.group(1)))) {
                long id = Long.parseLong(one.group(1));
                if (one.group(2) != null && "POST".equals(method)) {
                    registered.get(id).add(user);
                    String sent = body(exchange);
                    signUps.put(id + "/" + user, new JSONObject(sent.isEmpty() ? "{}" : sent));
                }
                send(exchange, 200, view(goods.get(id)));
            } else if ((path.equals("/v0.2/bidding") || path.equals("/v0.2/bidding_order")) && "POST".equals(method)) {
                JSONObject bid = new JSONObject(body(exchange));
                long id = bid.getLong("goods_id");
                String price = bid.getString("bidding_price");
                JSONObject g = goods.get(id);
                JSONObject refused;
                if (!md5("" + user + id + price).equals(query.get("sign"))) {
                    send(exchange, 403, refuse("SIGN_ERROR", "the bid's sign is not the user's"));
                } else if (g == null) {
                    send(exchange, 404, refuse("AUCTION_GOOD_NOT_FOUND", "no such goods"));
                } else if (state(g) != 1) {
                    send(exchange, 400, refuse("BIDDING_GOODS_NOT_AUCTIONING_STATE", "the goods are not on auction now"));
                } else if ((refused = refusal(g, price)) != null) {
                    send(exchange, 400, refused);
                } else if (path.endsWith("_order")) {
                    String orderId = "B" + (bidOrders.size() + 1);
                    bidOrders.put(orderId, bid);
                    send(exchange, 200, new JSONObject().put("order_id", orderId).put("amount", price));
                } else {
                    bid(id, user, price);
                    send(exchange, 200, bidView(id, 0));
                }
            } else if (records.matches() && bids.containsKey(Long.parseLong(records.group(1)))) {
                long id = Long.parseLong(records.group(1));
                if (records.group(2) != null) {
                    send(exchange, 200, new JSONObject().put("auto_bidding", false).put("has_bidding", !bids.get(id).isEmpty()));
                } else {
                    for (int i = 0; i < bids.get(id).size(); i++) {
                        list.add(bidView(id, i));
                    }
                    send(exchange, 200, page(list, query));
                }
            } else if (path.equals("/v0.2/auction/rule/intro")) {
                send(exchange, 200, new JSONObject().put("content", "<p>The highest bid when the time is up wins.</p>"));
            } else if (path.equals("/v0.2/auction/agreement")) {
                send(exchange, 200, new JSONObject().put("content", "<p>Bids are binding.</p>"));
            } else if (path.equals("/auction/orders/my")) {
                for (JSONObject g : goods.values()) {
                    state(g);
                }
                for (JSONObject o : orders) {
                    if (o.getLong("uid") == user) {
                        list.add(new JSONObject(o.toString()).put("server_time", System.currentTimeMillis()));
                    }
                }
                send(exchange, 200, page(list, query));
            } else if (one.matches()) {
                send(exchange, 404, refuse("AUCTION_GOOD_NOT_FOUND", "no such goods"));
            } else {
                send(exchange, 404, new JSONObject().put("code", "NOT_FOUND")
                        .put("message", "this server has no " + method + " " + path));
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
