// Stand-in for the IM server and its push connection, which can't be had: a small HTTP server on 127.0.0.1 that relays
// messages between the members of the conversations they are sent to. The IM transport's stand-in (IMCore) signs a
// user in, takes the user's new messages by long polling, sends, acknowledges and marks messages read through it; the
// IM core API (IM_CORE_API: /api/...) makes the person-to-person conversation of two users and tells a conversation's
// members and the entity group that its files go to (a person-to-person conversation's own; a group's conversation,
// type 1, the group's, whose members the group server gives it at each send); the conversation file service
// (IM_CONV_FILE_URL: /files/...) gives an entity group's content-service session and folder; the history service
// (HISTORY_MSG_URL: /history/...) searches a conversation's messages by a keyword,
// and the transport's history request (/history) gives a member a conversation's messages page by page; the
// user-info service (the user-info view component's host: /userinfo/...) tells when its display templates last changed.
package com.nd.android.coresdk.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** The answer to a send of a muted member. */
    private static final String MUTED = "IMCORE/DISP_CONV_STATUS_MUTE";

    private final HttpServer server;
    /** Conversations by id: their type and members. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    /** The messages that reached each user, in the order of their inbox ids. */
    private final Map<Long, List<Map<String, Object>>> inboxes = new HashMap<>();
    /** How far each user read each conversation. */
    private final Map<String, Long> readCursors = new HashMap<>();
    private final Map<Long, Long> logins = new HashMap<>();
    /** The content-service session of each entity group whose files were sent. */
    private final Map<Long, String> fileSessions = new HashMap<>();
    /** The groups whose conversations the server keeps (the group server's); none until they are set. */
    private Groups groups;

    /** The groups of a group server, which the server asks at each use of a group's conversation. */
    public interface Groups {
        /** The members (uids) of the group whose conversation that is; null where no group's is. */
        List<String> conversationMembers(String conversationId);

        /** The id of the group whose conversation that is. */
        long conversationGroup(String conversationId);
    }
    /** The user-info display templates were set up when the server started. */
    private final long templatesUpdateTime = System.currentTimeMillis();
    private long nextInboxId = 1;
    private long nextConversation = 1;
    /** The next person-to-person entity group, apart from the group server's groups. */
    private long nextEntityGroup = 900001;

    private static final class Conversation {
        final String id;
        final int type;
        final List<String> members;
        /** A person-to-person conversation's entity group (a group's is the group's). */
        long entityGroup;
        /** The members that may not send into it. */
        final List<String> muted = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        long nextMsgId = 1;

        Conversation(String id, int type, List<String> members) {
            this.id = id;
            this.type = type;
            this.members = members;
        }
    }

    public ImServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public long templatesUpdateTime() {
        return templatesUpdateTime;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** The person-to-person conversation of the two users, made where there is none yet. */
    public synchronized String p2pConversation(String uri1, String uri2) {
        for (Conversation conversation : conversations.values()) {
            if (conversation.type == 0 && conversation.members.contains(uri1) && conversation.members.contains(uri2)) {
                return conversation.id;
            }
        }
        String id = "conv" + nextConversation++;
        List<String> members = new ArrayList<>();
        members.add(uri1);
        members.add(uri2);
        Conversation conversation = new Conversation(id, 0, members);
        conversation.entityGroup = nextEntityGroup++;
        conversations.put(id, conversation);
        return id;
    }

    /** A user of the server sends a text message to another user, as that user's client would. */
    public synchronized Map<String, Object> sendText(String fromUri, String toUri, String text) {
        String conversation = p2pConversation(fromUri, toUri);
        return send(Long.parseLong(fromUri), conversation, "Content-Type:text/plain\r\n\r\n" + text, 0);
    }

    /** A user of the server sends a message of that content type (its body as the type writes it) to another user. */
    public synchronized Map<String, Object> sendContent(String fromUri, String toUri, String contentType, String body) {
        return send(Long.parseLong(fromUri), p2pConversation(fromUri, toUri), "Content-Type:" + contentType + "\r\n\r\n" + body, 0);
    }

    /** Where the groups' conversations and their members come from (the group server's). */
    public synchronized void setGroups(Groups groups) {
        this.groups = groups;
    }

    /** A member of a group sends a text message into the group's conversation, as the member's client would. */
    public synchronized Map<String, Object> sendGroupText(String fromUri, String conversationId, String text) {
        return send(Long.parseLong(fromUri), conversationId, "Content-Type:text/plain\r\n\r\n" + text, 0);
    }

    /** The conversation of the id; a group's with the members that the group has now. */
    private Conversation conversation(String id) {
        List<String> members = id == null || groups == null ? null : groups.conversationMembers(id);
        if (members == null) {
            return conversations.get(id);
        }
        Conversation conversation = conversations.computeIfAbsent(id, k -> new Conversation(k, 1, new ArrayList<>()));
        conversation.members.clear();
        conversation.members.addAll(members);
        return conversation;
    }

    /** A server's system message (system/json: a command and its content) reaches the user from that sender. */
    public synchronized Map<String, Object> sendSystem(String fromUri, String toUri, String json) {
        String conversation = p2pConversation(fromUri, toUri);
        return send(Long.parseLong(fromUri), conversation, "Content-Type:system/json\r\n\r\n" + json, 0);
    }

    /** Mutes a member of the conversation: the server refuses what the member sends into it. */
    public synchronized void mute(String conversationId, String uri) {
        conversations.get(conversationId).muted.add(uri);
    }

    /** The texts (bodies) of the messages that reached the user, in order. */
    public synchronized List<String> received(long uid) {
        List<String> texts = new ArrayList<>();
        for (Map<String, Object> message : inboxes.getOrDefault(uid, new ArrayList<>())) {
            String content = (String) message.get("content");
            int body = content.indexOf("\r\n\r\n");
            texts.add(body < 0 ? content : content.substring(body + 4));
        }
        return texts;
    }

    /** Whether the user is signed in (has polled since signing in). */
    public synchronized boolean isSignedIn(long uid) {
        return logins.containsKey(uid);
    }

    public synchronized long readCursor(String conversationId, long uid) {
        return readCursors.getOrDefault(conversationId + "/" + uid, 0L);
    }

    private synchronized Map<String, Object> send(long uid, String conversationId, String content, int flag) {
        Conversation conversation = conversation(conversationId);
        if (conversation == null || !conversation.members.contains(String.valueOf(uid))) {
            return null;
        }
        long msgId = conversation.nextMsgId++;
        long time = (System.currentTimeMillis() / 1000 << 32) + msgId;
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", msgId);
        message.put("time", time);
        message.put("convId", conversation.id);
        message.put("convType", conversation.type);
        message.put("sender", String.valueOf(uid));
        message.put("content", content);
        message.put("flag", flag);
        conversation.messages.add(message);
        for (String member : conversation.members) {
            if (!member.equals(String.valueOf(uid))) {
                Map<String, Object> copy = new LinkedHashMap<>(message);
                copy.put("inboxId", nextInboxId++);
                copy.put("read", false);
                inboxes.computeIfAbsent(Long.parseLong(member), k -> new ArrayList<>()).add(copy);
            }
        }
        notifyAll();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("msgId", msgId);
        result.put("time", time);
        return result;
    }

    /** A member's history of the conversation: at most count of its messages before the id (0: the newest). */
    private synchronized List<Map<String, Object>> history(String conversationId, long uid, long before, int count) {
        Conversation conversation = conversation(conversationId);
        List<Map<String, Object>> messages = new ArrayList<>();
        if (conversation != null && conversation.members.contains(String.valueOf(uid))) {
            for (Map<String, Object> message : conversation.messages) {
                if (before <= 0 || ((Number) message.get("msgId")).longValue() < before) {
                    messages.add(message);
                }
            }
        }
        return new ArrayList<>(messages.subList(Math.max(0, messages.size() - count), messages.size()));
    }

    private synchronized List<Map<String, Object>> inboxAfter(long uid, long after, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        while (true) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> message : inboxes.getOrDefault(uid, new ArrayList<>())) {
                if ((Long) message.get("inboxId") > after) {
                    list.add(message);
                }
            }
            long left = end - System.currentTimeMillis();
            if (!list.isEmpty() || left <= 0) {
                return list;
            }
            wait(left);
        }
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, Object> body = new HashMap<>();
            byte[] bytes = read(exchange.getRequestBody());
            if (bytes.length > 0) {
                body = MAPPER.readValue(bytes, Map.class);
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            long uid = body.containsKey("uid") ? ((Number) body.get("uid")).longValue() : 0;
            Object answer;
            if (path.equals("/api/conversations/p2p")) {
                String from = String.valueOf(body.get("from_uri"));
                String to = String.valueOf(body.get("to_uri"));
                answer = conversationInfo(p2pConversation(from, to));
            } else if (path.startsWith("/api/conversations/")) {
                answer = conversationInfo(path.substring("/api/conversations/".length()));
            } else if (path.matches("/files/entity_groups/\\d+/session")) {
                answer = fileSession(Long.parseLong(path.split("/")[3]));
            } else if (path.equals("/userinfo/templates/update_time")) {
                answer = java.util.Collections.singletonMap("update_time", templatesUpdateTime);
            } else if (path.startsWith("/history/conversations/")) {
                answer = search(path.split("/")[3], query.get("keyword"));
            } else {
                answer = im(path, uid, body);
            }
            if (answer == null) {
                respond(exchange, 404, "{\"code\":\"IM/NOT_FOUND\",\"message\":\"There is no such conversation or call\"}");
            } else if (answer == MUTED) {
                respond(exchange, 403, "{\"code\":\"" + MUTED + "\",\"message\":\"You may not send messages in this conversation now\"}");
            } else if (answer instanceof Integer) {
                respond(exchange, (Integer) answer, "{\"code\":\"IM/REFUSED\",\"message\":\"You are not a member of this conversation\"}");
            } else {
                respond(exchange, 200, MAPPER.writeValueAsString(answer));
            }
        } catch (InterruptedException e) {
            respond(exchange, 503, "{}");
        } catch (RuntimeException e) {
            respond(exchange, 400, "{\"code\":\"IM/BAD_REQUEST\",\"message\":\"" + e + "\"}");
        }
    }

    private Object im(String path, long uid, Map<String, Object> body) throws InterruptedException {
        Map<String, Object> result = new LinkedHashMap<>();
        switch (path) {
            case "/login":
                synchronized (this) {
                    logins.put(uid, System.currentTimeMillis() / 1000);
                }
                result.put("serverTime", System.currentTimeMillis() / 1000);
                return result;
            case "/poll":
            case "/inbox":
                long after = ((Number) body.getOrDefault("after", 0)).longValue();
                result.put("messages", inboxAfter(uid, after, "/poll".equals(path) ? 500 : 0));
                return result;
            case "/send": {
                synchronized (this) {
                    Conversation conversation = conversations.get((String) body.get("convId"));
                    if (conversation != null && conversation.muted.contains(String.valueOf(uid))) {
                        return MUTED;
                    }
                }
                Map<String, Object> sent = send(uid, (String) body.get("convId"), (String) body.get("content"),
                        ((Number) body.getOrDefault("flag", 0)).intValue());
                return sent == null ? (Object) 403 : sent;
            }
            case "/ack":
            case "/read":
                synchronized (this) {
                    readCursors.put(body.get("convId") + "/" + uid, ((Number) body.get("msgId")).longValue());
                }
                return result;
            case "/cursors": {
                List<Map<String, Object>> cursors = new ArrayList<>();
                synchronized (this) {
                    for (Map<String, Object> partner : (List<Map<String, Object>>) body.get("partners")) {
                        Long cursor = readCursors.get(partner.get("convId") + "/" + partner.get("partner"));
                        if (cursor != null) {
                            Map<String, Object> item = new LinkedHashMap<>();
                            item.put("convId", partner.get("convId"));
                            item.put("msgId", cursor);
                            cursors.add(item);
                        }
                    }
                }
                result.put("cursors", cursors);
                return result;
            }
            case "/logins": {
                List<Map<String, Object>> list = new ArrayList<>();
                synchronized (this) {
                    if (logins.containsKey(uid)) {
                        Map<String, Object> login = new LinkedHashMap<>();
                        login.put("platform", 1);
                        login.put("pointId", 1);
                        login.put("device", "Android");
                        login.put("network", "wifi");
                        login.put("address", "127.0.0.1");
                        login.put("time", logins.get(uid));
                        list.add(login);
                    }
                }
                result.put("logins", list);
                return result;
            }
            case "/history":
                result.put("messages", history((String) body.get("convId"), uid,
                        ((Number) body.getOrDefault("before", 0)).longValue(), ((Number) body.getOrDefault("count", 20)).intValue()));
                return result;
            case "/burn":
            case "/online":
            case "/nodisturb/get":
            case "/nodisturb/set":
                return result;
            default:
                return null;
        }
    }

    private synchronized Map<String, Object> conversationInfo(String id) {
        Conversation conversation = conversation(id);
        if (conversation == null) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("gid", entityGroup(conversation));
        info.put("conv_id", conversation.id);
        info.put("conv_type", conversation.type);
        info.put("members", conversation.members);
        return info;
    }

    private long entityGroup(Conversation conversation) {
        return conversation.type == 1 ? groups.conversationGroup(conversation.id) : conversation.entityGroup;
    }

    /** The session and folder in which the content service keeps the files of that entity group; null for none. */
    private synchronized Map<String, Object> fileSession(long gid) {
        for (Conversation conversation : conversations.values()) {
            if (entityGroup(conversation) == gid) {
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("session", fileSessions.computeIfAbsent(gid, k -> java.util.UUID.randomUUID().toString()));
                session.put("path", "/" + gid);
                return session;
            }
        }
        return null;
    }

    private synchronized Map<String, Object> search(String conversationId, String keyword) {
        Conversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            return null;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> message : conversation.messages) {
            String content = (String) message.get("content");
            if (keyword != null && content.contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("msg_id", String.valueOf(message.get("msgId")));
                item.put("sender", message.get("sender"));
                item.put("content", content);
                found.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", found);
        result.put("total", found.size());
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
