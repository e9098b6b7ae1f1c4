// Loopback replacement for the light-app update server (app setting lite_app_host) and the content server that holds
// its lists, version infos and packages, which can't be had. It keeps the light-app versions published to it:
// GET {base}/v0.1/app/{package}/android/{versionCode}/coms answers where the lists lie (cs_url, dynamic_cs_url);
// cs/coms.json lists the newest version of each light app; versions/{id}/{time}.json gives a version's package
// address and the MD5 of its md5.json; packages/{id}-{time}.zip is the package (its files under dist/, and md5.json
// with the MD5 of each). It also answers the light-app service's JS-SDK access list and JS-bridge allowed list
// (both empty) and the dynamic light-app list (empty). As the light-app service it also describes the lite apps published
// to it: GET {base}/v0.1/lite_apps/{liteId} gives a lite app's name, update time and version (its package address and
// MD5), and lite/{liteId}-{versionId}.zip is its package (its files at the top).
package com.nd.smartcan.appfactory.script.hotfix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LightAppServer {
    private final HttpServer server;
    /** The newest version of each light app: its list entry. */
    private final Map<String, JSONObject> versions = new LinkedHashMap<>();
    /** Version infos and packages by path. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public LightAppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, without a closing slash, as the settings take it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Publishes a version of a light app ("local-h5" and the like) built at updateTime, whose package holds the given
     * files (name to content) under dist/.
     */
    public synchronized void publish(String namespace, String bizName, String type, long updateTime,
                                     Map<String, String> pageFiles) throws Exception {
        String id = namespace + "." + bizName;
        JSONObject md5s = new JSONObject();
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (Map.Entry<String, String> file : pageFiles.entrySet()) {
                byte[] content = file.getValue().getBytes(StandardCharsets.UTF_8);
                put(zip, "dist/" + file.getKey(), content);
                md5s.put("dist/" + file.getKey(), md5(content));
            }
            put(zip, "md5.json", md5s.toString().getBytes(StandardCharsets.UTF_8));
        }
        String zipPath = "/packages/" + id + "-" + updateTime + ".zip";
        String versionPath = "/versions/" + id + "/" + updateTime + ".json";
        files.put(zipPath, zipBytes.toByteArray());
        files.put(versionPath, new JSONObject().put("zip", baseUrl() + zipPath)
                .put("md5FileRSA", md5(md5s.toString().getBytes(StandardCharsets.UTF_8))).toString()
                .getBytes(StandardCharsets.UTF_8));
        versions.put(id, new JSONObject().put("namespace", namespace).put("bizName", bizName)
                .put("componentType", type).put("updateTime", updateTime).put("version", String.valueOf(updateTime))
                .put("host", baseUrl() + "/h5/" + id).put("versionUrl", baseUrl() + versionPath));
    }

    /** Publishes a version of a lite app, whose package holds the given files (name to content). */
    public synchronized void publishLite(String liteId, String name, String versionId, long updateTime,
                                         Map<String, String> pageFiles) throws Exception {
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            for (Map.Entry<String, String> file : pageFiles.entrySet()) {
                put(zip, file.getKey(), file.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        String zipPath = "/lite/" + liteId + "-" + versionId + ".zip";
        files.put(zipPath, zipBytes.toByteArray());
        files.put("/v0.1/lite_apps/" + liteId, new JSONObject().put("liteId", liteId).put("name", name).put("icon", "")
                .put("updateTime", updateTime).put("version", new JSONObject().put("versionId", versionId)
                        .put("packageUrl", baseUrl() + zipPath).put("md5", md5(zipBytes.toByteArray())))
                .toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
    }

    private static String md5(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.matches("/v0\\.1/app/[^/]+/android/\\d+/coms")) {
            body = json("{\"cs_url\":\"" + baseUrl() + "/cs/coms.json\",\"dynamic_cs_url\":\"" + baseUrl() + "/cs/dynamic.json\"}");
        } else if (path.equals("/cs/coms.json")) {
            body = json(new JSONArray(versions.values()).toString());
        } else if (path.equals("/cs/dynamic.json") || path.equals("/v0.1/jsbridge/allowed_list")) {
            body = json("[]");
        } else if (path.startsWith("/v0.1/dynamic_lite_apps/")) {
            body = json("{\"items\":[]}");
        } else if (path.equals("/v0.1/jssdk/access_control")) {
            body = json("{}");
        } else {
            body = files.get(path);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".zip") ? "application/zip" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
