// Loopback replacement for the start-up alert component's servers, which can't be had: a small HTTP server on
// 127.0.0.1 that keeps in memory what it is given. It serves the push server (GET /v0.1/pushes: the push whose time
// window holds the server's time, with that time and the server's time-zone offset), the start pages
// (GET /v0.1/startpages/{height}/{width}?limit=: the splash pictures that have not ended, earliest
// first, and the block pages, with their pictures under /pics/) and the message service's
// templates (GET /v0.1/c/message_templates?$filter=template_id eq ID).
package com.nd.pbl.startup.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StartupServer {
    private static final Pattern START_PAGES = Pattern.compile("/v0\\.1/startpages/(\\d+)/(\\d+)");
    private static final Pattern PICTURE = Pattern.compile("/pics/([0-9A-Fa-f]{6})\\.png");
    private static final Pattern TEMPLATE_FILTER = Pattern.compile("template_id eq (.+)");

    private final HttpServer server;
    private final List<JSONObject> pushes = new ArrayList<>();
    private final List<JSONObject> startPages = new ArrayList<>();
    private final List<JSONObject> blocks = new ArrayList<>();
    private final List<JSONObject> templates = new ArrayList<>();
    private int requests;

    public StartupServer() throws IOException {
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

    /** A push (push_id, rule, start_time, end_time, custom_time, type, url, link, button_name, window_type, display_time). */
    public synchronized void addPush(JSONObject push) {
        pushes.add(push);
    }

    /** A splash picture (for every screen), shown between start and end for the given seconds, in a colour (RRGGBB). */
    public synchronized void addStartPage(String id, long start, long end, double seconds, String colour) throws Exception {
        startPages.add(page(id, start, end, seconds, colour));
    }

    /** A block page (the service is stopped between start and end; end -1: for good). */
    public synchronized void addBlock(String id, long start, long end, String colour) throws Exception {
        blocks.add(page(id, start, end, 0, colour));
    }

    public synchronized void clearBlocks() {
        blocks.clear();
    }

    /** Forgets all that it was given. */
    public synchronized void reset() {
        pushes.clear();
        startPages.clear();
        blocks.clear();
        templates.clear();
    }

    /** A message template in a language; its content is a pop-up's JSON with ${name} placeholders. */
    public synchronized void addTemplate(String templateId, String language, String content) throws Exception {
        templates.add(new JSONObject().put("template_id", templateId).put("language", language).put("content", content));
    }

    /** The number of requests that the server answered. */
    public synchronized int requests() {
        return requests;
    }

    private JSONObject page(String id, long start, long end, double seconds, String colour) throws Exception {
        return new JSONObject().put("record_id", id).put("start_time", start).put("end_time", end).put("time", seconds)
                .put("image_url", baseUrl() + "/pics/" + colour + ".png");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        requests++;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            long now = System.currentTimeMillis();
            Matcher m;
            if ("/v0.1/pushes".equals(path)) {
                JSONObject answer = new JSONObject();
                for (JSONObject push : pushes) {
                    if (push.optLong("start_time") <= now && (push.optLong("end_time") <= 0 || now <= push.optLong("end_time"))) {
                        answer = new JSONObject(push.toString());
                        break;
                    }
                }
                answer.put("server_time", now).put("server_time_offset", TimeZone.getDefault().getOffset(now));
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else if ((m = START_PAGES.matcher(path)).matches()) {
                List<JSONObject> pages = new ArrayList<>();
                for (JSONObject page : startPages) {
                    if (page.getLong("end_time") >= now) {
                        pages.add(page);
                    }
                }
                pages.sort((a, b) -> Long.compare(a.optLong("start_time"), b.optLong("start_time")));
                int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : pages.size();
                JSONArray items = new JSONArray();
                for (int i = 0; i < pages.size() && i < limit; i++) {
                    items.put(pages.get(i));
                }
                JSONArray block = new JSONArray();
                for (JSONObject page : blocks) {
                    if (page.getLong("end_time") == -1L || page.getLong("end_time") >= now) {
                        block.put(page);
                    }
                }
                JSONObject answer = new JSONObject().put("count", items.length()).put("items", items).put("block", block);
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            } else if ((m = PICTURE.matcher(path)).matches()) {
                send(exchange, 200, png(Integer.parseInt(m.group(1), 16)), "image/png");
            } else if ("/v0.1/c/message_templates".equals(path)) {
                Matcher filter = TEMPLATE_FILTER.matcher(String.valueOf(query.get("$filter")));
                JSONArray items = new JSONArray();
                for (JSONObject template : templates) {
                    if (filter.matches() && filter.group(1).trim().equals(template.getString("template_id"))) {
                        items.put(template);
                    }
                }
                send(exchange, 200, new JSONObject().put("items", items).toString().getBytes(StandardCharsets.UTF_8),
                        "application/json");
            } else {
                send(exchange, 404, ("{\"code\":\"NOT_FOUND\",\"message\":\"" + path + "\"}").getBytes(StandardCharsets.UTF_8),
                        "application/json");
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":\"INTERNAL\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** An 8x8 picture of one colour. */
    private static byte[] png(int rgb) throws IOException {
        byte[] raw = new byte[8 * (1 + 8 * 3)];
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                int i = y * 25 + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[1024];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(8).putInt(8).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
