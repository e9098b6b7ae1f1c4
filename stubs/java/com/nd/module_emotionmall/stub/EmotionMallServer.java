// Loopback replacement for the sticker mall's server (the component's EMOTIONMALL_ENVKEY), which can't be had: a
// small HTTP server on 127.0.0.1 that keeps in memory the mall's categories and packages (each with its emotions),
// what the signed-in user owns, the user's orders and collected emotions, and answers the mall's calls: the
// categories, a category's packages page by page, a package, the default packages (with an ETag), which packages the
// user may not use and why, a package's cover, banner, emotions and zip (its smiley.xml and images, made here), an
// emotion's image, collecting and deleting emotions, ordering a package and reading the orders. A package with a
// price is the user's only once its order is paid, and only a test's own call (pay) pays one.
package com.nd.module_emotionmall.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class EmotionMallServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern PACKAGE = Pattern.compile("/packages/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/packages/([^/]+)/files/([^/]+)");
    private static final Pattern EMOTIONS = Pattern.compile("/packages/([^/]+)/emotions");
    private static final Pattern ORDER = Pattern.compile("/packages/([^/]+)/actions/order");
    private static final Pattern ZIP = Pattern.compile("/zips/([^/]+)\\.zip");
    private static final Pattern CODE = Pattern.compile("\\[(\\w*):(\\w*)\\]");

    private final HttpServer server;
    private final Map<String, String> categories = new LinkedHashMap<>();
    private final Map<String, Pack> packages = new LinkedHashMap<>();
    private final Set<String> owned = new HashSet<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    /** The collected emotion codes, the last collected first. */
    private final List<String> favorites = new ArrayList<>();
    private int nextOrder = 1;

    private static final class Pack {
        String id;
        String name;
        String category;
        String payType;
        float price;
        String intro;
        String author;
        boolean isDefault;
        List<String> emotions = new ArrayList<>();
    }

    private static final class HttpError extends Exception {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public EmotionMallServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address that the component's EMOTIONMALL_ENVKEY points at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addCategory(String id, String name) {
        categories.put(id, name);
    }

    /**
     * A package of the category with emotions of those values; a price above 0 in payType (CHANNEL_EMONEY,
     * CHANNEL_GOLD…) must be paid before the package is the user's.
     */
    public synchronized void addPackage(String id, String name, String category, String payType, float price,
                                        boolean isDefault, String... emotionValues) {
        Pack p = new Pack();
        p.id = id;
        p.name = name;
        p.category = category;
        p.payType = payType;
        p.price = price;
        p.intro = name + " stickers";
        p.author = "Studio " + name;
        p.isDefault = isDefault;
        for (String value : emotionValues) {
            p.emotions.add("[" + id + ":" + value + "]");
        }
        packages.put(id, p);
    }

    /** A test's own call: pays the package's last order, which makes the package the user's. */
    public synchronized boolean pay(String pkgId) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (pkgId.equals(orders.get(i).get("pkg_id"))) {
                orders.get(i).put("status", true);
                owned.add(pkgId);
                return true;
            }
        }
        return false;
    }

    public synchronized int orderCount() {
        return orders.size();
    }

    public synchronized List<String> favorites() {
        return new ArrayList<>(favorites);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String type = "application/json";
        try {
            Object result;
            synchronized (this) {
                result = route(exchange, exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                        query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()));
            }
            if (result instanceof byte[]) {
                answer = (byte[]) result;
                type = exchange.getRequestURI().getPath().endsWith(".zip") ? "application/zip" : "image/png";
            } else {
                answer = result == null ? new byte[0] : MAPPER.writeValueAsBytes(result);
            }
            String etag = exchange.getResponseHeaders().getFirst("ETag");
            if (etag != null && etag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                status = 304;
                answer = new byte[0];
            }
        } catch (HttpError e) {
            status = e.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            answer = MAPPER.writeValueAsBytes(error);
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private Object route(HttpExchange exchange, String method, String path, Map<String, String> q, String body) throws Exception {
        Matcher m;
        if (method.equals("GET") && path.equals("/categories")) {
            List<Object> items = new ArrayList<>();
            for (Map.Entry<String, String> c : categories.entrySet()) {
                items.add(map("category_id", c.getKey(), "name", c.getValue()));
            }
            return page(items, q);
        }
        if (method.equals("GET") && path.equals("/packages")) {
            List<Object> items = new ArrayList<>();
            for (Pack p : packages.values()) {
                if (q.get("category_id") == null || q.get("category_id").equals(p.category)) {
                    items.add(json(p));
                }
            }
            return page(items, q);
        }
        if (method.equals("GET") && path.equals("/defaults/packages")) {
            List<Object> items = new ArrayList<>();
            for (Pack p : packages.values()) {
                if (p.isDefault) {
                    items.add(json(p));
                }
            }
            Map<String, Object> result = map("items", items);
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(MAPPER.writeValueAsString(result).hashCode()) + "\"");
            return result;
        }
        if (method.equals("POST") && path.equals("/packages/owner")) {
            Map<String, Object> unavailable = new LinkedHashMap<>();
            for (Object id : (List<?>) MAPPER.readValue(body, Map.class).get("pkg_ids")) {
                String code = packages.containsKey(String.valueOf(id)) ? availableCode(packages.get(String.valueOf(id)))
                        : "IME/PACKAGE_NOT_FOUND";
                if (!code.isEmpty()) {
                    unavailable.put(String.valueOf(id), code);
                }
            }
            return unavailable;
        }
        if (method.equals("PATCH") && path.equals("/orders")) {
            List<?> ids = (List<?>) MAPPER.readValue(body, Map.class).get("pkg_ids");
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                if (ids.contains(order.get("pkg_id"))) {
                    items.add(0, order);
                }
            }
            return map("items", items);
        }
        if ((m = ORDER.matcher(path)).matches() && method.equals("POST")) {
            Pack p = pack(m.group(1));
            if (availableCode(p).isEmpty()) {
                throw new HttpError(400, "IME/PACKAGE_GRANTED", "the package is yours already");
            }
            String channel = String.valueOf(MAPPER.readValue(body, Map.class).get("channel"));
            Map<String, Object> order = map("order_id", "order" + nextOrder++, "pkg_id", p.id, "status", false);
            orders.add(order);
            return map("pay_params", MAPPER.writeValueAsString(map("order_id", order.get("order_id"), "channel", channel,
                    "amount", p.price)));
        }
        if ((m = FILE.matcher(path)).matches() && method.equals("GET")) {
            Pack p = pack(m.group(1));
            if (m.group(2).equals("zip")) {
                checkAvailable(p);
                return map("download_path", baseUrl() + "/zips/" + p.id + ".zip");
            }
            return png(m.group(2).equals("banner") ? 320 : 96, 96, p.id.hashCode());
        }
        if ((m = ZIP.matcher(path)).matches() && method.equals("GET")) {
            Pack p = pack(m.group(1));
            checkAvailable(p);
            return zip(p);
        }
        if ((m = EMOTIONS.matcher(path)).matches() && method.equals("GET")) {
            Pack p = pack(m.group(1));
            return map("items", p.emotions, "total", p.emotions.size());
        }
        if ((m = PACKAGE.matcher(path)).matches() && method.equals("GET")) {
            return json(pack(m.group(1)));
        }
        if (method.equals("GET") && path.equals("/emot")) {
            Matcher code = CODE.matcher(String.valueOf(q.get("code")));
            if (!code.matches() || !packages.containsKey(code.group(1))
                    || !packages.get(code.group(1)).emotions.contains(code.group())) {
                throw new HttpError(404, "IME/PACKAGE_NOT_FOUND", "no such emotion");
            }
            checkAvailable(packages.get(code.group(1)));
            return png(q.containsKey("thumb") ? 48 : 120, q.containsKey("thumb") ? 48 : 120, code.group().hashCode());
        }
        if (method.equals("GET") && path.equals("/fav/emotions")) {
            return page(new ArrayList<Object>(favorites), q);
        }
        if (method.equals("POST") && path.equals("/fav/emotions")) {
            String code = String.valueOf(MAPPER.readValue(body, Map.class).get("code"));
            Matcher c = CODE.matcher(code);
            if (!c.matches() || !packages.containsKey(c.group(1)) || !packages.get(c.group(1)).emotions.contains(code)) {
                throw new HttpError(404, "IME/PACKAGE_NOT_FOUND", "no such emotion");
            }
            checkAvailable(packages.get(c.group(1)));
            if (favorites.contains(code)) {
                throw new HttpError(400, "IME/FAV_EMOT_DUPLICATE", "collected already");
            }
            favorites.add(0, code);
            return map("code", code);
        }
        if (method.equals("POST") && path.equals("/fav/emotions/actions/delete")) {
            favorites.removeAll((List<?>) MAPPER.readValue(body, Map.class).get("codes"));
            return null;
        }
        throw new HttpError(404, "IME/NOT_FOUND", method + " " + path);
    }

    private Pack pack(String id) throws HttpError {
        Pack p = packages.get(id);
        if (p == null) {
            throw new HttpError(404, "IME/PACKAGE_NOT_FOUND", "no package " + id);
        }
        return p;
    }

    /** Empty when the user may use the package, else why not. */
    private String availableCode(Pack p) {
        return p.price > 0 && !owned.contains(p.id) ? "IME/BILL_REQUIRED" : "";
    }

    private void checkAvailable(Pack p) throws HttpError {
        String code = availableCode(p);
        if (!code.isEmpty()) {
            throw new HttpError(403, code, "buy the package first");
        }
    }

    private Map<String, Object> json(Pack p) {
        return map("pkg_id", p.id, "pkg_name", p.name, "type", "normal", "version", 1, "intro", p.intro,
                "label", "New", "category_id", p.category, "pay_type", p.payType, "price", p.price, "smiley_ext", "png",
                "author", p.author, "available_code", availableCode(p));
    }

    private static Map<String, Object> page(List<Object> items, Map<String, String> q) {
        int offset = q.containsKey("$offset") ? Integer.parseInt(q.get("$offset")) : 0;
        int limit = q.containsKey("$limit") ? Integer.parseInt(q.get("$limit")) : items.size();
        List<Object> page = items.subList(Math.min(offset, items.size()), Math.min(offset + limit, items.size()));
        return map("items", new ArrayList<>(page), "total", items.size());
    }

    /** The package's zip: smiley.xml (its group and each emotion's image) and the images. */
    private byte[] zip(Pack p) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            xml.append("<group id=\"").append(p.id).append("\" name=\"").append(p.name).append("\" type=\"normal\" version=\"1\"")
                    .append(" intro=\"").append(p.intro).append("\" label=\"New\" category_id=\"").append(p.category)
                    .append("\" pay_type=\"").append(p.payType).append("\" price=\"").append(p.price).append("\">\n");
            for (String code : p.emotions) {
                String value = code.substring(code.indexOf(':') + 1, code.length() - 1);
                xml.append("  <smiley value=\"").append(value).append("\" file=\"").append(value).append(".png\"/>\n");
                zip.putNextEntry(new ZipEntry(value + ".png"));
                zip.write(png(120, 120, code.hashCode()));
                zip.closeEntry();
            }
            xml.append("  <i18n><en><message id=\"name\">").append(p.name).append("</message></en></i18n>\n</group>\n");
            zip.putNextEntry(new ZipEntry("smiley.xml"));
            zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A solid image of a colour that the seed gives. */
    private static byte[] png(int width, int height, int seed) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (seed & 0xBFBFBF)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return m;
    }
}
