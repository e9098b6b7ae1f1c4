// Stand-in for the ERP's message-subscription (remind) service, the host "AIManagerHost" of com.nd.social.ERP, which
// can't be had: a small HTTP server on 127.0.0.1 that keeps the subscriptions in memory, each with the window of hours
// in which it may remind (end_time_type 1: from start to end on the same day, 2: from start on the day to end on the
// next), whether it takes an importance, and the user's setting of it. It answers the remind SDK's calls under v0.1/:
// the subscriptions with the settings (subscriptions), a subscription's push configuration by its name
// (subscriptions/configs?name=), and saving a setting (subscriptions/details), which it refuses (400) for a subscription
// that it doesn't have, a time outside the subscription's window, or an importance outside 1-4 where the subscription
// takes one. Other calls get 404.
package com.brametra.remind.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemindServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final Map<Long, Map<String, Object>> subscriptions = new LinkedHashMap<>();
    private long nextDetailId = 100;

    public RemindServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address that the "AIManagerHost" setting takes (the calls add "/v0.1/..."). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A subscription with its window ("HH:mm:ss" hours) and the user's setting: whether it reminds, at which time
     * ("HH:mm") of which day (1 the day the window starts, 2 the next).
     */
    public synchronized void addSubscription(long id, String name, String start, String end, int endTimeType,
                                             boolean importanceEnabled, boolean accept, int timeType, String time) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", nextDetailId++);
        detail.put("if_accept", accept);
        detail.put("if_shake", false);
        detail.put("importance", importanceEnabled ? 2 : 0);
        detail.put("time_type", timeType);
        detail.put("time", time);
        detail.put("message_subscription_id", id);
        Map<String, Object> subscription = new LinkedHashMap<>();
        subscription.put("id", id);
        subscription.put("name", name);
        subscription.put("start_time", start);
        subscription.put("end_time", end);
        subscription.put("end_time_type", endTimeType);
        subscription.put("importance_enabled", importanceEnabled);
        subscription.put("message_sub_detail", detail);
        subscriptions.put(id, subscription);
    }

    /** The user's setting of the subscription, as last saved. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> setting(long id) {
        return new LinkedHashMap<>((Map<String, Object>) subscriptions.get(id).get("message_sub_detail"));
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] in = exchange.getRequestBody().readAllBytes();
        Object answer = null;
        String refusal = null;
        synchronized (this) {
            if ("GET".equals(method) && path.equals("/v0.1/subscriptions")) {
                Map<String, Object> list = new LinkedHashMap<>();
                list.put("items", new ArrayList<>(subscriptions.values()));
                answer = list;
            } else if ("GET".equals(method) && path.equals("/v0.1/subscriptions/configs")) {
                String name = query != null && query.startsWith("name=") ? query.substring(5) : null;
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("code", name);
                config.put("enabled", subscriptions.values().stream().anyMatch(s -> s.get("name").equals(name)
                        && Boolean.TRUE.equals(((Map<String, Object>) s.get("message_sub_detail")).get("if_accept"))));
                answer = config;
            } else if ("POST".equals(method) && path.equals("/v0.1/subscriptions/details")) {
                Map<String, Object> detail = MAPPER.readValue(in, Map.class);
                Map<String, Object> subscription = subscriptions.get(((Number) detail.get("message_subscription_id")).longValue());
                refusal = subscription == null ? "There is no reminder subscription " + detail.get("message_subscription_id")
                        : refusal(subscription, detail);
                if (refusal == null) {
                    Map<String, Object> saved = (Map<String, Object>) subscription.get("message_sub_detail");
                    for (String key : new String[]{"if_accept", "if_shake", "importance", "time_type", "time"}) {
                        saved.put(key, detail.get(key));
                    }
                    answer = new LinkedHashMap<>(saved);
                }
            }
        }
        int status = 200;
        if (refusal != null || answer == null) {
            status = refusal != null ? 400 : 404;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", refusal != null ? "INVALID_ARGUMENT" : "NOT_FOUND");
            error.put("message", refusal != null ? refusal : "no such call: " + method + " " + path);
            answer = error;
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    /** Why the setting can't be saved for the subscription, or null. */
    private static String refusal(Map<String, Object> subscription, Map<String, Object> detail) {
        int importance = detail.get("importance") instanceof Number ? ((Number) detail.get("importance")).intValue() : 0;
        if (Boolean.TRUE.equals(subscription.get("importance_enabled")) && (importance < 1 || importance > 4)) {
            return "The importance must be 1 to 4, not " + importance;
        }
        int hour = hour(detail.get("time"));
        int start = hour(subscription.get("start_time"));
        int end = hour(subscription.get("end_time"));
        int day = detail.get("time_type") instanceof Number ? ((Number) detail.get("time_type")).intValue() : 0;
        boolean inWindow = ((Number) subscription.get("end_time_type")).intValue() == 1
                ? day == 1 && hour >= start && hour <= end
                : day == 1 && hour >= start || day == 2 && hour <= end;
        return hour < 0 || !inWindow ? "the time is outside the subscription's hours: " + detail.get("time") : null;
    }

    private static int hour(Object time) {
        try {
            int hour = Integer.parseInt(String.valueOf(time).split(":")[0]);
            return hour <= 23 ? hour : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
