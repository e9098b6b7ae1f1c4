// Stand-in for the RTC meeting platform, which can't be had: a small HTTP server on 127.0.0.1 that answers the calls of
// the RTC SDK's service layer (ServiceManager and its service APIs). Its cloud configuration (/cloud) names itself as
// the auth host; signing in (the user is the one named by the X-User-Id header that the app's request interceptor
// adds) gives a meeting token and the addresses of the meeting, user, record, log, file and extend services (all this
// server); with that token (header nd-meeting-token) a user creates, reads, updates, joins (the join gives the
// member its ticket: its uid and the room token of the conference portal) and deletes conferences, gives their
// invitations, lists their members and reads users; the client configuration of a version and system (/v2/guest/itemconfig) needs
// no token. State is kept in memory. The services answer under another host name
// (localhost) than the sign-in (127.0.0.1), as the platform's services are on hosts of their own: the SDK keeps one HTTP
// client, with the interceptors of its first caller, per host.
package com.nd.rtc.client.sdk.adapter.client.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RtcServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern CONFERENCE = Pattern.compile("/v[23]/api/conferences/(\\d+)(/adds|/members|/invite)?");
    private static final long TOKEN_LIFE = 3_600_000L;
    private static final Pattern ITEM_CONFIG = Pattern.compile("/v2/guest/itemconfig/([^/]+)/([^/]+)");

    private final HttpServer server;
    /** Tokens to the users that they were given to. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** Conferences by id, each with its member list ("members": uid to nickname). */
    private final Map<String, Map<String, Object>> conferences = new LinkedHashMap<>();
    private long nextConference = 100_000_001L;
    private long nextToken = 1;
    private int itemConfigRequests;
    /** The functions that the platform's administrator set for the mobile clients (if_… to 1 or 0). */
    private final Map<String, Object> functions = new LinkedHashMap<>();
    /** The user that the app has signed in, for a sign-in that names none (the app's requests carry no user id). */
    private String signedIn;

    public RtcServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address of the meeting, user, record, log, file and extend services. */
    public String servicesUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The address of the cloud configuration that the SDK is given as its service cloud. */
    public String cloudUrl() {
        return baseUrl() + "/cloud";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times a client configuration was asked for. */
    public synchronized int itemConfigRequests() {
        return itemConfigRequests;
    }

    /** The administrator turns a function of the mobile clients on (1) or off (0), such as if_device_testing_open. */
    public synchronized void setFunction(String name, int value) {
        functions.put(name, value);
    }

    public synchronized int conferenceCount() {
        return conferences.size();
    }

    /** Tells the server who is signed in to the app: a sign-in without X-User-Id is that user's. */
    public synchronized void signIn(String uid) {
        signedIn = uid;
    }

    /** A conference that the host has created, as its creation through the API makes it; gives its id. */
    public synchronized String addConference(String host, String name) {
        String id = String.valueOf(nextConference++);
        Map<String, Object> conference = new LinkedHashMap<>();
        conference.put("name", name);
        conference.put("conference_id", id);
        conference.put("room_id", "room-" + id);
        conference.put("uid", host);
        conference.put("host", host);
        conference.put("create_time", System.currentTimeMillis());
        conference.put("conference_status", 0);
        conference.put("max_num", 25);
        conference.put("members", new LinkedHashMap<String, String>());
        conferences.put(id, conference);
        return id;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().trim();
        String method = exchange.getRequestMethod();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            body = out.toByteArray();
        }
        Object answer;
        int status = 200;
        synchronized (this) {
            try {
                answer = answer(exchange, method, path, body);
                if (answer == null) {
                    status = 404;
                    answer = error("IMP/NOT_FOUND", "not found: " + method + " " + path);
                }
            } catch (Refusal e) {
                status = e.status;
                answer = error(e.code, e.getMessage());
            }
        }
        byte[] bytes = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private Object answer(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        long now = System.currentTimeMillis();
        if (path.equals("/cloud")) {
            Map<String, Object> cloud = new LinkedHashMap<>();
            List<String> items = new ArrayList<>();
            items.add(baseUrl());
            cloud.put("items", items);
            return cloud;
        }
        if (path.equals("/v2/api/time")) {
            return map("cur_time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date(now)));
        }
        if (path.equals("/v2/api/login") && method.equals("POST")) {
            String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
            uid = uid == null ? signedIn : uid;
            if (uid == null) {
                throw new Refusal("No one is signed in to the meeting service");
            }
            return authorization(uid, now);
        }
        Matcher itemConfig = ITEM_CONFIG.matcher(path);
        if (itemConfig.matches() && method.equals("GET")) {
            // Android and iOS clients get the conference functions; a client of another system gets none.
            itemConfigRequests++;
            boolean mobile = itemConfig.group(2).equals("android") || itemConfig.group(2).equals("ios");
            Map<String, Object> functions = map("if_live", mobile ? 1 : 0, "if_cloud_record", mobile ? 1 : 0, "if_invite", mobile ? 1 : 0);
            if (mobile) {
                functions.putAll(this.functions);
            }
            return map("function_config", MAPPER.writeValueAsString(functions), "other_config", "{}");
        }
        String uid = tokens.get(exchange.getRequestHeaders().getFirst("nd-meeting-token"));
        if (uid == null) {
            throw new Refusal("Your sign-in to the meeting service is not valid");
        }
        if (path.equals("/v2/api/refresh_token") && method.equals("POST")) {
            tokens.remove(exchange.getRequestHeaders().getFirst("nd-meeting-token"));
            return authorization(uid, now);
        }
        if (path.equals("/v2/api/tenant")) {
            return map("id", 1, "max_num", 25, "product_type", 0);
        }
        if (path.equals("/v2/api/user")) {
            return user(uid);
        }
        if (path.equals("/v2/api/users") && method.equals("POST")) {
            List<Object> items = new ArrayList<>();
            for (Object id : (List<Object>) MAPPER.readValue(body, Map.class).get("items")) {
                items.add(user(String.valueOf(id)));
            }
            return map("count", items.size(), "items", items);
        }
        if (path.equals("/v2/api/conferences") && method.equals("POST")) {
            Map<String, Object> sent = MAPPER.readValue(body, Map.class);
            String id = addConference(uid, null);
            Map<String, Object> conference = conferences.get(id);
            sent.forEach(conference::putIfAbsent);
            return map("conference_id", id, "room_id", conference.get("room_id"));
        }
        Matcher m = CONFERENCE.matcher(path);
        if (m.matches()) {
            Map<String, Object> conference = conferences.get(m.group(1));
            if (conference == null) {
                throw new Refusal(404, "IMP/CONFERENCE_NOT_FOUND", "There is no meeting with the number " + m.group(1));
            }
            String action = m.group(2);
            if (action == null && method.equals("GET")) {
                return visible(conference);
            }
            if (action == null && method.equals("PATCH")) {
                requireHost(conference, uid);
                Map<String, Object> sent = MAPPER.readValue(body, Map.class);
                for (String key : new String[]{"name", "conf_lock", "host_audio", "host_video", "participant_video", "options_audio", "prompt"}) {
                    if (sent.get(key) != null) {
                        conference.put(key, sent.get(key));
                    }
                }
                return map("conference_id", m.group(1));
            }
            if (action == null && method.equals("DELETE")) {
                requireHost(conference, uid);
                conferences.remove(m.group(1));
                return map("conference_id", m.group(1));
            }
            if ("/adds".equals(action) && method.equals("POST")) {
                Map<String, Object> sent = MAPPER.readValue(body, Map.class);
                if (Integer.valueOf(1).equals(conference.get("conf_lock")) && !uid.equals(conference.get("host"))) {
                    throw new Refusal(403, "IMP/CONFERENCE_LOCKED", "The meeting is locked: only its host may join it now");
                }
                Object nickname = sent.get("nickname");
                ((Map<String, String>) conference.get("members")).put(uid, nickname == null ? "user " + uid : String.valueOf(nickname));
                conference.put("add_status", 1);
                // the join's ticket: the member's uid and the room token of the conference portal
                Map<String, Object> ticket = visible(conference);
                ticket.put("uid", uid);
                String room = "{\"room\":\"" + conference.get("room_id") + "\",\"user\":\"" + uid + "\"}";
                ticket.put("token", java.util.Base64.getEncoder().encodeToString(room.getBytes(StandardCharsets.UTF_8)));
                return ticket;
            }
            if ("/invite".equals(action) && method.equals("GET")) {
                String query = exchange.getRequestURI().getQuery();
                Matcher nick = Pattern.compile("(?:^|&)nick_name=([^&]*)").matcher(query == null ? "" : query);
                String from = nick.find() ? java.net.URLDecoder.decode(nick.group(1), "UTF-8") : "user " + uid;
                String joinUrl = "cmp://com.nd.rtc.ndrtcconference/join?id=" + m.group(1);
                return map("conference_id", m.group(1), "topic", conference.get("name"), "nick_name", from,
                        "join_url", joinUrl, "invite_string", from + " invites you to the meeting \"" + conference.get("name")
                                + "\". Meeting ID: " + m.group(1) + ". Join: " + joinUrl);
            }
            if ("/members".equals(action) && method.equals("GET")) {
                Map<String, String> members = (Map<String, String>) conference.get("members");
                List<Object> items = new ArrayList<>();
                for (Map.Entry<String, String> e : members.entrySet()) {
                    items.add(map("uid", e.getKey(), "nick_name", e.getValue()));
                }
                return map("room_id", conference.get("room_id"), "count", items.size(), "items", items);
            }
        }
        return null;
    }

    private Map<String, Object> authorization(String uid, long now) {
        String token = "token-" + uid + "-" + nextToken++;
        tokens.put(token, uid);
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("token", token);
        auth.put("expire_time", now + TOKEN_LIFE);
        auth.put("server_time", now);
        for (String key : new String[]{"meeting_url", "user_url", "record_url", "log_url", "file_url", "extend_url"}) {
            auth.put(key, servicesUrl());
        }
        auth.put("user_info", user(uid));
        return auth;
    }

    private static Map<String, Object> user(String uid) {
        return map("uid", uid, "user_id", uid, "nick_name", "user " + uid);
    }

    private static Map<String, Object> visible(Map<String, Object> conference) {
        Map<String, Object> copy = new LinkedHashMap<>(conference);
        copy.remove("members");
        return copy;
    }

    private static void requireHost(Map<String, Object> conference, String uid) {
        if (!uid.equals(conference.get("host"))) {
            throw new Refusal(403, "IMP/NOT_HOST", "Only the meeting's host may change or end it");
        }
    }

    private static Map<String, Object> error(String code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** A refusal: its status and code, and its message that the pages show. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(String message) {
            this(401, "IMP/UNAUTHORIZED", message);
        }

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
