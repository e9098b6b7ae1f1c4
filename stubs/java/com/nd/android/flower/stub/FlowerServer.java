// Loopback replacement for the servers of the flower part, which can't be had: a small HTTP server on 127.0.0.1
// that keeps in memory what it is given and sent. It serves the sensitive-word server (GET /censor/sensitive_words
// ?level=: the words of a level, {"need_tip":true,"words":[…]}), the reward centre (GET /reward/api/users/{uid}
// /function/actions/query[?function_id=]: the user's grants, by function) and the backpack server's flower calls
// under /pack (the signed-in user's flowers, sending them within each person's daily limit, the flowers a person
// received, the ask and thanks messages, the recommended people, the give-back list and the server's settings),
// and the page server's ads (GET /mypage/ads/{name}). Another stand-in of the backpack server (the lottery's) may keep
// the items that are not flowers: the backpack calls that this one does not serve go there (passOthersTo).
package com.nd.android.flower.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FlowerServer {
    private static final Pattern PRIVILEGES = Pattern.compile("/reward/api/users/(\\d+)/function/actions/query");

    private final HttpServer server;
    private final Map<String, List<String>> words = new HashMap<>();
    /** uid → function id → grants */
    private final Map<Long, Map<String, JSONArray>> grants = new HashMap<>();

    /** The backpack's item type of flowers. */
    public static final int FLOWER_ITEM_TYPE = 10001;
    private static final Pattern PACK = Pattern.compile("/pack/flowers/(\\d+)(/.*)");
    private static final Pattern USER = Pattern.compile("/users/(\\d+)/(amount|ask_message)");

    private long signedIn;
    private int dayReceiveLimit = 99;
    /** uid → flowers in the backpack */
    private final Map<Long, Integer> flowers = new HashMap<>();
    /** uid → flowers received */
    private final Map<Long, Integer> received = new HashMap<>();
    /** "from→to" → flowers sent today */
    private final Map<String, Integer> sentToday = new HashMap<>();
    /** "uid/ask_message" or "uid/thanks_message" → {"message":…,"voice_message":…} */
    private final Map<String, String> messages = new HashMap<>();
    private final List<Long> recommended = new ArrayList<>();
    private final Map<String, Integer> configs = new HashMap<>();
    private int giveBackCleared;
    /** The backpack server that answers the calls which are not the flowers' (a user's items by id), or null. */
    private String others;
    /** ad name → its items */
    private final Map<String, JSONArray> ads = new HashMap<>();

    public FlowerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The user whose requests the server answers (the backpack server knows the user by the session). */
    public synchronized void signIn(long uid) {
        signedIn = uid;
    }

    /** Hands the backpack calls that this server does not serve to another backpack server at that address. */
    public synchronized void passOthersTo(String backpackUrl) {
        others = backpackUrl;
    }

    public synchronized void giveFlowers(long uid, int amount) {
        flowers.merge(uid, amount, Integer::sum);
    }

    public synchronized int flowers(long uid) {
        return flowers.getOrDefault(uid, 0);
    }

    public synchronized int received(long uid) {
        return received.getOrDefault(uid, 0);
    }

    public synchronized void setDayReceiveLimit(int limit) {
        dayReceiveLimit = limit;
    }

    public synchronized void recommend(long uid) {
        recommended.add(uid);
    }

    public synchronized void setConfig(String key, int value) {
        configs.put(key, value);
    }

    /** The message that uid set: "ask_message" or "thanks_message". */
    public synchronized String message(long uid, String kind) {
        return messages.get(uid + "/" + kind);
    }

    public synchronized int giveBackCleared() {
        return giveBackCleared;
    }

    /** An ad with items of these titles. */
    public synchronized void setAd(String name, String... titles) throws Exception {
        JSONArray items = new JSONArray();
        for (String title : titles) {
            items.put(new JSONObject().put("title", title));
        }
        ads.put(name, items);
    }

    /** The sensitive words of a level. */
    public synchronized void setWords(String level, List<String> levelWords) {
        words.put(level, new ArrayList<>(levelWords));
    }

    /** Grants the user a function countLimit times from start to end (milliseconds). */
    public synchronized void grant(long uid, String functionId, int countLimit, long start, long end) throws Exception {
        grants.computeIfAbsent(uid, k -> new LinkedHashMap<>()).computeIfAbsent(functionId, k -> new JSONArray())
                .put(new JSONObject().put("user_function_id", functionId + "-" + uid).put("count_limit", countLimit)
                        .put("count_used", 0).put("start_time", start).put("end_time", end));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher privileges = PRIVILEGES.matcher(path);
            if (path.equals("/censor/sensitive_words")) {
                List<String> levelWords = words.get(query.get("level"));
                send(exchange, 200, new JSONObject().put("need_tip", true)
                        .put("words", new JSONArray(levelWords == null ? new ArrayList<String>() : levelWords)));
            } else if (path.startsWith("/mypage/ads/")) {
                String name = path.substring("/mypage/ads/".length());
                JSONArray items = ads.get(name);
                send(exchange, items == null ? 404 : 200, items == null ? new JSONObject().put("code", "PAGE/AD_NOT_FOUND")
                        : new JSONObject().put("name", name).put("items", items));
            } else if (path.startsWith("/pack/")) {
                pack(exchange, path, query);
            } else if (privileges.matches()) {
                JSONArray items = new JSONArray();
                Map<String, JSONArray> userGrants = grants.get(Long.parseLong(privileges.group(1)));
                for (Map.Entry<String, JSONArray> e : userGrants == null ? new HashMap<String, JSONArray>().entrySet()
                        : userGrants.entrySet()) {
                    if (query.get("function_id") == null || query.get("function_id").equals(e.getKey())) {
                        items.put(new JSONObject().put("function_id", e.getKey()).put("items", e.getValue()));
                    }
                }
                send(exchange, 200, new JSONObject().put("items", items));
            } else {
                send(exchange, 404, new JSONObject().put("code", "NOT_FOUND").put("message", path));
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"INTERNAL\"}");
        }
    }

    private void pack(HttpExchange exchange, String path, Map<String, String> query) throws Exception {
        String method = exchange.getRequestMethod();
        Matcher flower = PACK.matcher(path);
        if (path.equals("/pack/flowers/item_type")) {
            send(exchange, 200, new JSONObject().put("item_type", FLOWER_ITEM_TYPE));
        } else if (path.equals("/pack/items")) {
            JSONArray items = new JSONArray();
            if (String.valueOf(FLOWER_ITEM_TYPE).equals(query.get("item_type")) && flowers(signedIn) > 0) {
                items.put(new JSONObject().put("item_id", FLOWER_ITEM_TYPE).put("amount", flowers(signedIn)));
            }
            send(exchange, 200, new JSONObject().put("items", items));
        } else if (path.startsWith("/pack/configs/")) {
            Integer value = configs.get(path.substring("/pack/configs/".length()));
            send(exchange, value == null ? 404 : 200, value == null ? new JSONObject().put("code", "PACK/CONFIG_NOT_FOUND")
                    : new JSONObject().put("value", value));
        } else if (!flower.matches() && others != null) {
            passOn(exchange, others + path.substring("/pack".length()));
        } else if (!flower.matches() || Integer.parseInt(flower.group(1)) != FLOWER_ITEM_TYPE) {
            send(exchange, 404, new JSONObject().put("code", "PACK/ITEM_TYPE_NOT_FOUND").put("message", path));
        } else {
            String call = flower.group(2);
            Matcher user = USER.matcher(call);
            if (user.matches() && user.group(2).equals("amount")) {
                send(exchange, 200, new JSONObject().put("amount", received(Long.parseLong(user.group(1)))));
            } else if (user.matches()) {
                String message = messages.get(user.group(1) + "/ask_message");
                send(exchange, 200, message == null ? "" : message);
            } else if (call.equals("/valid_count")) {
                JSONArray items = new JSONArray();
                for (String uid : query.get("uids").split(",")) {
                    int sent = sentToday.getOrDefault(signedIn + ">" + uid, 0);
                    items.put(new JSONObject().put("valid_count", Math.max(0, Math.min(flowers(signedIn), dayReceiveLimit - sent)))
                            .put("flower_count", flowers(signedIn)).put("sended_count", sent)
                            .put("day_receive_limit", dayReceiveLimit).put("birth", false));
                }
                send(exchange, 200, new JSONObject().put("items", items));
            } else if (call.equals("/send") && method.equals("POST")) {
                JSONObject request = new JSONObject(body(exchange));
                JSONObject refused = sendFlowers(request.getLong("uid"), request.getInt("amount"));
                send(exchange, refused == null ? 200 : 400, refused != null ? refused : new JSONObject().put("message", "")
                        .put("birth", false).put("day_receive_limit", dayReceiveLimit)
                        .put("gamification", new JSONObject().put("status", 0)));
            } else if (call.equals("/batch_send") && method.equals("POST")) {
                JSONArray results = new JSONArray();
                JSONArray items = new JSONObject(body(exchange)).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject refused = sendFlowers(item.getLong("uid"), item.getInt("amount"));
                    results.put(new JSONObject().put("uid", item.getString("uid")).put("amount", item.getInt("amount"))
                            .put("status", refused == null ? 0 : 1));
                }
                send(exchange, 200, new JSONObject().put("items", results));
            } else if (call.equals("/give_back") && method.equals("DELETE")) {
                giveBackCleared++;
                send(exchange, 200, new JSONObject());
            } else if ((call.equals("/ask_message") || call.equals("/thanks_message")) && method.equals("PUT")) {
                JSONObject message = new JSONObject(body(exchange));
                messages.put(signedIn + "/" + call.substring(1), message.toString());
                send(exchange, 200, message);
            } else if (call.equals("/thanks_message")) {
                String message = messages.get(signedIn + "/thanks_message");
                send(exchange, 200, message == null ? "" : message);
            } else if (call.equals("/recommendations")) {
                send(exchange, 200, new JSONObject().put("users", new JSONArray(recommended)).put("items", new JSONArray()));
            } else if (call.equals("/system_thanks_messages")) {
                send(exchange, 200, new JSONArray().put("Thank you for the flowers"));
            } else {
                send(exchange, 404, new JSONObject().put("code", "PACK/NOT_FOUND").put("message", path));
            }
        }
    }

    /** Moves amount flowers from the signed-in user to uid; the refusal, or null. */
    private JSONObject sendFlowers(long uid, int amount) throws Exception {
        String pair = signedIn + ">" + uid;
        int sent = sentToday.getOrDefault(pair, 0);
        if (amount <= 0 || flowers(signedIn) < amount) {
            return new JSONObject().put("code", "PACK/FLOWER_NOT_ENOUGH").put("message", "Not enough flowers");
        }
        if (sent + amount > dayReceiveLimit) {
            return new JSONObject().put("code", "PACK/FLOWER_AMOUNT_EXCEED_DAY_LIMIT")
                    .put("message", "A person receives at most " + dayReceiveLimit + " flowers a day");
        }
        flowers.merge(signedIn, -amount, Integer::sum);
        received.merge(uid, amount, Integer::sum);
        sentToday.put(pair, sent + amount);
        return null;
    }

    /** Asks the other backpack server the same call and gives its answer. */
    private static void passOn(HttpExchange exchange, String url) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        HttpURLConnection other = (HttpURLConnection) new URL(url + (query == null ? "" : "?" + query)).openConnection();
        other.setRequestMethod(exchange.getRequestMethod());
        int code = other.getResponseCode();
        try (InputStream in = code < 400 ? other.getInputStream() : other.getErrorStream()) {
            send(exchange, code, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static String body(HttpExchange exchange) throws IOException {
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
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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
