// Stand-in for the IM group server (the IM component's service setting GROUP_URL), which can't be had: a small HTTP
// server on 127.0.0.1 that keeps groups' invitations and roles. It hands out the token that the group SDK asks for
// (/token), gives and changes a group's invitation (/groups/GID/invitation: its text, pictures, videos, who may join
// through it and for how many days) and takes its acceptance (…/actions/accept: the user joins the group; refused once
// the invitation has ended), lists a group's roles (/groups/GID/roles, with ?version=V only when the roles changed since V) and the role
// templates by pages (/role_templates?$offset=&$limit=[&tag_id=]). It keeps groups too: one is created (POST /groups,
// its creator the user that the start or a test says is signed in, as the server learns no user from the requests,
// its owner), read (/groups/GID), found by name or number (/groups?keyword=[&tag=]), recommended to the user when the
// user is not a member (/recom/groups), listed as interest groups where it is given an interest (/groups/interest),
// listed for a member (/entities/URI/groups[/GID]);
// its avatar uploaded (a content-service upload token, /groups/GID/upload_token/avatar, then
// /groups/GID/avatar_uploadOk?name=, which gives the group its avatar's path and a new avatar version),
// its notices kept (/groups/GID/notices: the newest first; a member posts one),
// its settings changed (PATCH /groups/GID, by a member), its owner handed to a member (PUT /groups/GID/owner, by
// the owner), its members are listed (/groups/GID/members[/URI]), invited (POST /groups/GID/invitees: a user who is a member
// already is not added) and a member quits (DELETE /entities/URI/groups/GID; the owner may not). It keeps a group's
// named settings, too (the IM setting IM_GROUP_CONFIG_URL: /api/groups/GID/configure/NAME, read, changed, deleted),
// and tells the IM server the group and the members of a group's conversation.
// A user whom a member invited answers the invitation (PATCH /groups/GID/requests/URI, agree 1: the user joins; 0:
// the invitation is dropped; one that was not made: 404).
package nd.sdp.android.im.contact.group.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.coresdk.stub.ImServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class GroupServer implements ImServer.Groups {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final HttpServer server;
    private final Map<String, Map<String, Object>> invitations = new HashMap<>();
    /** The users invited to a group who have not answered. */
    private final Map<Long, List<String>> pending = new HashMap<>();
    private final Map<String, Integer> accepted = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> roles = new HashMap<>();
    private final Map<String, Long> roleVersions = new HashMap<>();
    private final List<Map<String, Object>> templates = new ArrayList<>();
    private final Map<Long, Map<String, Object>> groups = new LinkedHashMap<>();
    private final Map<Long, List<String>> members = new HashMap<>();
    private final Map<String, String> notes = new HashMap<>();
    private final Map<String, Map<String, Object>> configs = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> notices = new HashMap<>();
    private final Map<Long, String> interests = new LinkedHashMap<>();
    /** A server gives no two groups one gid, so the numbers run on across the servers of one process. */
    private static final AtomicLong NEXT_GID = new AtomicLong(1001);
    /** The roles' versions are one count of the server's (the group SDK keeps one version for all groups). */
    private static final AtomicLong ROLE_VERSION = new AtomicLong();
    private String user = "0";

    public GroupServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A group whose invitation has this text and policy and lasts this many days from now. */
    public synchronized void addGroup(String gid, String text, String policy, int days) {
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("text", text);
        invitation.put("img_list", new ArrayList<>());
        invitation.put("video_list", new ArrayList<>());
        invitation.put("policy", policy);
        invitation.put("days", days);
        invitation.put("url", baseUrl() + "/invitation.html?gid=" + gid);
        invitation.put("default_img", "");
        stamp(invitation, System.currentTimeMillis());
        invitations.put(gid, invitation);
        roles.putIfAbsent(gid, new ArrayList<>());
        roleVersions.putIfAbsent(gid, 0L);
    }

    /** Gives the group a role with those permissions, in place of its role of that id; its roles' version goes up. */
    public synchronized void addRole(String gid, int roleId, String name, String... perms) {
        Map<String, Object> role = new LinkedHashMap<>();
        role.put("role_id", roleId);
        role.put("role_name", name);
        role.put("perm_list", java.util.Arrays.asList(perms));
        roles.get(gid).removeIf(kept -> kept.get("role_id").equals(roleId));
        roles.get(gid).add(role);
        roleVersions.put(gid, ROLE_VERSION.incrementAndGet());
    }

    public synchronized void addTemplate(long id, String name, int tag) {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("id", id);
        template.put("name", name);
        template.put("tag_id", tag);
        templates.add(template);
    }

    /** A group that the creator (a uid) made with these members (uids), as one made through POST /groups; its gid. */
    public synchronized long createGroup(String creator, String name, String introduction, Object tag, Object msgPolicy,
                                         Object requestPolicy, List<Object> memberUris) {
        long gid = NEXT_GID.getAndIncrement();
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("gid", gid);
        group.put("convid", "group-conv-" + gid);
        group.put("gno", String.valueOf(gid));
        group.put("creatorid", creator);
        group.put("ctime", time(System.currentTimeMillis()));
        group.put("gname", name);
        group.put("introduction", introduction);
        group.put("tag", tag);
        group.put("msg_policy", msgPolicy);
        group.put("request_policy", requestPolicy);
        group.put("invite_policy", 0);
        List<String> uris = new ArrayList<>();
        uris.add(creator);
        for (Object uri : memberUris) {
            if (!uris.contains(String.valueOf(uri))) {
                uris.add(String.valueOf(uri));
            }
        }
        groups.put(gid, group);
        members.put(gid, uris);
        List<Map<String, Object>> standard = new ArrayList<>();
        String managing = "REMOVE_MEMBER,MODIFY_MEMBER_NICKNAME";
        String[][] named = {{"1", "Owner", managing}, {"2", "Administrator", managing}, {"3", "Member", null}};
        for (String[] role : named) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("role_id", Integer.parseInt(role[0]));
            info.put("role_name", role[1]);
            info.put("perm_list", role[2] == null ? new ArrayList<>() : java.util.Arrays.asList(role[2].split(",")));
            standard.add(info);
        }
        roles.put(String.valueOf(gid), standard);
        roleVersions.put(String.valueOf(gid), ROLE_VERSION.incrementAndGet());
        return gid;
    }

    @Override
    public synchronized List<String> conversationMembers(String convid) {
        long gid = conversationGroup(convid);
        return gid == 0 ? null : new ArrayList<>(members.get(gid));
    }

    @Override
    public synchronized long conversationGroup(String convid) {
        for (Map.Entry<Long, Map<String, Object>> group : groups.entrySet()) {
            if (convid.equals(group.getValue().get("convid"))) {
                return group.getKey();
            }
        }
        return 0;
    }

    /** A member invited the user (a uid) to the group; the user has not answered yet. */
    public synchronized void invite(long gid, String uri) {
        pending.computeIfAbsent(gid, k -> new ArrayList<>()).add(uri);
    }

    /** Whether the user (a uid) is a member of the group. */
    public synchronized boolean isMember(long gid, String uri) {
        return members.containsKey(gid) && members.get(gid).contains(uri);
    }

    /** Lists the group among the interest groups, under that interest (its id is the gid). */
    public synchronized void addInterest(long gid, String name) {
        interests.put(gid, name);
    }

    /** The user that the requests come from. */
    public synchronized void setUser(long uid) {
        user = String.valueOf(uid);
    }

    /** How many times the group's invitation was accepted. */
    public synchronized int acceptances(String gid) {
        return accepted.getOrDefault(gid, 0);
    }

    /** The invitation was changed at that time: it ends its days later. */
    private static void stamp(Map<String, Object> invitation, long now) {
        invitation.put("update_time", time(now));
        invitation.put("end_time", time(now + ((Number) invitation.get("days")).intValue() * DAY));
    }

    private static String time(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    @SuppressWarnings("unchecked")
    private synchronized Object answer(String method, String path, Map<String, String> query, Map<String, Object> body)
            throws Exception {
        String[] parts = path.split("/");
        if (path.equals("/token")) {
            return java.util.Collections.singletonMap("token", UUID.randomUUID().toString());
        }
        if (path.equals("/role_templates")) {
            int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("$limit", "20"));
            List<Map<String, Object>> page = new ArrayList<>();
            int skipped = 0;
            for (Map<String, Object> template : templates) {
                if (query.containsKey("tag_id") && !query.get("tag_id").equals(String.valueOf(template.get("tag_id")))) {
                    continue;
                }
                if (skipped++ >= offset && page.size() < limit) {
                    page.add(template);
                }
            }
            return java.util.Collections.singletonMap("items", page);
        }
        if (parts.length == 6 && parts[1].equals("api") && parts[2].equals("groups") && parts[4].equals("configure")) {
            String key = parts[3] + "/" + parts[5];
            if (method.equals("PATCH") || method.equals("PUT") || "PATCH".equals(query.get("$method"))) {
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("name", parts[5]);
                config.put("value", body.get("value"));
                configs.put(key, config);
            } else if (method.equals("DELETE")) {
                return configs.remove(key) == null ? new Refusal(404, "GROUP/NOT_FOUND", "The group has no setting " + parts[5]) : new LinkedHashMap<>();
            }
            return configs.containsKey(key) ? configs.get(key) : new Refusal(404, "GROUP/NOT_FOUND", "The group has no setting " + parts[5]);
        }
        Object group = groupAnswer(method, parts, query, body);
        if (group != null) {
            return group;
        }
        if (parts.length < 4 || !parts[1].equals("groups") || !roles.containsKey(parts[2])) {
            return null;
        }
        String gid = parts[2];
        Map<String, Object> invitation = invitations.get(gid);
        if (parts[3].equals("roles")) {
            long version = roleVersions.get(gid);
            Map<String, Object> result = new LinkedHashMap<>();
            boolean changed = !query.containsKey("version") || Long.parseLong(query.get("version")) < version;
            result.put("items", changed ? roles.get(gid) : new ArrayList<>());
            result.put("version", version);
            result.put("is_default", 0);
            return result;
        }
        if (!parts[3].equals("invitation") || invitation == null) {
            return null;
        }
        if (path.endsWith("/actions/accept") && method.equals("POST")) {
            long end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                    .parse((String) invitation.get("end_time")).getTime();
            if (end < System.currentTimeMillis()) {
                return new Refusal(403, "GROUP/INVITATION_EXPIRED", "The invitation to this group has ended");
            }
            accepted.put(gid, acceptances(gid) + 1);
            List<String> in = members.get(Long.parseLong(gid));
            if (in != null && !in.contains(user)) {
                in.add(user);
            }
            return new LinkedHashMap<>();
        }
        if (method.equals("PATCH") || "PATCH".equals(query.get("$method"))) {
            for (String key : new String[]{"text", "img_list", "video_list", "policy", "days"}) {
                if (body.get(key) != null) {
                    invitation.put(key, body.get(key));
                }
            }
            stamp(invitation, System.currentTimeMillis());
        }
        return invitation;
    }

    @SuppressWarnings("unchecked")
    private Object groupAnswer(String method, String[] parts, Map<String, String> query, Map<String, Object> body) {
        if (parts.length == 2 && parts[1].equals("groups") && method.equals("POST")) {
            return detail(createGroup(user, String.valueOf(body.get("gname")), (String) body.get("introduction"),
                    body.getOrDefault("tag", 0), body.getOrDefault("msg_policy", 0), body.getOrDefault("request_policy", 0),
                    (List<Object>) body.getOrDefault("members", new ArrayList<>())));
        }
        if (parts.length == 2 && parts[1].equals("groups") && query.containsKey("keyword")) {
            List<Map<String, Object>> found = new ArrayList<>();
            String keyword = query.get("keyword").toLowerCase(Locale.ROOT);
            for (long gid : groups.keySet()) {
                Map<String, Object> group = groups.get(gid);
                boolean named = String.valueOf(group.get("gname")).toLowerCase(Locale.ROOT).contains(keyword)
                        || keyword.equals(group.get("gno"));
                if (named && (!query.containsKey("tag") || query.get("tag").equals(String.valueOf(group.get("tag"))))) {
                    found.add(detail(gid));
                }
            }
            return page(found, query);
        }
        if (parts.length == 3 && parts[1].equals("recom") && parts[2].equals("groups")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (long gid : groups.keySet()) {
                if (!members.get(gid).contains(user)) {
                    found.add(detail(gid));
                }
            }
            return page(found, query);
        }
        if (parts.length == 3 && parts[1].equals("groups") && parts[2].equals("interest")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map.Entry<Long, String> interest : interests.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("interest_id", interest.getKey());
                item.put("name", interest.getValue());
                item.put("group", detail(interest.getKey()));
                found.add(item);
            }
            return page(found, query);
        }
        if (parts.length >= 4 && parts[1].equals("entities") && parts[3].equals("groups")) {
            String uri = parts[2];
            if (parts.length == 5) {
                long gid = Long.parseLong(parts[4]);
                if (!members.containsKey(gid) || !members.get(gid).contains(uri)) {
                    return new Refusal(404, "GROUP/NOT_FOUND", uri + " is not a member of this group");
                }
                if (method.equals("DELETE")) {
                    if (uri.equals(groups.get(gid).get("creatorid"))) {
                        return new Refusal(409, "GROUP/OWNER_CANNOT_QUIT", "The group's owner may not leave it");
                    }
                    members.get(gid).remove(uri);
                    return new LinkedHashMap<>();
                }
                return node(gid, uri);
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (long gid : groups.keySet()) {
                if (members.get(gid).contains(uri)) {
                    items.add(node(gid, uri));
                }
            }
            return page(items, query);
        }
        if (parts.length < 3 || !parts[1].equals("groups") || !parts[2].matches("\\d+")
                || !groups.containsKey(Long.parseLong(parts[2]))) {
            return null;
        }
        long gid = Long.parseLong(parts[2]);
        if (parts.length == 3) {
            if (method.equals("PATCH") || "PATCH".equals(query.get("$method"))) {
                if (!members.get(gid).contains(user)) {
                    return new Refusal(403, "GROUP/FORBIDDEN", "Only the group's members may change it");
                }
                for (Map.Entry<String, Object> field : body.entrySet()) {
                    Object value = field.getValue();
                    // the group's policies and tag are numbers, whatever form the request gives them
                    boolean number = field.getKey().endsWith("_policy") || field.getKey().equals("tag");
                    groups.get(gid).put(field.getKey(), number ? Integer.valueOf(String.valueOf(value)) : value);
                }
            }
            return detail(gid);
        }
        if (parts.length == 4 && parts[3].equals("owner") && method.equals("PUT")) {
            String uri = String.valueOf(body.get("uri"));
            if (!user.equals(groups.get(gid).get("creatorid")) || !members.get(gid).contains(uri)) {
                return new Refusal(403, "GROUP/FORBIDDEN", "Only the group's owner may hand it on, to one of its members");
            }
            groups.get(gid).put("creatorid", uri);
            return new LinkedHashMap<>();
        }
        if (parts.length == 4 && parts[3].equals("group_code")) {
            return java.util.Collections.singletonMap("content", groups.get(gid).get("gno"));
        }
        if (parts.length == 5 && parts[3].equals("members") && method.equals("DELETE")) {
            // the owner removes a member (the owner is not removed)
            if (!user.equals(groups.get(gid).get("creatorid")) || parts[4].equals(user)
                    || !members.get(gid).remove(parts[4])) {
                return new Refusal(403, "GROUP/FORBIDDEN", "Only the group's owner may remove its other members");
            }
            return new LinkedHashMap<>();
        }
        if (parts.length == 6 && parts[3].equals("members") && parts[5].equals("batch_update")) {
            for (Map<String, Object> item : (List<Map<String, Object>>) body.getOrDefault("items", new ArrayList<>())) {
                String uri = String.valueOf(item.get("uri"));
                if (!members.get(gid).contains(uri)) {
                    return new Refusal(404, "GROUP/NOT_FOUND", uri + " is not a member of this group");
                }
                notes.put(gid + "/" + uri, String.valueOf(item.get("note")));
            }
            return new LinkedHashMap<>();
        }
        if (parts[3].equals("members")) {
            List<String> uris = members.get(gid);
            if (parts.length == 5) {
                return uris.contains(parts[4]) ? member(gid, parts[4]) : new Refusal(404, "GROUP/NOT_FOUND", parts[4] + " is not a member of this group");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (String uri : uris) {
                items.add(member(gid, uri));
            }
            int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("$limit", "500"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size())));
            page.put("count", items.size());
            return page;
        }
        if (parts.length == 5 && parts[3].equals("upload_token") && parts[4].equals("avatar")) {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", UUID.randomUUID().toString());
            token.put("policy", "");
            token.put("path", "/im_group_file/avatar/" + gid + ".jpg");
            return token;
        }
        if (parts[3].equals("avatar_uploadOk") && query.containsKey("name")) {
            Map<String, Object> group = groups.get(gid);
            group.put("avatar_path", "/im_group_file/avatar/" + gid + ".jpg");
            group.put("avatar_version", ((Number) group.getOrDefault("avatar_version", 0)).longValue() + 1);
            return new LinkedHashMap<>();
        }
        if (parts.length == 4 && parts[3].equals("notices")) {
            List<Map<String, Object>> kept = notices.computeIfAbsent(gid, k -> new ArrayList<>());
            if (method.equals("POST")) {
                if (!members.get(gid).contains(user)) {
                    return new Refusal(403, "GROUP/FORBIDDEN", "Only the group's members may post its notices");
                }
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("id", (long) kept.size() + 1);
                notice.put("gid", gid);
                notice.put("notice", body.get("notice"));
                notice.put("uri", user);
                notice.put("created_at", time(System.currentTimeMillis()));
                kept.add(0, notice);
                return notice;
            }
            int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(query.getOrDefault("$limit", "20"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", kept.subList(Math.min(offset, kept.size()), Math.min(offset + limit, kept.size())));
            page.put("count", kept.size());
            return page;
        }
        if (parts.length == 5 && parts[3].equals("requests") && method.equals("PATCH")) {
            if (!pending.getOrDefault(gid, new ArrayList<>()).remove(parts[4])) {
                return new Refusal(404, "GROUP/NOT_FOUND", parts[4] + " was not invited to this group");
            }
            if (Integer.parseInt(String.valueOf(body.get("agree"))) == 1 && !members.get(gid).contains(parts[4])) {
                members.get(gid).add(parts[4]);
            }
            return new LinkedHashMap<>();
        }
        if (parts[3].equals("invitees") && method.equals("POST")) {
            List<String> added = new ArrayList<>();
            List<String> refused = new ArrayList<>();
            for (Object uri : (List<Object>) body.getOrDefault("uris", new ArrayList<>())) {
                if (members.get(gid).contains(String.valueOf(uri))) {
                    refused.add(String.valueOf(uri));
                } else {
                    members.get(gid).add(String.valueOf(uri));
                    added.add(String.valueOf(uri));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("added_uids", added);
            result.put("unconfirmed", new ArrayList<>());
            result.put("unaccepted_uids", refused);
            return result;
        }
        return null;
    }

    /** The items of the page that the query's $offset and $limit ask for. */
    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> query) {
        int offset = Math.max(0, Integer.parseInt(query.getOrDefault("$offset", "0")));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "100"));
        return java.util.Collections.singletonMap("items",
                items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size())));
    }

    private Map<String, Object> detail(long gid) {
        Map<String, Object> detail = new LinkedHashMap<>(groups.get(gid));
        detail.put("member_num", members.get(gid).size());
        return detail;
    }

    /** The group as one of a member's groups: with the member's role (1 the owner, 3 a member). */
    private Map<String, Object> node(long gid, String uri) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("group_info", detail(gid));
        node.put("member_role_id", member(gid, uri).get("role_id"));
        node.put("member_grade", 0);
        node.put("msg_config", 0);
        return node;
    }

    private Map<String, Object> member(long gid, String uri) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("gid", gid);
        member.put("uri", uri);
        member.put("role_id", uri.equals(groups.get(gid).get("creatorid")) ? 1 : 3);
        member.put("note", notes.getOrDefault(gid + "/" + uri, ""));
        return member;
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, Object> body = new HashMap<>();
            byte[] bytes = read(exchange.getRequestBody());
            if (bytes.length > 0) {
                body = MAPPER.readValue(bytes, Map.class);
            }
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            Object answer = answer(override != null ? override : method, exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()), body);
            if (answer == null) {
                respond(exchange, 404, "{\"code\":\"GROUP/NOT_FOUND\",\"message\":\"There is no such group\"}");
            } else if (answer instanceof Refusal) {
                Map<String, Object> refusal = new LinkedHashMap<>();
                refusal.put("code", ((Refusal) answer).code);
                refusal.put("message", ((Refusal) answer).getMessage());
                respond(exchange, ((Refusal) answer).status, MAPPER.writeValueAsString(refusal));
            } else {
                respond(exchange, 200, MAPPER.writeValueAsString(answer));
            }
        } catch (Exception e) {
            respond(exchange, 400, "{\"code\":\"GROUP/BAD_REQUEST\",\"message\":\"" + e + "\"}");
        }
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

    /** A refusal: its status, code and the message that the pages show. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
