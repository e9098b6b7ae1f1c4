// Stand-in for the location server (slbs) that the location SDK (com.nd.social.sblssdk) talks to,
// which can't be had: a small HTTP server on 127.0.0.1 that keeps location shares, the traces that
// forced location reports and each user's location settings in memory, and answers the calls that
// the SDK makes. The signed-in user is the one given to signIn; the other members of a share are
// added through join, as their own devices would.
package com.nd.social.sblssdk.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SlbsServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern FILTER = Pattern.compile(
            "slbs_id eq (\\S+) and updated_at ge (.+?) and updated_at lt (.+)");

    /** A member of a share and the last point it reported. */
    private static final class Member {
        final long uid;
        double lat, lng;

        Member(long uid, double lat, double lng) {
            this.uid = uid;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private static final class Share {
        final List<String> users;
        final Map<Long, Member> members = new LinkedHashMap<>();

        Share(List<String> users) {
            this.users = users;
        }
    }

    private static final class Trace {
        final long uid;
        final String slbsId;
        final double lat, lng;
        final String address;
        final long updatedAt;

        Trace(long uid, String slbsId, double lat, double lng, String address, long updatedAt) {
            this.uid = uid;
            this.slbsId = slbsId;
            this.lat = lat;
            this.lng = lng;
            this.address = address;
            this.updatedAt = updatedAt;
        }
    }

    private final HttpServer server;
    private long uid;
    private int maxMember = 5;
    private int maxInterval = 60;
    private boolean trace = true;
    private final Map<String, Share> shares = new HashMap<>();
    private final List<Trace> traces = new ArrayList<>();
    private final Map<Long, Map<String, Object>> userSettings = new HashMap<>();

    public SlbsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The lbs_url setting that points the component here. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v0.1/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void signIn(long uid) {
        this.uid = uid;
    }

    public synchronized void reset() {
        shares.clear();
        traces.clear();
        userSettings.clear();
        maxMember = 5;
        maxInterval = 60;
        trace = true;
    }

    /** The configuration that the server hands out (configs). */
    public synchronized void configure(boolean trace, int maxIntervalSeconds, int maxMember) {
        this.trace = trace;
        this.maxInterval = maxIntervalSeconds;
        this.maxMember = maxMember;
    }

    /** Another user's device joins a share at a point. */
    public synchronized void join(String slbsId, long uid, double lat, double lng) {
        Share share = shares.get(slbsId);
        if (share == null) {
            share = new Share(null);
            shares.put(slbsId, share);
        }
        share.members.put(uid, new Member(uid, lat, lng));
    }

    /** The users in a share. */
    public synchronized List<Long> members(String slbsId) {
        Share share = shares.get(slbsId);
        return share == null ? new ArrayList<Long>() : new ArrayList<>(share.members.keySet());
    }

    /** The last point that a member reported, or null. */
    public synchronized double[] point(String slbsId, long uid) {
        Share share = shares.get(slbsId);
        Member m = share == null ? null : share.members.get(uid);
        return m == null ? null : new double[]{m.lat, m.lng};
    }

    /** A trace recorded at a given time, as a report of the user's device then would. */
    public synchronized void addTrace(long uid, double lat, double lng, String address, long time) {
        traces.add(new Trace(uid, String.valueOf(uid), lat, lng, address, time));
    }

    public synchronized int traceCount(long uid) {
        int n = 0;
        for (Trace t : traces) {
            if (t.uid == uid) {
                n++;
            }
        }
        return n;
    }

    /** A user's location settings: range type 0 is a circle of distanceKm around the point. */
    public synchronized void setCircleRange(long uid, double lat, double lng, int distanceKm) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", String.valueOf(uid));
        info.put("status", 1);
        info.put("range_type", 0);
        info.put("point", point(lat, lng));
        info.put("distance", distanceKm);
        userSettings.put(uid, info);
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Answer {
        final int code;
        final Object body;

        Answer(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Answer error(int code, String errorCode, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", errorCode);
        m.put("message", message);
        return new Answer(code, m);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getRawPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            JsonNode json = body.isEmpty() ? MAPPER.createObjectNode() : MAPPER.readTree(body);
            synchronized (this) {
                answer = route(override != null ? override : exchange.getRequestMethod(), path,
                        query(exchange.getRequestURI().getRawQuery()), json);
            }
        } catch (Exception e) {
            answer = error(500, "SLBS/INTERNAL_ERROR", String.valueOf(e));
        }
        byte[] out = answer.body == null ? new byte[0] : MAPPER.writeValueAsBytes(answer.body);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.code, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private Answer route(String method, String path, Map<String, String> q, JsonNode body) throws ParseException {
        String p = path.replaceFirst("^/v0\\.1/", "");
        if ("GET".equals(method) && p.equals("configs")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("max_interval", maxInterval);
            m.put("max_member", maxMember);
            m.put("trace", trace);
            return new Answer(200, m);
        }
        if ("POST".equals(method) && p.equals("slbs/status")) {
            return new Answer(200, status(body.path("slbs_id").asText()));
        }
        if ("POST".equals(method) && p.equals("slbs")) {
            return join(body, "true".equals(q.get("force")));
        }
        if ("PUT".equals(method) && p.equals("slbs")) {
            return upload(body);
        }
        if ("POST".equals(method) && p.equals("slbs/fetch")) {
            Share share = shares.get(body.path("slbs_id").asText());
            return share == null ? error(412, "SLBS/SHARE_NOT_EXIST", "the share has ended") : new Answer(200, list(share));
        }
        if ("PATCH".equals(method) && p.equals("slbs/withdraw")) {
            return withdraw(body.path("slbs_id").asText());
        }
        if ("GET".equals(method) && p.equals("usertrace")) {
            return traces(q);
        }
        if ("GET".equals(method) && p.startsWith("users/")) {
            Map<String, Object> info = userSettings.get(Long.parseLong(p.substring("users/".length())));
            return info == null ? error(404, "SLBS/USER_NOT_FOUND", "the user has no location settings") : new Answer(200, info);
        }
        return error(404, "SLBS/NOT_FOUND", method + " " + path);
    }

    private Map<String, Object> status(String slbsId) {
        Share share = shares.get(slbsId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", share != null && share.members.containsKey(uid));
        m.put("num", share == null ? 0 : share.members.size());
        m.put("max_member", maxMember);
        m.put("max_interval", maxInterval);
        m.put("slbs_status", share != null && !share.members.isEmpty());
        return m;
    }

    private Answer join(JsonNode body, boolean force) {
        String slbsId = body.path("slbs_id").asText();
        if (slbsId.isEmpty()) {
            return error(400, "SLBS/INVALID_ARGUMENT", "slbs_id is missing");
        }
        for (Map.Entry<String, Share> other : shares.entrySet()) {
            if (!other.getKey().equals(slbsId) && other.getValue().members.containsKey(uid)) {
                if (!force) {
                    return error(409, "SLBS/IN_OTHER_SHARE", "the user shares the location elsewhere");
                }
                other.getValue().members.remove(uid);
            }
        }
        Share share = shares.get(slbsId);
        if (share == null) {
            List<String> users = null;
            if (body.has("users") && body.get("users").isArray()) {
                users = new ArrayList<>();
                for (JsonNode u : body.get("users")) {
                    users.add(u.asText());
                }
            }
            share = new Share(users);
            shares.put(slbsId, share);
        }
        if (share.users != null && !share.users.contains(String.valueOf(uid))) {
            return error(403, "SLBS/NOT_A_MEMBER", "the user is not in this conversation");
        }
        if (!share.members.containsKey(uid) && share.members.size() >= maxMember) {
            return error(403, "SLBS/MEMBER_FULL", "the share is full");
        }
        JsonNode point = body.path("point");
        share.members.put(uid, new Member(uid, point.path("lat").asDouble(), point.path("lng").asDouble()));
        return new Answer(200, list(share));
    }

    private Answer upload(JsonNode body) {
        String slbsId = body.path("slbs_id").asText();
        JsonNode point = body.path("point");
        double lat = point.path("lat").asDouble(), lng = point.path("lng").asDouble();
        if (slbsId.equals(String.valueOf(uid))) {
            // the forced location of the user: a trace
            traces.add(new Trace(uid, slbsId, lat, lng, body.path("address").asText(""), System.currentTimeMillis()));
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("count", 0);
            empty.put("is_end", true);
            empty.put("items", new ArrayList<>());
            return new Answer(200, empty);
        }
        Share share = shares.get(slbsId);
        if (share == null || !share.members.containsKey(uid)) {
            return error(412, "SLBS/SHARE_NOT_EXIST", "the share has ended");
        }
        Member me = share.members.get(uid);
        me.lat = lat;
        me.lng = lng;
        if (!body.path("fetch").asBoolean()) {
            Map<String, Object> m = list(share);
            m.put("items", new ArrayList<>());
            return new Answer(200, m);
        }
        return new Answer(200, list(share));
    }

    private Answer withdraw(String slbsId) {
        Share share = shares.get(slbsId);
        Member me = share == null ? null : share.members.remove(uid);
        if (me == null) {
            return error(412, "SLBS/SHARE_NOT_EXIST", "the user is not in the share");
        }
        if (share.members.isEmpty()) {
            shares.remove(slbsId);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", String.valueOf(uid));
        m.put("point", point(me.lat, me.lng));
        return new Answer(200, m);
    }

    private Answer traces(Map<String, String> q) throws ParseException {
        Matcher f = FILTER.matcher(q.getOrDefault("$filter", ""));
        if (!f.matches()) {
            return error(400, "SLBS/INVALID_FILTER", q.get("$filter"));
        }
        long from = time(f.group(2)), to = time(f.group(3));
        List<Trace> found = new ArrayList<>();
        for (Trace t : traces) {
            if (t.slbsId.equals(f.group(1)) && t.updatedAt >= from && t.updatedAt < to) {
                found.add(t);
            }
        }
        found.sort((a, b) -> Long.compare(a.updatedAt, b.updatedAt));
        int offset = Integer.parseInt(q.getOrDefault("$offset", "0"));
        long limit = Long.parseLong(q.getOrDefault("$limit", String.valueOf(Integer.MAX_VALUE)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = offset; i < found.size() && i < offset + limit; i++) {
            Trace t = found.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", String.valueOf(t.uid));
            m.put("slbs_id", t.slbsId);
            m.put("point", point(t.lat, t.lng));
            m.put("address", t.address);
            m.put("updated_at", t.updatedAt);
            items.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", "true".equals(q.get("$count")) ? found.size() : items.size());
        m.put("is_end", offset + items.size() >= found.size());
        m.put("items", items);
        return new Answer(200, m);
    }

    private static long time(String text) throws ParseException {
        String t = text.trim();
        return new SimpleDateFormat(t.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(t).getTime();
    }

    private static Map<String, Object> point(double lat, double lng) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("lat", lat);
        p.put("lng", lng);
        return p;
    }

    private static Map<String, Object> list(Share share) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Member m : share.members.values()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user_id", String.valueOf(m.uid));
            item.put("point", point(m.lat, m.lng));
            items.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", items.size());
        m.put("is_end", true);
        m.put("items", items);
        return m;
    }
}
