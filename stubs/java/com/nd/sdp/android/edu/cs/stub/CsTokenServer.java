// Stand-in for the service that signs content-service tokens for the app (the csTokenUrl that an upload of EduCsClient
// names), which can't be had: a small HTTP server on 127.0.0.1 that answers the fields that GetTokenImpl posts (token_type,
// path or dentry_id, params) with a token for that entry and type, valid for an hour; an upload token needs the path
// or the entry it is for, and a path outside the server's folder is refused.
package com.nd.sdp.android.edu.cs.stub;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CsTokenServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final TypeReference<Map<String, Object>> MAP = new TypeReference<Map<String, Object>>() {
    };

    private final HttpServer server;
    private final String folder;
    private int issued;

    /** A server that signs tokens for the entries under folder (for example "/edu"). */
    public CsTokenServer(String folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address that uploads name as their csTokenUrl. */
    public String tokenUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v0.1/cs_tokens";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many tokens the server has signed. */
    public synchronized int issued() {
        return issued;
    }

    private void serve(HttpExchange exchange) throws IOException {
        // the fields come as a JSON object (the client's default) or as a form
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> field : MAPPER.readValue(body, MAP).entrySet()) {
                form.put(field.getKey(), field.getValue() == null ? null : String.valueOf(field.getValue()));
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        String type = form.get("token_type");
        String path = form.get("path");
        String entry = path != null ? path : form.get("dentry_id");
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/v0.1/cs_tokens")) {
            status = 404;
            answer.put("code", "CS/NOT_FOUND");
        } else if (type == null || (type.startsWith("UPLOAD") && entry == null)) {
            status = 400;
            answer.put("code", "CS/INVALID_ARGUMENT");
            answer.put("message", "token_type and the path or entry are required");
        } else if (path != null && !path.startsWith(folder + "/")) {
            status = 403;
            answer.put("code", "CS/FORBIDDEN");
            answer.put("message", path + " is outside " + folder);
        } else {
            synchronized (this) {
                issued++;
            }
            answer.put("token", Base64.getEncoder().encodeToString((type + ":" + entry).getBytes(StandardCharsets.UTF_8)));
            answer.put("policy", form.getOrDefault("params", ""));
            answer.put("expireAt", System.currentTimeMillis() + 3600000L);
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
