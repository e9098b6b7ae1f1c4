// Stand-in for the trade server's address service, which can't be had: the users' delivery addresses
// and a country's area tree, kept in memory. The loopback LotteryServer (stubs/) hands it the
// trade paths /addresses... and /areas/ID/children that the trade address SDK asks for.
package com.nd.social.trade.sdk.address.stub;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TradeAddressBook {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern ONE = Pattern.compile("/addresses/([^/]+)");
    private static final Pattern DEFAULT = Pattern.compile("/addresses/([^/]+)/default");
    private static final Pattern CHILDREN = Pattern.compile("/areas/(\\d+)/children");

    /** An answer: the HTTP status and the JSON body (null for none). */
    public static final class Reply {
        public final int code;
        public final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private final Map<Long, List<Map<String, Object>>> books = new HashMap<Long, List<Map<String, Object>>>();
    private final List<Map<String, Object>> areas = new ArrayList<Map<String, Object>>();
    private long nextId = 1;

    public synchronized void clear() {
        books.clear();
    }

    /** Adds an area under its parent (a country's code is the root's parent). */
    public synchronized void addArea(int areaId, int parentId, String name) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("area_id", areaId);
        a.put("parent_id", parentId);
        a.put("area_name", name);
        areas.add(a);
    }

    /** Gives the user an address and makes it the default one. */
    public synchronized void setDefaultAddress(long owner, String consignee, String mobile, String area1, String area2,
                                               String area3, String address) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("consignee", consignee);
        a.put("mobile", mobile);
        a.put("area_name1", area1);
        a.put("area_name2", area2);
        a.put("area_name3", area3);
        a.put("address", address);
        Map<String, Object> added = add(owner, a);
        makeDefault(book(owner), added);
    }

    /** The user's addresses, the default one first. */
    public synchronized List<Map<String, Object>> addresses(long owner) {
        return new ArrayList<Map<String, Object>>(book(owner));
    }

    /**
     * @return the reply, or null when the path is not an address or area call
     */
    @SuppressWarnings("unchecked")
    public synchronized Reply route(long uid, String method, String path, String body) throws IOException {
        List<Map<String, Object>> book = book(uid);
        Matcher m;
        if ("GET".equals(method) && (m = CHILDREN.matcher(path)).matches()) {
            int parent = Integer.parseInt(m.group(1));
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> a : areas) {
                if (((Integer) a.get("parent_id")) == parent) {
                    items.add(a);
                }
            }
            return list(items);
        }
        if (path.equals("/addresses")) {
            if ("GET".equals(method)) {
                return list(new ArrayList<Object>(book));
            }
            if ("POST".equals(method)) {
                Map<String, Object> a = MAPPER.readValue(body, Map.class);
                if (!complete(a)) {
                    return error(400, "TRADE/INVALID_ARGUMENT", "consignee, mobile and address are required");
                }
                Map<String, Object> added = add(uid, a);
                if (book.size() == 1) {
                    makeDefault(book, added);
                }
                return new Reply(200, added);
            }
        }
        if ("GET".equals(method) && path.equals("/addresses/default")) {
            return book.isEmpty() || !Boolean.TRUE.equals(book.get(0).get("is_default"))
                    ? new Reply(404, null) : new Reply(200, book.get(0));
        }
        if ("PUT".equals(method) && (m = DEFAULT.matcher(path)).matches()) {
            Map<String, Object> a = find(book, m.group(1));
            if (a == null) {
                return error(404, "TRADE/ADDRESS_NOT_FOUND", path);
            }
            makeDefault(book, a);
            return new Reply(200, a);
        }
        if ((m = ONE.matcher(path)).matches()) {
            Map<String, Object> a = find(book, m.group(1));
            if (a == null) {
                return error(404, "TRADE/ADDRESS_NOT_FOUND", path);
            }
            if ("GET".equals(method)) {
                return new Reply(200, a);
            }
            if ("PUT".equals(method)) {
                Map<String, Object> change = MAPPER.readValue(body, Map.class);
                if (!complete(change)) {
                    return error(400, "TRADE/INVALID_ARGUMENT", "consignee, mobile and address are required");
                }
                for (Map.Entry<String, Object> e : change.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("is_default")) {
                        a.put(e.getKey(), e.getValue());
                    }
                }
                return new Reply(200, a);
            }
            if ("DELETE".equals(method)) {
                book.remove(a);
                if (Boolean.TRUE.equals(a.get("is_default")) && !book.isEmpty()) {
                    book.get(0).put("is_default", true);
                }
                return new Reply(200, a);
            }
        }
        return null;
    }

    private List<Map<String, Object>> book(long owner) {
        List<Map<String, Object>> book = books.get(owner);
        if (book == null) {
            book = new ArrayList<Map<String, Object>>();
            books.put(owner, book);
        }
        return book;
    }

    private Map<String, Object> add(long owner, Map<String, Object> a) {
        a.put("id", String.valueOf(nextId++));
        a.put("is_default", false);
        book(owner).add(a);
        return a;
    }

    private static void makeDefault(List<Map<String, Object>> book, Map<String, Object> a) {
        for (Map<String, Object> other : book) {
            other.put("is_default", false);
        }
        a.put("is_default", true);
        book.remove(a);
        book.add(0, a);
    }

    private static Map<String, Object> find(List<Map<String, Object>> book, String id) {
        for (Map<String, Object> a : book) {
            if (id.equals(a.get("id"))) {
                return a;
            }
        }
        return null;
    }

    private static boolean complete(Map<String, Object> a) {
        for (String key : new String[]{"consignee", "mobile", "address"}) {
            Object v = a.get(key);
            if (v == null || v.toString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static Reply list(List<Object> items) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("items", items);
        return new Reply(200, m);
    }

    private static Reply error(int code, String errorCode, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", errorCode);
        m.put("message", message);
        return new Reply(code, m);
    }
}
