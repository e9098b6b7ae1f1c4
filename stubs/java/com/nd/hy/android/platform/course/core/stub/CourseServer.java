// Stand-in for the e-learning course service, which can't be had: a small HTTP server on 127.0.0.1 that keeps the URL
// resources of courses and answers the course player's call for one (GET /v1/courses/{course}/url_resources/{resource},
// {"url": ...}); a resource that it does not hold is 404.
package com.nd.hy.android.platform.course.core.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CourseServer {
    private final HttpServer server;
    /** The address of each URL resource, by course id and resource id. */
    private final Map<String, String> urls = new HashMap<>();

    public CourseServer() throws IOException {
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

    /** Adds a URL resource to a course. */
    public synchronized void addUrlResource(String courseId, String resourceId, String url) {
        urls.put(courseId + "/" + resourceId, url);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        Map<String, Object> body = new LinkedHashMap<>();
        int code = 404;
        // "", "v1", "courses", course, "url_resources", resource
        if ("GET".equals(exchange.getRequestMethod()) && parts.length == 6 && "courses".equals(parts[2])
                && "url_resources".equals(parts[4])) {
            String url = find(decode(parts[3]) + "/" + decode(parts[5]));
            if (url != null) {
                code = 200;
                body.put("url", url);
            }
        }
        if (code == 404) {
            body.put("code", "COURSE/RESOURCE_NOT_FOUND");
            body.put("message", "The course has no such resource");
        }
        byte[] bytes = new ObjectMapper().writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String find(String key) {
        return urls.get(key);
    }

    private static String decode(String part) throws IOException {
        return URLDecoder.decode(part, StandardCharsets.UTF_8.name());
    }
}
