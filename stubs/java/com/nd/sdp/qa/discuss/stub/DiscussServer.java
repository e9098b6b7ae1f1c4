// Stand-in for the discussion service and its CDN, which can't be had: a small HTTP server on 127.0.0.1 that keeps the
// discussions (questions) and their answers that it is sent in memory and answers the discussion component's calls
// (DiscussApi, DiscussCdnApi): create a discussion or an answer (a reply to an answer names it in answer_to_id), follow
// and unfollow one; list a course's discussions (newest first, or by the number of answers for order_type 2), one
// discussion, its answers (or the replies to one answer), the caller's discussions, the ones they joined (answered) or
// follow, their answers and their follows' ids. It answers the Q&A's own calls (ClientApi, WebClientApi and their cache
// DAOs) on the same store: ask, edit and delete a question; list all questions (newest first, or the most answered first
// for type 5), the caller's (type 2), those that hold a text (content), those of a course or target, accepted or not, and
// the caller's follows; a question; answer one, edit, delete, accept and like an answer; list a question's answers, the
// caller's answers with their questions, an answer's replies, and reply to one; follow and unfollow. The caller is the
// user named by the X-User-Id header.
package com.nd.sdp.qa.discuss.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiscussServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern QUESTION = Pattern.compile("/v1/questions/([^/]+)");
    private static final Pattern FOLLOW = Pattern.compile("/v(?:5/[^/]+|1/questions)/([^/]+)/follow");
    private static final Pattern MINE = Pattern.compile("/v5/questions/mine/(\\d+)");
    private static final Pattern MY_ANSWERS = Pattern.compile("/v5/answers/mine/(\\d+)");
    private static final Pattern JOINS_FOLLOWS = Pattern.compile("/v5/questions/customs/([^/]+)/mine/(\\d+)/(joins|follows)");
    private static final Pattern ANSWER = Pattern.compile("/v1/(?:answers|replies)/([^/]+)");
    private static final Pattern ACCEPT = Pattern.compile("/v1/answers/([^/]+)/actions/accept/(true|false)");
    private static final Pattern LIKE = Pattern.compile("/v1/answers/([^/]+)/like");
    private static final Pattern FOLLOW_IDS = Pattern.compile("/v5/customs/([^/]+)/mine/(\\d+)/follow_ids");

    private final HttpServer server;
    /** Discussions by id, in the order they were created. */
    private final Map<String, Map<String, Object>> questions = new LinkedHashMap<>();
    /** Answers by id, in the order they were created. */
    private final Map<String, Map<String, Object>> answers = new LinkedHashMap<>();
    /** Each user's follows: question id and when it was followed. */
    private final Map<Long, Map<String, String>> follows = new HashMap<>();
    /** The users who like an answer, by its id. */
    private final Map<String, Set<Long>> likes = new HashMap<>();
    private final Map<Long, String> names = new HashMap<>();
    private int sequence;

    public DiscussServer() throws IOException {
        this(0);
    }

    /** On that port of 127.0.0.1 (0: any free one). */
    public DiscussServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (RuntimeException e) {
                reply(exchange, 400, error("DISCUSS/INVALID_ARGUMENT", String.valueOf(e.getMessage())));
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The name that the discussions and answers of that user show. */
    public synchronized void setUserName(long user, String name) {
        names.put(user, name);
    }

    /** A question of the Q&A that the user asked, and its id. */
    public synchronized String addQuestion(long user, String title, String content) {
        Map<String, Object> sent = new HashMap<>();
        sent.put("title", title);
        sent.put("content", content);
        return (String) createQuestion(user, sent, false).get("id");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String userHeader = exchange.getRequestHeaders().getFirst("X-User-Id");
        long user = userHeader == null ? 0 : Long.parseLong(userHeader);
        Matcher m;
        Object body;
        synchronized (this) {
            if ("POST".equals(method) && path.equals("/v5/questions")) {
                body = version(createQuestion(user, read(exchange), true));
            } else if ("POST".equals(method) && path.equals("/v1/questions")) {
                body = question(createQuestion(user, read(exchange), false), user);
            } else if ("POST".equals(method) && path.equals("/v5/answers")) {
                body = version(createAnswer(user, read(exchange)));
            } else if ("POST".equals(method) && (path.equals("/v1/answers") || path.equals("/v1/replies"))) {
                Map<String, Object> sent = read(exchange);
                Map<String, Object> to = answers.get(sent.get("answer_id"));
                if (to != null) {
                    sent.put("answer_to_id", to.get("id"));
                    sent.put("question_id", to.get("question_id"));
                }
                body = answer(createAnswer(user, sent), user);
            } else if ((m = FOLLOW.matcher(path)).matches() && ("POST".equals(method) || "DELETE".equals(method))) {
                if (!questions.containsKey(m.group(1))) {
                    reply(exchange, 404, error("DISCUSS/QUESTION_NOT_FOUND", "There is no discussion " + m.group(1) + " (it may have been deleted)"));
                    return;
                }
                Map<String, String> mine = follows.computeIfAbsent(user, u -> new LinkedHashMap<>());
                if ("POST".equals(method)) {
                    mine.put(m.group(1), now());
                } else {
                    mine.remove(m.group(1));
                }
                body = new LinkedHashMap<>();
            } else if ((m = QUESTION.matcher(path)).matches() && ("PUT".equals(method) || "DELETE".equals(method))) {
                String id = m.group(1);
                Map<String, Object> q = existing(questions, id);
                if ("PUT".equals(method)) {
                    q.putAll(edit(read(exchange), "title", "content", "attach_pictures"));
                    body = question(q, user);
                } else {
                    questions.remove(id);
                    answers.values().removeIf(a -> id.equals(a.get("question_id")));
                    follows.values().forEach(followed -> followed.remove(id));
                    body = new LinkedHashMap<>();
                }
            } else if ((m = ACCEPT.matcher(path)).matches() && "PUT".equals(method)) {
                Map<String, Object> a = existing(answers, m.group(1));
                Map<String, Object> q = questions.get(a.get("question_id"));
                if (Boolean.parseBoolean(m.group(2))) {
                    q.put("accepted_answer_id", a.get("id"));
                } else {
                    q.remove("accepted_answer_id");
                }
                body = answer(a, user);
            } else if ((m = LIKE.matcher(path)).matches() && ("POST".equals(method) || "DELETE".equals(method))) {
                Map<String, Object> a = existing(answers, m.group(1));
                Set<Long> likers = likes.computeIfAbsent(m.group(1), id -> new HashSet<>());
                if ("POST".equals(method)) {
                    likers.add(user);
                } else {
                    likers.remove(user);
                }
                body = answer(a, user);
            } else if ((m = ANSWER.matcher(path)).matches() && ("PUT".equals(method) || "DELETE".equals(method))) {
                String id = m.group(1);
                Map<String, Object> a = existing(answers, id);
                if ("PUT".equals(method)) {
                    a.putAll(edit(read(exchange), "content", "attach_pictures"));
                    body = answer(a, user);
                } else {
                    answers.values().removeIf(r -> id.equals(r.get("id")) || id.equals(r.get("answer_to_id")));
                    questions.get(a.get("question_id")).remove("accepted_answer_id", id);
                    body = new LinkedHashMap<>();
                }
            } else if (!"GET".equals(method)) {
                reply(exchange, 404, error("DISCUSS/NOT_FOUND", path));
                return;
            } else if (path.equals("/v1/questions")) {
                String customId = query.get("custom_id");
                List<Map<String, Object>> list = select(questions, q -> Objects.equals(customId, q.get("custom_id")), user);
                if ("2".equals(query.get("order_type"))) {
                    list.sort(Comparator.comparing(q -> -((Integer) q.get("answer_count"))));
                }
                body = page(list, query);
            } else if (path.equals("/v2/questions/all") || path.equals("/v2/questions/search")
                    || path.equals("/v1/questions/mine/follows")) {
                body = page(search(path, query, user), query);
            } else if (path.equals("/v2/answers/mine")) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : answers.values()) {
                    Map<String, Object> q = questions.get(a.get("question_id"));
                    if (((Long) a.get("user_id")) == user && a.get("answer_to_id") == null && matches(q, query, user)) {
                        Map<String, Object> mine = answer(a, user);
                        mine.put("question_vo", question(q, user));
                        list.add(0, mine);
                    }
                }
                body = page(list, query);
            } else if ((m = QUESTION.matcher(path)).matches()) {
                if (!questions.containsKey(m.group(1))) {
                    reply(exchange, 404, error("DISCUSS/QUESTION_NOT_FOUND", "There is no discussion " + m.group(1) + " (it may have been deleted)"));
                    return;
                }
                body = question(questions.get(m.group(1)), user);
            } else if (path.equals("/v1/answers") || path.equals("/v1/answers/search") || path.equals("/v1/replies")) {
                String questionId = query.get("question_id");
                String to = query.getOrDefault("answer_to_id", query.get("answer_id"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : answers.values()) {
                    if ((questionId == null || questionId.equals(a.get("question_id")))
                            && (to == null ? a.get("answer_to_id") == null : to.equals(a.get("answer_to_id")))) {
                        list.add(answer(a, user));
                    }
                }
                body = page(list, query);
            } else if ((m = MINE.matcher(path)).matches()) {
                long owner = Long.parseLong(m.group(1));
                String customId = query.get("custom_id");
                body = page(select(questions, q -> ((Long) q.get("user_id")) == owner
                        && (customId == null || customId.equals(q.get("custom_id"))), user), query);
            } else if ((m = JOINS_FOLLOWS.matcher(path)).matches()) {
                String customId = m.group(1);
                long owner = Long.parseLong(m.group(2));
                Set<String> ids = m.group(3).equals("follows") ? follows.getOrDefault(owner, new HashMap<>()).keySet()
                        : joined(owner);
                body = page(select(questions, q -> customId.equals(q.get("custom_id")) && ids.contains(q.get("id")), user), query);
            } else if ((m = MY_ANSWERS.matcher(path)).matches()) {
                long owner = Long.parseLong(m.group(1));
                String questionId = query.get("question_id");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : answers.values()) {
                    if (((Long) a.get("user_id")) == owner && (questionId == null || questionId.equals(a.get("question_id")))) {
                        list.add(0, answer(a, user));
                    }
                }
                body = page(list, query);
            } else if ((m = FOLLOW_IDS.matcher(path)).matches()) {
                String customId = m.group(1);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, String> f : follows.getOrDefault(Long.parseLong(m.group(2)), new HashMap<>()).entrySet()) {
                    Map<String, Object> q = questions.get(f.getKey());
                    if (q != null && customId.equals(q.get("custom_id"))) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", f.getKey());
                        item.put("create_time", f.getValue());
                        list.add(item);
                    }
                }
                body = page(list, query);
            } else {
                reply(exchange, 404, error("DISCUSS/NOT_FOUND", path));
                return;
            }
        }
        reply(exchange, 200, body);
    }

    /** A discussion (which names its course, the custom id) or a question of the Q&A. */
    private Map<String, Object> createQuestion(long user, Map<String, Object> sent, boolean discussion) {
        String title = (String) sent.get("title");
        String customId = (String) sent.get("custom_id");
        if (title == null || title.trim().isEmpty()) {
            throw new IllegalArgumentException(discussion ? "A discussion needs a title" : "A question needs a title");
        }
        if (discussion && customId == null) {
            throw new IllegalArgumentException("A discussion must name the course it belongs to");
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", (customId == null ? "q" : customId) + "_" + Integer.toHexString(++sequence + 0x7000));
        q.put("uuid", UUID.randomUUID().toString());
        q.put("user_id", user);
        q.put("custom_id", customId);
        q.put("custom_type", sent.get("custom_type"));
        q.put("context_id", sent.get("context_id"));
        q.put("target_name", sent.get("target_name"));
        for (String key : new String[]{"target_id", "biz_url", "biz_param", "biz_view"}) {
            q.put(key, sent.get(key));
        }
        q.put("title", title);
        q.put("content", sent.get("content"));
        q.put("attach_pictures", sent.get("attach_pictures"));
        q.put("create_user", user);
        q.put("create_time", now());
        q.put("update_time", q.get("create_time"));
        q.put("opr_time", q.get("create_time"));
        questions.put((String) q.get("id"), q);
        return q;
    }

    private Map<String, Object> createAnswer(long user, Map<String, Object> sent) {
        String questionId = (String) sent.get("question_id");
        String to = (String) sent.get("answer_to_id");
        if (!questions.containsKey(questionId) || (to != null && !answers.containsKey(to))) {
            throw new IllegalArgumentException("The discussion or answer that this replies to is not there (it may have been deleted)");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", UUID.randomUUID().toString());
        a.put("uuid", sent.get("uuid") != null ? sent.get("uuid") : UUID.randomUUID().toString());
        a.put("user_id", user);
        a.put("question_id", questionId);
        a.put("answer_to_id", to);
        a.put("title", sent.get("title"));
        a.put("content", sent.get("content"));
        a.put("status", sent.get("status") == null ? 0 : sent.get("status"));
        a.put("answer_role", sent.get("answer_role") == null ? 0 : sent.get("answer_role"));
        a.put("attach_pictures", sent.get("attach_pictures"));
        a.put("create_user", user);
        a.put("create_time", now());
        a.put("update_time", a.get("create_time"));
        answers.put((String) a.get("id"), a);
        questions.get(questionId).put("opr_time", a.get("create_time"));
        return a;
    }

    private static Map<String, Object> existing(Map<String, Map<String, Object>> all, String id) {
        if (!all.containsKey(id)) {
            throw new IllegalArgumentException("There is no question or answer " + id + " (it may have been deleted)");
        }
        return all.get(id);
    }

    /** The fields of an edit that change a question or an answer, and the time of the change. */
    private static Map<String, Object> edit(Map<String, Object> sent, String... fields) {
        Map<String, Object> changed = new HashMap<>();
        for (String field : fields) {
            if (sent.containsKey(field)) {
                changed.put(field, sent.get(field));
            }
        }
        changed.put("update_time", now());
        return changed;
    }

    private static Map<String, Object> version(Map<String, Object> created) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", created.get("id"));
        v.put("uuid", created.get("uuid"));
        return v;
    }

    /** The questions that the user answered. */
    private Set<String> joined(long user) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map<String, Object> a : answers.values()) {
            if (((Long) a.get("user_id")) == user) {
                ids.add((String) a.get("question_id"));
            }
        }
        return ids;
    }

    /** The matching questions as the caller sees them, newest first. */
    private List<Map<String, Object>> select(Map<String, Map<String, Object>> all, Predicate<Map<String, Object>> filter, long user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : all.values()) {
            if (filter.test(q)) {
                list.add(0, question(q, user));
            }
        }
        return list;
    }

    /**
     * The Q&A's questions that the query asks for, as the caller sees them, newest first (the most answered first for
     * type 5): of the course, target and kind that it names, the caller's own for type 2 or is_my_question, those
     * accepted or not for is_accepted, those whose title or text holds the content, and the caller's follows for
     * /v1/questions/mine/follows.
     */
    private List<Map<String, Object>> search(String path, Map<String, String> query, long user) {
        Set<String> followed = follows.getOrDefault(user, new HashMap<>()).keySet();
        boolean onlyFollowed = path.endsWith("/follows");
        List<Map<String, Object>> list = select(questions, q -> matches(q, query, user)
                && (!onlyFollowed || followed.contains(q.get("id"))), user);
        if ("5".equals(query.get("type"))) {
            list.sort(Comparator.comparing(q -> -((Integer) q.get("answer_count"))));
        }
        return list;
    }

    private static boolean matches(Map<String, Object> q, Map<String, String> query, long user) {
        for (String key : new String[]{"custom_id", "target_id", "custom_type"}) {
            String value = query.get(key);
            if (value != null && !value.isEmpty() && !value.equals(q.get(key))) {
                return false;
            }
        }
        if (("2".equals(query.get("type")) || "true".equals(query.get("is_my_question"))) && (Long) q.get("user_id") != user) {
            return false;
        }
        String accepted = query.get("is_accepted");
        if (accepted != null && !accepted.isEmpty() && Boolean.parseBoolean(accepted) != (q.get("accepted_answer_id") != null)) {
            return false;
        }
        String content = query.get("content");
        String text = (q.get("title") + " " + q.get("content")).toLowerCase(Locale.ROOT);
        return content == null || text.contains(content.toLowerCase(Locale.ROOT));
    }

    /** The question as the user sees it: its answers (replies to them aside), followers, and the user's answer and follow. */
    private Map<String, Object> question(Map<String, Object> q, long user) {
        Map<String, Object> out = new LinkedHashMap<>(q);
        int count = 0;
        for (Map<String, Object> a : answers.values()) {
            if (a.get("question_id").equals(q.get("id")) && a.get("answer_to_id") == null) {
                count++;
                out.put("last_answer_time", a.get("create_time"));
                if ((Long) a.get("user_id") == user) {
                    out.put("is_current_user_answer", true);
                    out.put("my_answer", answer(a, user));
                }
            }
        }
        int followers = 0;
        for (Map<String, String> followed : follows.values()) {
            followers += followed.containsKey(q.get("id")) ? 1 : 0;
        }
        out.put("answer_count", count);
        out.put("follow_count", followers);
        out.put("is_current_user_follow", follows.getOrDefault(user, new HashMap<>()).containsKey(q.get("id")));
        out.put("user_info", userInfo((Long) q.get("user_id")));
        return out;
    }

    private Map<String, Object> answer(Map<String, Object> a, long user) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        int replies = 0;
        for (Map<String, Object> r : answers.values()) {
            if (a.get("id").equals(r.get("answer_to_id"))) {
                replies++;
            }
        }
        out.put("reply_count", replies);
        Set<Long> likers = likes.getOrDefault(a.get("id"), new HashSet<>());
        out.put("like_count", likers.size());
        out.put("is_current_user_like", likers.contains(user));
        out.put("accepted", a.get("id").equals(questions.get(a.get("question_id")).get("accepted_answer_id")) ? 1 : 0);
        if (a.get("answer_to_id") != null) {
            out.put("reply_to_user_id", answers.get(a.get("answer_to_id")).get("user_id"));
        }
        out.put("user_info", userInfo((Long) a.get("user_id")));
        return out;
    }

    private Map<String, Object> userInfo(long user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", user);
        info.put("display_name", names.getOrDefault(user, String.valueOf(user)));
        return info;
    }

    private static Map<String, Object> page(List<Map<String, Object>> list, Map<String, String> query) {
        int pageNo = query.containsKey("page_no") ? Integer.parseInt(query.get("page_no")) : 0;
        int size = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : 20;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", list.size());
        page.put("items", list.subList(Math.min(list.size(), pageNo * size), Math.min(list.size(), (pageNo + 1) * size)));
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return MAPPER.readValue(in, Map.class);
        }
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return params;
    }
}
