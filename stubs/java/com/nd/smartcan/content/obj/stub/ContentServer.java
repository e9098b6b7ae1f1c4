// Stand-in for the content service's upload server, which can't be had: a small HTTP server on 127.0.0.1 that keeps
// the contents it is sent (by their MD5) and the entries (dentries) that hold them. A request carries a session or a
// token, else it is refused. It takes a file in one form (/upload), answers a request for an upload token (/upload
// with tokenParams: the entry's path, inode and id, the storage's address, and the entry itself when the content is
// already held), puts held content under a new path (/dentries/actions/quick), takes the bytes of an upload past the
// service (/storage) and makes their entry once it is told of them (/dentries/actions/valid). Content whose bytes
// don't match the MD5 given is refused. An entry's content is downloaded by its id (/download?dentryId=, the address
// of CsManager.getDownCsUrlByRangeDen), at its one size.
package com.nd.smartcan.content.obj.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> dentries = new ConcurrentHashMap<>();
    private final Map<String, byte[]> stored = new ConcurrentHashMap<>();
    /** The path of each entry whose upload token was given, by the entry's id. */
    private final Map<String, String> pending = new ConcurrentHashMap<>();
    private int bytesReceived;

    public ContentServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The content service's address (the "cs_url" setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bytes of the entry at that path, or null. */
    public byte[] contentAt(String path) {
        for (Map<String, Object> dentry : dentries.values()) {
            if (path.equals(dentry.get("path"))) {
                return contents.get(dentry.get("md5"));
            }
        }
        return null;
    }

    /** Holds the file at the path, as an upload would, and gives its entry's id. */
    public String hold(byte[] file, String path) {
        return (String) put(file, null, path, "0").get("dentry_id");
    }

    /** How many bytes of files the server has been sent. */
    public synchronized int bytesReceived() {
        return bytesReceived;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        if (exchange.getRequestURI().getPath().equals("/download")) {
            Map<String, Object> dentry = dentries.get(String.valueOf(query.get("dentryId")));
            byte[] file = dentry == null ? new byte[0] : contents.get(dentry.get("md5"));
            exchange.sendResponseHeaders(dentry == null ? 404 : 200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> form = contentType != null && contentType.contains("boundary=")
                ? parts(exchange.getRequestBody().readAllBytes(), contentType.substring(contentType.indexOf("boundary=") + 9))
                : new HashMap<>();
        String path = exchange.getRequestURI().getPath();
        Object answer;
        int status = 200;
        try {
            if (!path.equals("/storage") && isEmpty(query.get("session")) && isEmpty(query.get("token"))) {
                status = 401;
                answer = error("CS/AUTH_DENIED");
            } else if (path.equals("/upload") && form.containsKey("tokenParams")) {
                answer = uploadToken(query.get("serviceName"), form);
            } else if (path.equals("/upload")) {
                byte[] file = form.get("file");
                answer = file == null ? null : put(file, text(form, "md5"), text(form, "path") + "/" + text(form, "name"), text(form, "scope"));
            } else if (path.equals("/dentries/actions/quick")) {
                String md5 = text(form, "md5");
                answer = contents.containsKey(md5) ? put(contents.get(md5), md5, text(form, "path"), text(form, "scope")) : null;
            } else if (path.equals("/storage")) {
                byte[] file = form.get("file");
                if (file != null && md5(file).equals(text(form, "inodeId"))) {
                    received(file);
                    stored.put(text(form, "dentryId"), file);
                    answer = new LinkedHashMap<>();
                } else {
                    answer = null;
                }
            } else if (path.equals("/dentries/actions/valid")) {
                String id = query.containsKey("dentryId") ? query.get("dentryId") : dentryIdOf(query.get("path"));
                byte[] file = stored.remove(id);
                answer = file == null ? null : put(file, query.get("inodeId"), pending.remove(id), query.get("scope"));
            } else {
                answer = null;
            }
            if (answer == null && status == 200) {
                status = 404;
                answer = error("CS/NOT_FOUND");
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = error("CS/INVALID_ARGUMENT");
        }
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized void received(byte[] file) {
        bytesReceived += file.length;
    }

    /** A new entry at path for content whose MD5 must be md5 (when given). */
    private Map<String, Object> put(byte[] file, String md5, String path, String scope) {
        String actual = md5(file);
        if (!isEmpty(md5) && !md5.equals(actual)) {
            throw new IllegalArgumentException("md5");
        }
        if (!contents.containsKey(actual)) {
            received(file);
            contents.put(actual, file);
        }
        return dentry(UUID.randomUUID().toString(), path, actual, scope);
    }

    private Map<String, Object> dentry(String id, String path, String md5, String scope) {
        Map<String, Object> dentry = new LinkedHashMap<>();
        dentry.put("dentry_id", id);
        dentry.put("name", path == null ? null : path.substring(path.lastIndexOf('/') + 1));
        dentry.put("path", path);
        dentry.put("scope", isEmpty(scope) ? 0 : Integer.parseInt(scope));
        dentry.put("md5", md5);
        dentries.put(id, dentry);
        return dentry;
    }

    private Map<String, Object> uploadToken(String serviceName, Map<String, byte[]> form) {
        String path = text(form, "path") + "/" + text(form, "name");
        String md5 = text(form, "md5");
        String id = UUID.randomUUID().toString();
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("path", path);
        token.put("inode_id", md5);
        token.put("dentry_id", id);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("upload_host", baseUrl() + "/storage");
        params.put("upload_bucket", serviceName);
        token.put("upload_params", params);
        token.put("dentry", contents.containsKey(md5) ? put(contents.get(md5), md5, path, "0") : null);
        pending.put(id, path);
        return token;
    }

    private String dentryIdOf(String path) {
        for (Map.Entry<String, String> entry : pending.entrySet()) {
            if (entry.getValue().equals(path)) {
                return entry.getKey();
            }
        }
        return "";
    }

    private static Map<String, Object> error(String code) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        return error;
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] value = form.get(name);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headStart);
            if (next < 0 || headStart > body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headStart);
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int name = head.indexOf("name=\"") + 6;
            parts.put(head.substring(name, head.indexOf('"', name)), Arrays.copyOfRange(body, headEnd + 4, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
