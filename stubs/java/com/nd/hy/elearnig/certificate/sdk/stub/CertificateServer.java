// Stand-in for the e-learning certificate service, which can't be had: a small HTTP server on 127.0.0.1 that keeps its
// certificate types and certificates, and each user's state of each certificate, in memory, and answers the calls of
// the certificate component (ClientApi). A user's certificate is applicable (0), not applicable (1), being checked
// (2), granted (3), rejected (4) or received (5); an application moves an applicable or rejected one to checking,
// confirming the receipt moves a granted one to received. The lists speak the list states of the certificate pages:
// may not apply (0), pending (1), may apply (2), got (3). The caller is the user named by the X-User-Id header. Each
// user's study log of a certificate records its application, grant and receipt; another user's list shows only the
// certificates that the user got.
package com.nd.hy.elearnig.certificate.sdk.stub;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CertificateServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern CERTIFICATE = Pattern.compile("/v1/certificates/([^/]+)");
    private static final Pattern USER_CERTIFICATE = Pattern.compile("/v1/user_certificates/([^/]+)");
    private static final Pattern OBJECT = Pattern.compile("/v1/certificate_objects/([^/]+)/(certificate_ids|certificates)");
    private static final Pattern USER = Pattern.compile("/v1/users/([^/]+)");
    private static final Pattern STUDY_LOGS = Pattern.compile("/v2/certificates/([^/]+)/users/([^/]+)/actions/get_study_logs");
    private static final Pattern PREVIEW = Pattern.compile("/v2/certificates/([^/]+)/preview");

    private final HttpServer server;
    private final Map<String, String> types = new LinkedHashMap<>();
    /** Certificates by id: name, description, type_id, object_id, is_entity. */
    private final Map<String, Map<String, Object>> certificates = new LinkedHashMap<>();
    /** The state of each user's certificates: user, then certificate id. */
    private final Map<String, Map<String, Integer>> states = new HashMap<>();
    /** The last application of each user, as sent. */
    private final Map<String, Map<String, Object>> applications = new HashMap<>();
    private final List<Map<String, Object>> callingCodes = new ArrayList<>();
    /** When each user's certificate was granted (user, then certificate id), and the study log of each. */
    private final Map<String, Map<String, Long>> granted = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> logs = new HashMap<>();

    public CertificateServer() throws IOException {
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

    public synchronized void addType(String id, String name) {
        types.put(id, name);
    }

    /** A certificate of the type, earned through the object (a course or an exam). */
    public synchronized void addCertificate(String id, String typeId, String name, String description, String objectId, boolean entity) {
        Map<String, Object> certificate = new LinkedHashMap<>();
        certificate.put("id", id);
        certificate.put("name", name);
        certificate.put("description", description);
        certificate.put("type_id", typeId);
        certificate.put("object_id", objectId);
        certificate.put("is_entity", entity ? 1 : 0);
        certificates.put(id, certificate);
    }

    public synchronized void setState(long user, String certificateId, int state) {
        change(String.valueOf(user), certificateId, state);
    }

    /** The state of the certificate for every user that has none of their own. */
    public synchronized void setStateForEveryone(String certificateId, int state) {
        change("*", certificateId, state);
    }

    public synchronized int getState(long user, String certificateId) {
        return state(String.valueOf(user), certificateId);
    }

    public synchronized void addCallingCode(String code, String country) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("key", code);
        entry.put("value", country);
        callingCodes.add(entry);
    }

    private Map<String, Integer> userStates(String user) {
        Map<String, Integer> map = states.get(user);
        if (map == null) {
            map = new HashMap<>();
            states.put(user, map);
        }
        return map;
    }

    /** Moves the user's certificate to the state and writes it in the user's study log of the certificate. */
    private void change(String user, String certificateId, int state) {
        userStates(user).put(certificateId, state);
        String event = state == 2 ? "Applied for" : state == 3 ? "Granted" : state == 5 ? "Received" : null;
        if (event == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (state == 3) {
            if (!granted.containsKey(user)) {
                granted.put(user, new HashMap<>());
            }
            granted.get(user).put(certificateId, now);
        }
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("display_text", event + " " + certificates.get(certificateId).get("name") + " on "
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now)));
        String key = user + "/" + certificateId;
        if (!logs.containsKey(key)) {
            logs.put(key, new ArrayList<>());
        }
        logs.get(key).add(log);
    }

    /** The user's own entries of the log, else those for everyone. */
    private List<Map<String, Object>> studyLog(String user, String certificateId) {
        List<Map<String, Object>> log = logs.get(user + "/" + certificateId);
        if (log == null) {
            log = logs.get("*/" + certificateId);
        }
        return log == null ? new ArrayList<>() : log;
    }

    /** When the user's certificate was granted, as the service writes times, or null. */
    private String grantTime(String user, String certificateId) {
        Long time = granted.containsKey(user) ? granted.get(user).get(certificateId) : null;
        if (time == null && granted.containsKey("*")) {
            time = granted.get("*").get(certificateId);
        }
        return time == null ? null : new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date(time));
    }

    /** A user that has no state of a certificate has its state for everyone, else it is not applicable to them. */
    private int state(String user, String certificateId) {
        Integer state = userStates(user).get(certificateId);
        if (state == null) {
            state = userStates("*").get(certificateId);
        }
        return state == null ? 1 : state;
    }

    private static int listState(int state) {
        switch (state) {
            case 0:
            case 4:
                return 2;
            case 2:
                return 1;
            case 3:
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    private Map<String, Object> item(String user, Map<String, Object> certificate) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", certificate.get("id"));
        item.put("name", certificate.get("name"));
        item.put("description", certificate.get("description"));
        item.put("status", listState(state(user, (String) certificate.get("id"))));
        if ((Integer) item.get("status") == 3) {
            item.put("generate_time", grantTime(user, (String) certificate.get("id")));
            item.put("is_enable", true);
        }
        return item;
    }

    private static Map<String, Object> page(List<?> all, Map<String, String> query) {
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : all.size();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size)));
        result.put("total", all.size());
        return result;
    }

    private List<Map<String, Object>> itemsWhere(String user, String typeId, int... listStates) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> certificate : certificates.values()) {
            Map<String, Object> item = item(user, certificate);
            boolean wanted = listStates.length == 0;
            for (int s : listStates) {
                wanted |= (Integer) item.get("status") == s;
            }
            if (wanted && (typeId == null || typeId.equals(certificate.get("type_id")))) {
                items.add(item);
            }
        }
        return items;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String user = exchange.getRequestHeaders().getFirst("X-User-Id");
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        Object answer;
        int code = 200;
        synchronized (this) {
            Matcher m;
            if ("GET".equals(method) && path.equals("/v1/certificates/mine")) {
                answer = page(itemsWhere(user, null, 1, 3), query);
            } else if ("GET".equals(method) && path.equals("/v1/certificates/apply")) {
                answer = page(itemsWhere(user, null, 2), query);
            } else if ("GET".equals(method) && path.equals("/v1/certificates/all")) {
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map.Entry<String, String> type : types.entrySet()) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("id", type.getKey());
                    entry.put("name", type.getValue());
                    List<Map<String, Object>> items = itemsWhere(user, type.getKey());
                    entry.put("certificates", items);
                    entry.put("certificate_count", items.size());
                    all.add(entry);
                }
                answer = page(all, query);
            } else if ("GET".equals(method) && path.equals("/v1/certificates")) {
                answer = page(itemsWhere(user, query.get("type_id")), query);
            } else if ("POST".equals(method) && path.equals("/v1/usercertificatepost")) {
                Map<String, Object> sent = MAPPER.readValue(body, Map.class);
                String id = String.valueOf(sent.get("certificate_id"));
                int state = state(user, id);
                if (!certificates.containsKey(id) || (state != 0 && state != 4)) {
                    code = 400;
                    answer = error("CERTIFICATE/NOT_APPLICABLE", "The certificate can't be applied for.");
                } else {
                    change(user, id, 2);
                    applications.put(user, sent);
                    // the user's certificate, now being checked
                    Map<String, Object> applied = new LinkedHashMap<>();
                    applied.put("user_id", user);
                    applied.put("certificate_id", id);
                    applied.put("status", 2);
                    answer = applied;
                }
            } else if ("GET".equals(method) && (m = CERTIFICATE.matcher(path)).matches() && certificates.containsKey(m.group(1))) {
                Map<String, Object> certificate = certificates.get(m.group(1));
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("id", certificate.get("id"));
                detail.put("name", certificate.get("name"));
                detail.put("introduction", certificate.get("description"));
                detail.put("is_entity", certificate.get("is_entity"));
                detail.put("status", state(user, m.group(1)));
                if (applications.containsKey(user)) {
                    detail.put("user", user(user));
                }
                String time = grantTime(user, m.group(1));
                if (time != null) {
                    detail.put("generate_time", time);
                    detail.put("certificate_number", m.group(1).toUpperCase() + "-" + user);
                    detail.put("enable", true);
                    // the service keeps no study of its own: the holder's study counts are none
                    Map<String, Object> stat = new LinkedHashMap<>();
                    stat.put("certificate_id", m.group(1));
                    for (String count : new String[]{"course_amount", "exam_amount", "train_amount", "plan_amount",
                            "broadcast_duration", "broadcast_replay_duration"}) {
                        stat.put(count, 0);
                    }
                    detail.put("user_study_stat", stat);
                }
                answer = detail;
            } else if ("PUT".equals(method) && (m = USER_CERTIFICATE.matcher(path)).matches()) {
                if (state(user, m.group(1)) != 3) {
                    code = 400;
                    answer = error("CERTIFICATE/NOT_GRANTED", "The certificate has not been granted.");
                } else {
                    change(user, m.group(1), 5);
                    answer = "received";
                }
            } else if ("POST".equals(method) && (m = STUDY_LOGS.matcher(path)).matches()) {
                answer = studyLog(m.group(2), m.group(1));
            } else if ("POST".equals(method) && path.equals("/v1/certificates/actions/page_by_user")) {
                String other = String.valueOf(MAPPER.readValue(body, Map.class).get("user_id"));
                answer = page(itemsWhere(other, null, 3), query);
            } else if ("GET".equals(method) && (m = PREVIEW.matcher(path)).matches() && certificates.containsKey(m.group(1))) {
                Map<String, Object> preview = new LinkedHashMap<>();
                preview.put("content", "<h1>" + certificates.get(m.group(1)).get("name") + "</h1><p>" + query.get("real_name")
                        + "</p><p>" + query.get("id_card") + "</p>");
                answer = preview;
            } else if ("GET".equals(method) && (m = OBJECT.matcher(path)).matches()) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> certificate : certificates.values()) {
                    if (m.group(1).equals(certificate.get("object_id"))) {
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("id", certificate.get("id"));
                        if (m.group(2).equals("certificates")) {
                            entry.put("name", certificate.get("name"));
                            entry.put("description", certificate.get("description"));
                            entry.put("generate_status", state(user, (String) certificate.get("id")));
                        }
                        list.add(entry);
                    }
                }
                answer = list;
            } else if ("GET".equals(method) && path.equals("/v1/users/photo_session")) {
                Map<String, Object> session = new LinkedHashMap<>();
                session.put("session", UUID.randomUUID().toString());
                session.put("path", "/certificate/photos/" + user);
                answer = session;
            } else if ("GET".equals(method) && (m = USER.matcher(path)).matches()) {
                answer = user(m.group(1));
            } else if ("GET".equals(method) && path.equals("/v2/config/actions/get_country_calling_code")) {
                answer = callingCodes;
            } else {
                code = 404;
                answer = error("CERTIFICATE/NOT_FOUND", method + " " + path);
            }
        }
        byte[] out = answer == null ? new byte[0] : MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The user's details as their last application gave them; their staff number is their user id. */
    private Map<String, Object> user(String user) {
        Map<String, Object> sent = applications.get(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("org_user_code", user);
        if (sent != null) {
            info.put("name", sent.get("real_name"));
            info.put("id_card", sent.get("id_card"));
            info.put("receiver_name", sent.get("receiver_name"));
            info.put("receiver_phone", sent.get("receiver_phone"));
            info.put("photo_id", sent.get("photo_id"));
        }
        return info;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
