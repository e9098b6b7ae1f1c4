// Stand-in for the lottery, backpack and trade-address servers, which can't be had: a small HTTP
// server on 127.0.0.1 that keeps jackpots, tickets, draw records and addresses in memory and
// answers the calls that the lottery SDK, the backpack SDK and the address SDK make (the addresses and areas
// through TradeAddressBook). Draws pick a
// prize class at random, weighted by the stock left, and use up one ticket of the signed-in user.
package com.nd.android.lottery.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.social.trade.sdk.address.stub.TradeAddressBook;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LotteryServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** A prize that a class gives: its type is the "flag" that the app acts on (1 = mailed goods). */
    public static class PrizeDef {
        final long prizeId;
        final String name;
        final int type;
        final boolean postEnable;

        public PrizeDef(long prizeId, String name, int type, boolean postEnable) {
            this.prizeId = prizeId;
            this.name = name;
            this.type = type;
            this.postEnable = postEnable;
        }
    }

    private static class PrizeClass {
        long id;
        String name;
        int rank;
        int stock;
        List<PrizeDef> prizes;
    }

    private static class Record {
        long id;
        long uid;
        long turnId;
        PrizeClass cls;
        PrizeDef prize;
        int status;
        long createDt;
        String delivery = "";
    }

    private final HttpServer server;
    private final Random random;
    private long turnId;
    private int lotteryType;
    private long uid;
    private long nextRecordId = 1;
    private final List<PrizeClass> classes = new ArrayList<PrizeClass>();
    private final List<Record> records = new ArrayList<Record>();
    private final Map<String, Integer> tickets = new HashMap<String, Integer>();
    private final TradeAddressBook addressBook = new TradeAddressBook();

    /**
     * @param uid  the signed-in user, who draws and owns the records
     * @param seed seed of the draws
     */
    public LotteryServer(long uid, long seed) throws IOException {
        this.uid = uid;
        random = new Random(seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The user who is signed in now. */
    public synchronized void signIn(long uid) {
        this.uid = uid;
    }

    /** Forgets every jackpot, ticket, record and address. */
    public synchronized void reset() {
        turnId = 0;
        classes.clear();
        records.clear();
        tickets.clear();
        addressBook.clear();
        nextRecordId = 1;
    }

    /** Opens a jackpot (turn) for a lottery type; classes are added to it afterwards. */
    public synchronized void openJackpot(long turnId, int lotteryType) {
        this.turnId = turnId;
        this.lotteryType = lotteryType;
        classes.clear();
    }

    /** Adds a prize class; with two or more prizes the winner picks one of them. */
    public synchronized void addPrizeClass(long cateId, String name, int rank, int stock, PrizeDef... prizes) {
        PrizeClass cls = new PrizeClass();
        cls.id = cateId;
        cls.name = name;
        cls.rank = rank;
        cls.stock = stock;
        cls.prizes = new ArrayList<PrizeDef>();
        for (PrizeDef p : prizes) {
            cls.prizes.add(p);
        }
        classes.add(cls);
    }

    /** Puts items into a user's backpack (lottery tickets are the items whose id is the lottery type). */
    public synchronized void giveItems(long owner, int itemId, int amount) {
        String key = owner + "/" + itemId;
        Integer have = tickets.get(key);
        tickets.put(key, (have == null ? 0 : have) + amount);
    }

    public synchronized int items(long owner, int itemId) {
        Integer have = tickets.get(owner + "/" + itemId);
        return have == null ? 0 : have;
    }

    public synchronized void setDefaultAddress(long owner, String consignee, String mobile, String area1, String area2,
                                               String area3, String address) {
        addressBook.setDefaultAddress(owner, consignee, mobile, area1, area2, area3, address);
    }

    /** The delivery addresses and area tree of the trade server's address service (paths /trade/...). */
    public TradeAddressBook addressBook() {
        return addressBook;
    }

    /** The delivery information that a record was given, as sent. */
    public synchronized String delivery(long recordId) {
        Record r = record(recordId);
        return r == null ? null : r.delivery;
    }

    public synchronized int status(long recordId) {
        Record r = record(recordId);
        return r == null ? -1 : r.status;
    }

    public synchronized int recordCount() {
        return records.size();
    }

    private Record record(long id) {
        for (Record r : records) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Answer {
        final int code;
        final Object body;

        Answer(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Answer error(int code, String errorCode, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", errorCode);
        m.put("message", message);
        return new Answer(code, m);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            InputStream in = exchange.getRequestBody();
            byte[] bytes = in.readAllBytes();
            String body = new String(bytes, StandardCharsets.UTF_8);
            // A client without PATCH sends it as a POST that names the method it means.
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            synchronized (this) {
                answer = route(override != null ? override : exchange.getRequestMethod(), path, query, body);
            }
        } catch (Exception e) {
            answer = error(500, "LOTTERY/INTERNAL_ERROR", String.valueOf(e));
        }
        byte[] out = answer.body == null ? new byte[0] : MAPPER.writeValueAsBytes(answer.body);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.code, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            q.put(k, v);
        }
        return q;
    }

    private static long num(Map<String, String> q, String key, long def) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static final Pattern LOTTERY = Pattern.compile("/lottery/c/jackpots/(\\d+)/lottery");
    private static final Pattern PICK = Pattern.compile("/lottery/c/jackpots/(\\d+)/lottery/prize");
    private static final Pattern COUNTER = Pattern.compile("/lottery/c/plogs/(-?\\d+)/counter");
    private static final Pattern WINNERS = Pattern.compile("/lottery/c/plogs/(-?\\d+)/category/(\\d+)/prize/(\\d+)");
    private static final Pattern PLOG = Pattern.compile("/lottery/c/plogs/(\\d+)");
    private static final Pattern ITEM = Pattern.compile("/backpack/items/(\\d+)");
    private static final Pattern TEMPLATE = Pattern.compile("/trade/award_templates/(\\d+)");
    private static final Pattern MOBILE = Pattern.compile("/trade/mobile_locations/(\\d+)");

    @SuppressWarnings("unchecked")
    private Answer route(String method, String path, Map<String, String> q, String body) throws IOException {
        Matcher m;
        if ("GET".equals(method) && path.equals("/lottery/c/jackpots")) {
            return jackpots((int) num(q, "lotterytype", -1));
        }
        if ("POST".equals(method) && (m = PICK.matcher(path)).matches()) {
            Map<String, Object> b = MAPPER.readValue(body, Map.class);
            return pick(Long.parseLong(m.group(1)), ((Number) b.get("id")).longValue(), ((Number) b.get("prize_id")).longValue());
        }
        if ("POST".equals(method) && (m = LOTTERY.matcher(path)).matches()) {
            int type = lotteryType;
            if (!body.isEmpty()) {
                Object t = MAPPER.readValue(body, Map.class).get("lottery_type");
                if (t instanceof Number) {
                    type = ((Number) t).intValue();
                }
            }
            return draw(Long.parseLong(m.group(1)), type);
        }
        if ("GET".equals(method) && path.equals("/lottery/c/plogs/marquee")) {
            return page(filter(num(q, "turnid", 0), 0, 0, 0, 0, true), (int) num(q, "$offset", 0), (int) num(q, "$limit", 100));
        }
        if ("GET".equals(method) && (m = COUNTER.matcher(path)).matches()) {
            return counter(Long.parseLong(m.group(1)));
        }
        if ("GET".equals(method) && (m = WINNERS.matcher(path)).matches()) {
            return page(filter(Long.parseLong(m.group(1)), 0, Long.parseLong(m.group(2)), Long.parseLong(m.group(3)), 0, true),
                    (int) num(q, "$offset", 0), (int) num(q, "$limit", 20));
        }
        if ("GET".equals(method) && path.equals("/lottery/c/plogs")) {
            return page(filter(num(q, "turnid", 0), num(q, "uid", 0), 0, 0, (int) num(q, "rank", 0), false),
                    (int) num(q, "$offset", 0), (int) num(q, "$limit", 20));
        }
        if ("PATCH".equals(method) && (m = PLOG.matcher(path)).matches()) {
            Map<String, Object> b = MAPPER.readValue(body, Map.class);
            return patch(Long.parseLong(m.group(1)), b.get("delivery_info"));
        }
        if ("GET".equals(method) && (m = ITEM.matcher(path)).matches()) {
            int itemId = Integer.parseInt(m.group(1));
            if (!tickets.containsKey(uid + "/" + itemId)) {
                return new Answer(404, null);
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("item_id", itemId);
            item.put("amount", items(uid, itemId));
            return new Answer(200, item);
        }
        TradeAddressBook.Reply reply = path.startsWith("/trade/")
                ? addressBook.route(uid, method, path.substring("/trade".length()), body) : null;
        if (reply != null) {
            return new Answer(reply.code, reply.body);
        }
        if ("GET".equals(method) && (m = TEMPLATE.matcher(path)).matches()) {
            return new Answer(200, template());
        }
        if ("GET".equals(method) && (m = MOBILE.matcher(path)).matches()) {
            Map<String, Object> loc = new LinkedHashMap<String, Object>();
            loc.put("location", carrier(m.group(1)));
            return new Answer(200, loc);
        }
        return error(404, "LOTTERY/NOT_FOUND", method + " " + path);
    }

    private Answer jackpots(int type) {
        Map<String, Object> list = new LinkedHashMap<String, Object>();
        List<Object> items = new ArrayList<Object>();
        if (turnId > 0 && (type < 0 || type == lotteryType)) {
            Map<String, Object> jp = new LinkedHashMap<String, Object>();
            List<Object> combs = new ArrayList<Object>();
            int total = 0;
            for (PrizeClass c : classes) {
                Map<String, Object> comb = new LinkedHashMap<String, Object>();
                comb.put("id", c.id);
                comb.put("name", c.name);
                comb.put("rank", c.rank);
                comb.put("imgfile_id", "prize-" + c.id);
                combs.add(comb);
                total += c.stock;
            }
            int unclaimed = 0;
            for (Record r : records) {
                if (r.uid == uid && (r.status == 0 || r.status == 4)) {
                    unclaimed++;
                }
            }
            jp.put("items", combs);
            jp.put("turnid", turnId);
            jp.put("total", total);
            jp.put("section", 0);
            jp.put("lottery_type", lotteryType);
            jp.put("unclaimed_count", unclaimed);
            items.add(jp);
        }
        list.put("count", items.size());
        list.put("items", items);
        return new Answer(200, list);
    }

    private Answer draw(long turn, int type) {
        if (turn != turnId || turnId <= 0) {
            return error(404, "LOTTERY/NO_AVAILABLE_JACKPOT", "no jackpot " + turn);
        }
        if (items(uid, type) <= 0) {
            return error(403, "LOTTERY/NO_CHANCE", "no ticket left");
        }
        int stock = 0;
        for (PrizeClass c : classes) {
            stock += c.stock;
        }
        if (stock <= 0) {
            return error(403, "LOTTERY/NO_AVAILABLE_JACKPOT", "no prize left");
        }
        giveItems(uid, type, -1);
        int pickAt = random.nextInt(stock);
        PrizeClass won = null;
        for (PrizeClass c : classes) {
            if (pickAt < c.stock) {
                won = c;
                break;
            }
            pickAt -= c.stock;
        }
        won.stock--;
        Record r = new Record();
        r.id = nextRecordId++;
        r.uid = uid;
        r.turnId = turn;
        r.cls = won;
        r.createDt = System.currentTimeMillis();
        if (won.prizes.size() == 1) {
            r.prize = won.prizes.get(0);
            r.status = r.prize.type == 6 ? 2 : 0;
        }
        records.add(r);
        Map<String, Object> result = recordJson(r);
        if (r.prize == null) {
            List<Object> options = new ArrayList<Object>();
            for (PrizeDef p : won.prizes) {
                options.add(prizeJson(r, p));
            }
            result.put("prizes", options);
        }
        return new Answer(200, result);
    }

    private Answer pick(long turn, long recordId, long prizeId) {
        Record r = record(recordId);
        if (r == null || r.uid != uid || r.turnId != turn) {
            return error(404, "LOTTERY/RECORD_NOT_FOUND", "no record " + recordId);
        }
        PrizeDef chosen = null;
        for (PrizeDef p : r.cls.prizes) {
            if (p.prizeId == prizeId) {
                chosen = p;
            }
        }
        if (chosen == null || (r.prize != null && r.prize != chosen)) {
            return error(409, "LOTTERY/PRIZE_ALREADY_PICKED", "prize " + prizeId);
        }
        r.prize = chosen;
        r.status = chosen.type == 1 ? 1 : chosen.type == 7 ? 4 : 2;
        return new Answer(200, prizeJson(r, chosen));
    }

    private Answer patch(long recordId, Object delivery) {
        Record r = record(recordId);
        if (r == null || r.uid != uid) {
            return error(404, "LOTTERY/RECORD_NOT_FOUND", "no record " + recordId);
        }
        r.delivery = delivery == null ? "" : delivery.toString();
        if (!r.delivery.isEmpty()) {
            r.status = 1;
        } else if (r.prize != null) {
            r.status = r.prize.type == 1 && r.prize.postEnable ? 4 : 2;
        }
        return new Answer(200, recordJson(r));
    }

    private List<Record> filter(long turn, long owner, long cateId, long prizeId, int rank, boolean wonOnly) {
        List<Record> out = new ArrayList<Record>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if ((turn > 0 && r.turnId != turn) || (owner > 0 && r.uid != owner) || (cateId > 0 && r.cls.id != cateId)
                    || (prizeId > 0 && (r.prize == null || r.prize.prizeId != prizeId)) || (rank > 0 && r.cls.rank != rank)
                    || (wonOnly && (r.prize == null || r.prize.type == 6))) {
                continue;
            }
            out.add(r);
        }
        return out;
    }

    private Answer page(List<Record> list, int offset, int limit) {
        List<Object> items = new ArrayList<Object>();
        for (int i = Math.max(0, offset); i < list.size() && items.size() < limit; i++) {
            items.add(recordJson(list.get(i)));
        }
        Map<String, Object> group = new LinkedHashMap<String, Object>();
        group.put("count", list.size());
        group.put("items", items);
        return new Answer(200, group);
    }

    private Answer counter(long turn) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
        for (Record r : filter(turn, 0, 0, 0, 0, true)) {
            String key = r.cls.id + "/" + r.prize.prizeId;
            Map<String, Object> g = groups.get(key);
            if (g == null) {
                g = new LinkedHashMap<String, Object>();
                g.put("turn_id", r.turnId);
                g.put("cate_id", r.cls.id);
                g.put("rank", r.cls.rank);
                g.put("prize_id", r.prize.prizeId);
                g.put("prize_name", r.prize.name);
                g.put("imgfile_id", "prize-" + r.cls.id);
                g.put("count", 0);
                g.put("recent_logs", new ArrayList<Object>());
                groups.put(key, g);
            }
            g.put("count", (Integer) g.get("count") + 1);
            @SuppressWarnings("unchecked")
            List<Object> logs = (List<Object>) g.get("recent_logs");
            Map<String, Object> log = new LinkedHashMap<String, Object>();
            log.put("id", r.id);
            log.put("uid", r.uid);
            log.put("create_dt", r.createDt);
            logs.add(log);
        }
        Map<String, Object> wrapper = new LinkedHashMap<String, Object>();
        wrapper.put("items", new ArrayList<Object>(groups.values()));
        return new Answer(200, wrapper);
    }

    private Map<String, Object> recordJson(Record r) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", r.id);
        m.put("uid", r.uid);
        m.put("turn_id", r.turnId);
        m.put("cate_id", r.cls.id);
        m.put("rank", r.cls.rank);
        m.put("imgfile_id", "prize-" + r.cls.id);
        m.put("create_dt", r.createDt);
        m.put("status", r.status);
        m.put("delivery_info", r.delivery);
        if (r.prize != null) {
            m.put("prize_id", r.prize.prizeId);
            m.put("prize_name", r.prize.name);
            m.put("flag", r.prize.type);
            m.put("post_enable", r.prize.postEnable);
        } else {
            m.put("prize_name", r.cls.name);
            List<Object> options = new ArrayList<Object>();
            for (PrizeDef p : r.cls.prizes) {
                options.add(prizeJson(r, p));
            }
            m.put("select_prizes", options);
        }
        return m;
    }

    private Map<String, Object> prizeJson(Record r, PrizeDef p) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", r.id);
        m.put("prize_id", p.prizeId);
        m.put("cate_id", r.cls.id);
        m.put("prize_name", p.name);
        m.put("imgfile_id", "prize-" + r.cls.id + "-" + p.prizeId);
        m.put("rank", r.cls.rank);
        m.put("flag", p.type);
        m.put("cate_name", r.cls.name);
        m.put("post_enable", p.postEnable);
        return m;
    }

    /** The information that an award (type 7, a phone top-up) needs: the mobile number to top up, and its carrier. */
    private static Map<String, Object> template() {
        Map<String, Object> mobile = new LinkedHashMap<String, Object>();
        mobile.put("name", "Mobile");
        mobile.put("key", "mobile");
        mobile.put("type", "mobile");
        mobile.put("required", true);
        mobile.put("pattern", "1\\d{10}");
        mobile.put("max_length", 11);
        mobile.put("place_holder", "11-digit mobile number");
        Map<String, Object> additional = new LinkedHashMap<String, Object>();
        additional.put("operator", true);
        additional.put("num_lock", true);
        mobile.put("additional", additional);
        List<Object> schema = new ArrayList<Object>();
        schema.add(mobile);
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("schema", schema);
        return t;
    }

    /** The carrier of a mainland mobile number, from its first three digits. */
    private static String carrier(String mobile) {
        if (mobile.length() != 11) {
            return "";
        }
        String prefix = mobile.substring(0, 3);
        if ("134 135 136 137 138 139 150 151 152 157 158 159 182 183 187 188".contains(prefix)) {
            return "China Mobile";
        }
        if ("130 131 132 155 156 185 186".contains(prefix)) {
            return "China Unicom";
        }
        if ("133 153 180 181 189".contains(prefix)) {
            return "China Telecom";
        }
        return "";
    }
}
