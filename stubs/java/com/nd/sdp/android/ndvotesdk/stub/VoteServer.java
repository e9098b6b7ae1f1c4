// Stand-in for the vote service (ndvote_service_host of com.nd.social.component.ndvote), which can't be had: a small
// HTTP server on 127.0.0.1 that keeps votes and their ballots and answers the vote SDK's calls from what it is sent:
// POST /votes starts a vote (a title and two options at least; a group's sign-up, scope_type_sub 21, one), GET /votes lists them (type all, or my: those that
// the caller started; of a group with scope_id), GET /votes/ID reads one, POST /votes/ID/actions/vote votes (once a
// user, one option unless it is a multiple-choice vote, not after its end), GET /users/UID reads a user that the
// service knows (addUser); the templates (addTemplate): GET /templates/actions/get_all?type=T lists a type's templates by
// category, GET /templates/ID reads one.
// A group statistic's settings are kept as sent (dead_line, max_choice, item_type, button_label, limit_number,
// effective_number, creator_join, anonymous); a ballot takes no more options than max_choice and a sign-up no more
// takers than limit_number (0: any). A vote's counts, its number of voters
// and the caller's own choices are computed from the ballots. The caller is the user named by the X-User-Id header.
package com.nd.sdp.android.ndvotesdk.stub;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoteServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern VOTE = Pattern.compile("/votes/([^/]+)$");
    private static final Pattern BALLOT = Pattern.compile("/votes/([^/]+)/actions/vote$");
    private static final Pattern USER = Pattern.compile("/users/(\\d+)$");
    private static final Pattern TEMPLATE = Pattern.compile("/templates/([^/]+)$");
    private static final int STARTING = 3;
    private static final int ENDED = 5;
    private static final int SIGN_UP = 21;
    private static final String[] SETTINGS = {"dead_line", "max_choice", "item_type", "button_label", "limit_number",
            "effective_number", "creator_join", "anonymous"};

    private final HttpServer server;
    /** Each vote as started: id, title, content, uid, scope_id, scope_type_sub (a group statistic's kind), mutil_select, status, items (id, item_text). */
    private final Map<String, Map<String, Object>> votes = new LinkedHashMap<>();
    /** The ballots of each vote: user id to the option ids chosen. */
    private final Map<String, Map<Long, List<Long>>> ballots = new LinkedHashMap<>();
    /** The templates: id, name, type, tag_id (its category), vote_items (item_name). */
    private final Map<String, Map<String, Object>> templates = new LinkedHashMap<>();
    /** The users that the service knows: user id to nickname. */
    private final Map<Long, String> users = new LinkedHashMap<>();
    private long nextItemId = 1;

    public VoteServer() throws IOException {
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

    /** Ends a vote: no more ballots. */
    public synchronized void end(String voteId) {
        votes.get(voteId).put("status", ENDED);
    }

    /** A user that the service knows, under their nickname. */
    public synchronized void addUser(long uid, String nickname) {
        users.put(uid, nickname);
    }

    /** A template of a type ("1" votes, "2" sign-ups) in a category, with its options; its id. */
    public synchronized String addTemplate(String type, String category, String name, String... options) {
        Map<String, Object> template = new LinkedHashMap<>();
        String id = "t" + (templates.size() + 1);
        template.put("id", id);
        template.put("name", name);
        template.put("type", Integer.parseInt(type));
        template.put("tag_id", category);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String option : options) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("item_name", option);
            items.add(item);
        }
        template.put("vote_items", items);
        templates.put(id, template);
        return id;
    }

    /** A vote that a user started, as POST /votes would; its id. */
    public synchronized String addVote(long uid, String title, boolean multiple, String... options) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("title", title);
        body.put("mutil_select", multiple);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String option : options) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("item_text", option);
            items.add(item);
        }
        body.put("items", items);
        return (String) create(uid, body).get("id");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> create(long uid, Map<String, Object> body) {
        Map<String, Object> vote = new LinkedHashMap<>();
        String id = "v" + (votes.size() + 1);
        vote.put("id", id);
        vote.put("title", body.get("title"));
        vote.put("content", body.get("content"));
        vote.put("uid", uid);
        vote.put("scope_id", body.get("scope_id"));
        vote.put("scope_type_sub", body.get("scope_type_sub"));
        vote.put("mutil_select", Boolean.TRUE.equals(body.get("mutil_select")));
        for (String setting : SETTINGS) {
            vote.put(setting, body.get(setting));
        }
        vote.put("status", STARTING);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> option : (List<Map<String, Object>>) body.get("items")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", nextItemId++);
            item.put("item_text", option.get("item_text"));
            item.put("dentry_id", option.get("dentry_id"));
            items.add(item);
        }
        vote.put("items", items);
        votes.put(id, vote);
        ballots.put(id, new LinkedHashMap<>());
        return view(vote, uid);
    }

    /** The vote as a user sees it: each option's votes, the number of voters, the user's own choices. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> view(Map<String, Object> vote, long uid) {
        Map<Long, List<Long>> cast = ballots.get(vote.get("id"));
        Map<String, Object> view = new LinkedHashMap<>(vote);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) vote.get("items")) {
            Map<String, Object> counted = new LinkedHashMap<>(item);
            int count = 0;
            for (List<Long> chosen : cast.values()) {
                if (chosen.contains((Long) item.get("id"))) {
                    count++;
                }
            }
            counted.put("vote_count", count);
            items.add(counted);
        }
        view.put("items", items);
        view.put("voter_count", cast.size());
        view.put("voted_items", cast.containsKey(uid) ? cast.get(uid) : new ArrayList<>());
        return view;
    }

    @SuppressWarnings("unchecked")
    private Object answer(String method, String path, String query, long uid, byte[] body) throws IOException {
        Matcher m;
        if ("POST".equals(method) && path.endsWith("/votes")) {
            Map<String, Object> request = JSON.readValue(body, Map.class);
            List<?> items = (List<?>) request.get("items");
            if (request.get("title") == null || String.valueOf(request.get("title")).trim().isEmpty()
                    || items == null || items.size() < (Integer.valueOf(SIGN_UP).equals(request.get("scope_type_sub")) ? 1 : 2)) {
                throw new Refusal(400, "VOTE/INVALID_ARGS", Integer.valueOf(SIGN_UP).equals(request.get("scope_type_sub"))
                        ? "A sign-up needs a title and at least one option" : "A vote needs a title and at least two options");
            }
            return create(uid, request);
        }
        if ("GET".equals(method) && path.endsWith("/votes")) {
            String type = param(query, "type");
            String scope = param(query, "scope_id");
            int offset = Integer.parseInt(param(query, "$offset"));
            int limit = Integer.parseInt(param(query, "$limit"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> vote : votes.values()) {
                if (("my".equals(type) && ((Long) vote.get("uid")) != uid)
                        || (scope != null && !scope.equals(vote.get("scope_id")))) {
                    continue;
                }
                found.add(0, view(vote, uid));
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
            page.put("count", found.size());
            return page;
        }
        if ("GET".equals(method) && (m = VOTE.matcher(path)).find()) {
            return view(vote(m.group(1)), uid);
        }
        if ("POST".equals(method) && (m = BALLOT.matcher(path)).find()) {
            Map<String, Object> vote = vote(m.group(1));
            List<Long> chosen = new ArrayList<>();
            for (Object id : (List<?>) JSON.readValue(body, Map.class).get("item_ids")) {
                chosen.add(((Number) id).longValue());
            }
            List<Long> options = new ArrayList<>();
            for (Map<String, Object> item : (List<Map<String, Object>>) vote.get("items")) {
                options.add((Long) item.get("id"));
            }
            if ((Integer) vote.get("status") == ENDED) {
                throw new Refusal(403, "VOTE/VOTE_ENDED", "the vote has ended");
            }
            if (ballots.get(vote.get("id")).containsKey(uid)) {
                throw new Refusal(409, "VOTE/ALREADY_VOTED", "You have voted in this vote already");
            }
            if (chosen.isEmpty() || !options.containsAll(chosen)) {
                throw new Refusal(400, "VOTE/INVALID_ITEMS", "Choose one of the vote's options");
            }
            if (chosen.size() > 1 && !Boolean.TRUE.equals(vote.get("mutil_select"))) {
                throw new Refusal(400, "VOTE/INVALID_ITEMS", "This vote takes one choice only");
            }
            if (vote.get("max_choice") instanceof Integer && (Integer) vote.get("max_choice") > 0
                    && chosen.size() > (Integer) vote.get("max_choice")) {
                throw new Refusal(400, "VOTE/TOO_MANY_ITEMS", "This vote takes at most " + vote.get("max_choice") + " choices");
            }
            if (vote.get("limit_number") instanceof Integer && (Integer) vote.get("limit_number") > 0
                    && ballots.get(vote.get("id")).size() >= (Integer) vote.get("limit_number")) {
                throw new Refusal(403, "VOTE/FULL", "This vote is full: " + vote.get("limit_number") + " people have voted already");
            }
            ballots.get(vote.get("id")).put(uid, chosen);
            return view(vote, uid);
        }
        if ("GET".equals(method) && path.endsWith("/templates/actions/get_all")) {
            // the type's templates, each category (in the order first added) with its templates' ids and names
            Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
            for (Map<String, Object> template : templates.values()) {
                if (String.valueOf(template.get("type")).equals(param(query, "type"))) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    tag.put("id", template.get("id"));
                    tag.put("name", template.get("name"));
                    byCategory.computeIfAbsent((String) template.get("tag_id"), k -> new ArrayList<>()).add(tag);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> category : byCategory.entrySet()) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("tag_name", category.getKey());
                entry.put("items", category.getValue());
                list.add(entry);
            }
            return Map.of("list", list);
        }
        if ("GET".equals(method) && (m = TEMPLATE.matcher(path)).find() && templates.containsKey(m.group(1))) {
            return templates.get(m.group(1));
        }
        if ("GET".equals(method) && (m = USER.matcher(path)).find() && users.containsKey(Long.parseLong(m.group(1)))) {
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", Long.parseLong(m.group(1)));
            user.put("nickname", users.get(Long.parseLong(m.group(1))));
            return user;
        }
        throw new Refusal(404, "VOTE/NOT_FOUND", "no such resource: " + path);
    }

    private Map<String, Object> vote(String id) {
        Map<String, Object> vote = votes.get(id);
        if (vote == null) {
            throw new Refusal(404, "VOTE/VOTE_NOT_FOUND", "There is no vote " + id + " (it may have been deleted)");
        }
        return vote;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object answer;
        synchronized (this) {
            try {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestURI().getRawQuery(), uid == null ? 0L : Long.parseLong(uid), body);
            } catch (Refusal refusal) {
                status = refusal.status;
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("code", refusal.code);
                error.put("message", refusal.getMessage());
                answer = error;
            }
        }
        byte[] out = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String param(String query, String name) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), "UTF-8").equals(name)) {
                    return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8.name());
                }
            }
        }
        return null;
    }

    private static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
