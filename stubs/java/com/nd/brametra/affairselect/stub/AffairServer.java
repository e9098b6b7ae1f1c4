// Stand-in for the office transaction service (mobile IOA), which can't be had: a small HTTP server on 127.0.0.1
// that keeps each person's transactions in memory, each with its positions in two levels (a department or post, and
// the positions under it), and answers the position pages' call ServiceHost/Transaction/json/TransactionList: the
// transactions of the person whose code "sPersonCode" gives, in the order they were added; with isWhiteList=false the
// white-listed ones (shown to everybody) are left out.
package com.nd.brametra.affairselect.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AffairServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final HttpServer server;
    /** Each transaction with its person ("person"), whether it is white-listed, and its positions. */
    private final List<Map<String, Object>> transactions = new ArrayList<>();

    public AffairServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address that the app's "mobileioa" setting takes (with the trailing slash that its paths expect). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a transaction of the person; white-listed ones are left out unless the caller asks for them. */
    public synchronized void addTransaction(String personCode, String code, String name, boolean whiteList) {
        Map<String, Object> trans = new LinkedHashMap<>();
        trans.put("person", personCode);
        trans.put("whiteList", whiteList);
        trans.put("code", code);
        trans.put("name", name);
        Map<String, Object> affairList = new LinkedHashMap<>();
        affairList.put("items", new ArrayList<Map<String, Object>>());
        trans.put("affairList", affairList);
        transactions.add(trans);
    }

    /** Adds a position under a level of the transaction, adding the level when it is new. */
    @SuppressWarnings("unchecked")
    public synchronized void addPosition(String personCode, String transCode, String levelCode, String levelName,
                                         String code, String name) {
        for (Map<String, Object> trans : transactions) {
            if (!trans.get("person").equals(personCode) || !trans.get("code").equals(transCode)) {
                continue;
            }
            List<Map<String, Object>> levels = (List<Map<String, Object>>) ((Map<String, Object>) trans.get("affairList")).get("items");
            Map<String, Object> level = null;
            for (Map<String, Object> l : levels) {
                if (l.get("code").equals(levelCode)) {
                    level = l;
                }
            }
            if (level == null) {
                level = new LinkedHashMap<>();
                level.put("code", levelCode);
                level.put("name", levelName);
                level.put("items", new ArrayList<Map<String, Object>>());
                levels.add(level);
            }
            Map<String, Object> position = new LinkedHashMap<>();
            position.put("code", code);
            position.put("name", name);
            ((List<Map<String, Object>>) level.get("items")).add(position);
            return;
        }
        throw new IllegalArgumentException("no transaction " + transCode + " of " + personCode);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if ("GET".equals(exchange.getRequestMethod()) && path.equals("/ServiceHost/Transaction/json/TransactionList")
                && query.get("sPersonCode") != null) {
            synchronized (this) {
                answer = list(query.get("sPersonCode"), Boolean.parseBoolean(query.get("isWhiteList")));
            }
        } else {
            status = 404;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "NOT_FOUND");
            error.put("message", "no such call: " + exchange.getRequestMethod() + " " + path);
            answer = error;
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private List<Map<String, Object>> list(String personCode, boolean withWhiteList) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> trans : transactions) {
            if (trans.get("person").equals(personCode) && (withWhiteList || !Boolean.TRUE.equals(trans.get("whiteList")))) {
                Map<String, Object> copy = new LinkedHashMap<>(trans);
                copy.remove("person");
                copy.remove("whiteList");
                list.add(copy);
            }
        }
        return list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
