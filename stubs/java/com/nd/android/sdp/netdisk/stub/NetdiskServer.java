// Stand-in for the network-disk service, which can't be had: a small HTTP server on 127.0.0.1 that keeps, in memory,
// the folders and files of each space and answers the calls of the netdisk SDK (NetDiskHttpCom, NetDiskHistoryHttpCom,
// the token requests): a user's root (a space per biz_id, with its tenant id and content-service path), the list of a
// folder (ordered, paged) or of a kind of file, a folder or file by id, creating folders and files (a file names the
// content-service entry that holds its bytes), renaming, moving and removing (a folder with what it holds), searching by
// name, share links and the tokens of the content service. The network disk's spaces are /tenants/{tenant id}, the
// group history files' /user/{uid}. What is made or changed is stamped with the current clock.
package com.nd.android.sdp.netdisk.stub;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetdiskServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern SPACE = Pattern.compile("/(tenants|user)/([^/]+)/files(/.*)?");
    private static final long QUOTA = 10L * 1024 * 1024 * 1024;

    private final HttpServer server;
    /** Tenant ids by biz_id. */
    private final Map<String, Long> tenants = new HashMap<>();
    /** The entries of each space ("tenants/ID" or "user/UID") by id; a space's root folder is id 0. */
    private final Map<String, Map<Long, Map<String, Object>>> spaces = new HashMap<>();
    private long nextTenant = 42012;
    private long nextId = 1;
    private long nextShare = 1;
    /** The time of the last stamp: the current clock, a millisecond on at least. */
    private long clock;

    public NetdiskServer() throws IOException {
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

    /** The entry of that name in a folder of the user's disk (0 the root), or null. */
    public synchronized Map<String, Object> find(String bizId, long parentId, String name) {
        for (Map<String, Object> e : space("tenants/" + tenant(bizId)).values()) {
            if (name.equals(e.get("name")) && Long.valueOf(parentId).equals(e.get("parent_id"))) {
                return new LinkedHashMap<>(e);
            }
        }
        return null;
    }

    /** Adds a folder or file to a folder of the user's disk, as if the user had made it; returns its id. */
    public synchronized long add(String bizId, long parentId, String name, String dentryId, long size) {
        Map<String, Object> sent = new HashMap<>();
        sent.put("parent_id", parentId);
        sent.put("name", name);
        if (dentryId != null) {
            sent.put("dentry_id", dentryId);
        }
        Map<String, Object> e = create(space("tenants/" + tenant(bizId)), sent);
        e.put("size", size);
        return (Long) e.get("id");
    }

    private long tenant(String bizId) {
        Long t = tenants.get(bizId);
        if (t == null) {
            t = nextTenant++;
            tenants.put(bizId, t);
        }
        return t;
    }

    private Map<Long, Map<String, Object>> space(String key) {
        Map<Long, Map<String, Object>> s = spaces.get(key);
        if (s == null) {
            s = new LinkedHashMap<>();
            spaces.put(key, s);
        }
        return s;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        query(exchange.getRequestURI().getRawQuery()), body);
            }
        } catch (Failure f) {
            status = f.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", f.code);
            error.put("message", f.getMessage());
            answer = error;
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    private Object answer(String method, String path, Map<String, String> q, byte[] body) throws IOException {
        Map<String, Object> sent = body.length == 0 ? new HashMap<>() : MAPPER.readValue(body, Map.class);
        if (path.endsWith("/roots") && "GET".equals(method)) {
            String bizId = q.containsKey("biz_id") ? q.get("biz_id") : "";
            long tenant = tenant(bizId);
            Map<Long, Map<String, Object>> s = space("tenants/" + tenant);
            Map<String, Object> root = new LinkedHashMap<>();
            long used = 0;
            int dirs = 0;
            int files = 0;
            for (Map<String, Object> e : s.values()) {
                if ((Integer) e.get("is_dir") == 1) {
                    dirs++;
                } else {
                    files++;
                    used += ((Number) e.get("size")).longValue();
                }
            }
            root.put("tenant_id", tenant);
            root.put("total", QUOTA);
            root.put("used", used);
            root.put("dir_num", dirs);
            root.put("file_num", files);
            root.put("cs_path", "/netdisk/" + tenant);
            return root;
        }
        if (path.endsWith("/shares") && "POST".equals(method)) {
            Map<String, Object> share = new LinkedHashMap<>();
            long id = nextShare++;
            String key = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            share.put("share_id", id);
            share.put("link", baseUrl() + "/s/" + key);
            share.put("share_key", key);
            share.put("pwd", Integer.valueOf(1).equals(sent.get("is_anonymous")) ? "" : key.substring(0, 4));
            share.put("period", sent.get("period"));
            share.put("create_time", time(tick()));
            return share;
        }
        Matcher m = SPACE.matcher(path);
        if (!m.matches()) {
            throw new Failure(404, "DISK/NOT_FOUND", "no such call " + path);
        }
        Map<Long, Map<String, Object>> s = space(m.group(1) + "/" + m.group(2));
        String rest = m.group(3) == null ? "" : m.group(3);
        if (rest.isEmpty() && "GET".equals(method)) {
            return list(s, q);
        }
        if (rest.isEmpty() && "POST".equals(method)) {
            return create(s, sent);
        }
        if (rest.equals("/actions/move")) {
            return move(s, ((Number) sent.get("target_id")).longValue(), ((Number) sent.get("source_id")).longValue(),
                    (List<Number>) sent.get("item_ids"));
        }
        if (rest.equals("/actions/remove")) {
            return remove(s, ((Number) sent.get("source_id")).longValue(), (List<Number>) sent.get("item_ids"));
        }
        if (rest.equals("/actions/search")) {
            return search(s, q);
        }
        if (rest.equals("/actions/authorize")) {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", UUID.randomUUID().toString());
            token.put("policy", String.valueOf(sent.get("type")));
            return token;
        }
        if (rest.matches("/\\d+")) {
            Map<String, Object> e = entry(s, Long.parseLong(rest.substring(1)));
            if ("PATCH".equals(method)) {
                String name = (String) sent.get("name");
                checkName(s, (Long) e.get("parent_id"), name, (Long) e.get("id"));
                e.put("name", name);
                e.put("update_time", time(tick()));
            }
            return e;
        }
        throw new Failure(404, "DISK/NOT_FOUND", "no such call " + path);
    }

    private Map<String, Object> entry(Map<Long, Map<String, Object>> s, long id) {
        Map<String, Object> e = s.get(id);
        if (e == null) {
            throw new Failure(404, "DISK/DENTRY_NOT_FOUND", "The file or folder is not there any more (it may have been removed)");
        }
        return e;
    }

    private void checkFolder(Map<Long, Map<String, Object>> s, long id) {
        if (id != 0 && (Integer) entry(s, id).get("is_dir") != 1) {
            throw new Failure(400, "DISK/DENTRY_TYPE_NOT_CORRECT", "Files can only go into a folder");
        }
    }

    private void checkName(Map<Long, Map<String, Object>> s, long parentId, String name, long self) {
        if (name == null || name.trim().isEmpty()) {
            throw new Failure(400, "DISK/INVALID_ARGUMENT", "Give the file or folder a name");
        }
        for (Map<String, Object> e : s.values()) {
            if (name.equals(e.get("name")) && Long.valueOf(parentId).equals(e.get("parent_id")) && !e.get("id").equals(self)) {
                throw new Failure(409, "DISK/DENTRY_EXIST", "There is already a file or folder named " + name + " here");
            }
        }
    }

    private Map<String, Object> create(Map<Long, Map<String, Object>> s, Map<String, Object> sent) {
        long parentId = ((Number) sent.get("parent_id")).longValue();
        checkFolder(s, parentId);
        String name = (String) sent.get("name");
        checkName(s, parentId, name, -1);
        Map<String, Object> e = new LinkedHashMap<>();
        long id = nextId++;
        String now = time(tick());
        String dentryId = (String) sent.get("dentry_id");
        int dot = name.lastIndexOf('.');
        String ext = dentryId == null || dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        e.put("id", id);
        e.put("dentry_id", dentryId);
        e.put("parent_id", parentId);
        e.put("path", path(s, parentId) + "/" + name);
        e.put("is_dir", dentryId == null ? 1 : 0);
        e.put("is_top", 0);
        e.put("name", name);
        e.put("create_time", now);
        e.put("update_time", now);
        e.put("md5", sent.get("md5"));
        e.put("size", 0L);
        e.put("ext", ext);
        e.put("file_type", dentryId == null ? "" : kind(ext));
        e.put("secret", sent.containsKey("secret") ? sent.get("secret") : 0);
        s.put(id, e);
        return e;
    }

    private String path(Map<Long, Map<String, Object>> s, long id) {
        return id == 0 ? "" : (String) entry(s, id).get("path");
    }

    private static String kind(String ext) {
        switch (ext) {
            case "mp3": case "wav": case "aac": case "amr": case "m4a":
                return "MUSIC";
            case "mp4": case "avi": case "mov": case "3gp": case "mkv":
                return "VIDEO";
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return "PICTURE";
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return "DOCUMENT";
            default:
                return "OTHER";
        }
    }

    private Map<String, Object> list(Map<Long, Map<String, Object>> s, Map<String, String> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : s.values()) {
            if (q.containsKey("parent_id") ? String.valueOf(e.get("parent_id")).equals(q.get("parent_id"))
                    : q.containsKey("file_type") && q.get("file_type").equals(e.get("file_type"))) {
                found.add(e);
            }
        }
        String order = q.containsKey("$order") ? q.get("$order") : "update_time";
        Comparator<Map<String, Object>> by = Comparator.comparing(e -> String.valueOf(e.get(order)));
        found.sort("desc".equals(q.get("$sort")) ? by.reversed() : by);
        int offset = q.containsKey("$offset") ? Integer.parseInt(q.get("$offset")) : 0;
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 200;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", found.size());
        page.put("items", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
        return page;
    }

    private Map<String, Object> search(Map<Long, Map<String, Object>> s, Map<String, String> q) {
        String keyword = q.containsKey("keyword") ? q.get("keyword").toLowerCase(Locale.ROOT) : "";
        String before = q.get("update_time");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> e : s.values()) {
            if (((String) e.get("name")).toLowerCase(Locale.ROOT).contains(keyword)
                    && (before == null || before.isEmpty() || ((String) e.get("update_time")).compareTo(before) < 0)) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparing((Map<String, Object> e) -> (String) e.get("update_time")).reversed());
        int limit = q.containsKey("$limit") ? Integer.parseInt(q.get("$limit")) : 20;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", found.subList(0, Math.min(limit, found.size())));
        return page;
    }

    private Map<String, Object> move(Map<Long, Map<String, Object>> s, long target, long source, List<Number> ids) {
        checkFolder(s, target);
        List<Long> failed = new ArrayList<>();
        for (Number n : ids) {
            long id = n.longValue();
            Map<String, Object> e = s.get(id);
            if (e == null || !Long.valueOf(source).equals(e.get("parent_id")) || within(s, target, id)) {
                failed.add(id);
                continue;
            }
            e.put("parent_id", target);
            e.put("path", path(s, target) + "/" + e.get("name"));
            e.put("update_time", time(tick()));
        }
        return failIds(failed);
    }

    /** Whether folder lies within (or is) the entry id. */
    private boolean within(Map<Long, Map<String, Object>> s, long folder, long id) {
        for (long at = folder; at != 0; at = (Long) s.get(at).get("parent_id")) {
            if (at == id) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> remove(Map<Long, Map<String, Object>> s, long source, List<Number> ids) {
        List<Long> failed = new ArrayList<>();
        for (Number n : ids) {
            long id = n.longValue();
            Map<String, Object> e = s.get(id);
            if (e == null || !Long.valueOf(source).equals(e.get("parent_id"))) {
                failed.add(id);
                continue;
            }
            List<Long> gone = new ArrayList<>();
            for (Long other : s.keySet()) {
                if (within(s, other, id)) {
                    gone.add(other);
                }
            }
            for (Long other : gone) {
                s.remove(other);
            }
        }
        return failIds(failed);
    }

    private static Map<String, Object> failIds(List<Long> failed) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("fail_ids", failed);
        return result;
    }

    private long tick() {
        // the wall clock: under Robolectric, System.currentTimeMillis() in this code is the sandbox's clock (from 0)
        return clock = Math.max(clock + 1, new Date().getTime());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    private static final class Failure extends RuntimeException {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
