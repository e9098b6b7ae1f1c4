// Stand-in for the activity (meeting) service and its apply, sign-in and voting services, which can't be had: a small
// HTTP server on 127.0.0.1 that keeps in memory what it is sent and answers the calls of the conference part's DAOs
// for one signed-in user: activity types, activities (publish, read, edit, delete, lists by filter, by publisher, by
// application, by ids), drafts, albums, applications (form templates, apply, review, quit, cancel), members, sign-in
// and sign-out at an activity's clock and the time spent, entries to a vote and votes, reminders, notices and their
// counts, and the app's settings (whether publishing needs approval, banners, the configuration centre's settings, the
// portal's web address, the user's reminder setting), conclusions that publishers wrote, the administrative areas, and tokens for the content service
// (computed from the request). All its services answer at the one base address (baseUrl()).
package com.nd.sdp.social3.conference.stub;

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
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class ActivityServer {
    /** Votes that a user may give in one vote each day. */
    public static final int DAILY_VOTES = 3;

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern ID = Pattern.compile("/activities/([^/]+)");
    private static final Pattern IMAGES = Pattern.compile("/activities/([^/]+)/images(?:/([^/]+))?");
    private static final Pattern USERS = Pattern.compile("/activities/([^/]+)/users");
    private static final Pattern LEAVE = Pattern.compile("/activities/([^/]+)/actions/leave");
    private static final Pattern DRAFT = Pattern.compile("/drafts/([^/]+)");
    private static final Pattern TEMPLATE = Pattern.compile("/templates/([^/]+)");
    private static final Pattern APPLY_INFOS = Pattern.compile("/applies/([^/]+)/applyinfos");
    private static final Pattern APPLY_INFO = Pattern.compile("/applies/([^/]+)/applyinfos/([^/]+)(/actions/quit)?");
    private static final Pattern CLOCK = Pattern.compile("/clock/(sign/in|sign/out|user/detail)/([^/]+)");
    private static final Pattern EXHIBITS = Pattern.compile(
            "/activities/([^/]+)/(apply_exhibits|exhibits|my_all_exhibits_list)(?:/([^/]+))?(/actions/vote_from_all)?");
    private static final Pattern MATCHES = Pattern.compile("/activities/([^/]+)/user/([^/]+)");

    private final HttpServer server;
    private final long user;
    private final Map<String, Map<String, Object>> types = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> activities = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> drafts = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> templates = new LinkedHashMap<>();
    /** Applications by id; each names its apply (the activity's apply_id). */
    private final Map<String, Map<String, Object>> applications = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> images = new LinkedHashMap<>();
    /** Sign records by clock id and user. */
    private final Map<String, Map<String, Object>> signs = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> exhibits = new LinkedHashMap<>();
    /** Votes: exhibit id and voter. */
    private final List<String[]> votes = new ArrayList<>();
    /** Reminders that a publisher sent about a changed activity. */
    private final List<Map<String, Object>> changeReminders = new ArrayList<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final Map<String, Map<String, Object>> centerConfigs = new LinkedHashMap<>();
    private Map<String, Object> remindConfig = map("remind_open", false, "remind_minutes", 0);
    private boolean requireApprove;
    private String webHost = "";
    /** Administrative areas by area id; a nation has parent 0. */
    private final Map<Long, Map<String, Object>> areas = new LinkedHashMap<>();
    private long nextId = 1;

    /** Starts the server for the signed-in user with that uid. */
    public ActivityServer(long user) throws IOException {
        this.user = user;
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

    /** Adds an activity type as the app's administrator would; returns its id. */
    public synchronized String addType(String name) {
        String id = String.valueOf(nextId++);
        types.put(id, map("id", id, "name", name));
        return id;
    }

    /** Sets, as the app's administrator would, whether a published activity waits for approval. */
    /** Publishes an activity of that type at the place as the user, open for sign-up until it begins; returns its id. */
    public synchronized String addActivity(String name, String typeId, String address, long begin, long end) {
        Map<String, Object> sent = map("name", name, "type_id", typeId, "mode", 0, "geo_name", address, "begin_time", begin,
                "end_time", end, "apply", map("begin_time", begin - 86400000L, "end_time", begin));
        return (String) publish(sent, null).get("id");
    }

    public synchronized void setRequireApprove(boolean requireApprove) {
        this.requireApprove = requireApprove;
    }

    /** Adds a banner of the activity list, as the app's administrator would. */
    public synchronized void addBanner(String title, String activityId) {
        banners.add(map("title", title, "link_type", 0, "act_id", activityId));
    }

    /** Sets, as the app's administrator would, the configuration centre's settings of a component. */
    public synchronized void setCenterConfig(String component, Map<String, Object> settings) {
        centerConfigs.put(component, new LinkedHashMap<>(settings));
    }

    /** Sets, as the app's administrator would, the default web domain of the app's portal site. */
    public synchronized void setWebHost(String webHost) {
        this.webHost = webHost;
    }

    /** Writes the conclusion of an activity, as its publisher would on the web; the button opens jumpUrl when given. */
    public synchronized void setConclusion(String activityId, String detail, String buttonName, String jumpUrl) {
        found(activities, activityId).put("conclusion", map("detail", detail, "button_name", buttonName,
                "jump", jumpUrl != null, "jump_url", jumpUrl));
    }

    /** Adds an administrative area (a nation when parent is 0), as the app's administrator would. */
    public synchronized void addArea(long areaId, long parent, String name) {
        areas.put(areaId, map("id", String.valueOf(areaId), "area_id", areaId, "area_name", name, "parent_id", parent,
                "locale", "zh-CN"));
    }

    /** How often the activity was reported shared. */
    public synchronized long shares(String id) {
        return number(found(activities, id).get("share_num"));
    }

    /** Whether an activity with that id is kept. */
    public synchronized boolean hasActivity(String id) {
        return activities.containsKey(id);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String method = exchange.getRequestMethod();
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            if (override != null) {
                method = override;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            Map<String, Object> sent = body.length == 0 ? null : MAPPER.readValue(body, Map.class);
            if (sent == null) {
                sent = new LinkedHashMap<>();
            }
            synchronized (this) {
                answer = answer(method.toUpperCase(), exchange.getRequestURI().getPath(), query, sent);
            }
        } catch (HttpError e) {
            status = e.status;
            answer = map("code", e.code, "message", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = map("code", "ACT/BAD_REQUEST", "message", String.valueOf(e));
        }
        byte[] out = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> query, Map<String, Object> sent) {
        Matcher m;
        if (path.equals("/activities/types")) {
            return page(new ArrayList<>(types.values()), query);
        } else if ((m = Pattern.compile("/activities/types/([^/]+)").matcher(path)).matches()) {
            return found(types, m.group(1));
        } else if (path.equals("/activities") && method.equals("POST")) {
            return publish(sent, query.get("draft_id"));
        } else if (path.equals("/activities")) {
            return page(filter(activities.values(), query), query);
        } else if (path.equals("/activities/actions/publish")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> a : filter(activities.values(), query)) {
                if (number(a.get("create_uid")) == user) {
                    mine.add(a);
                }
            }
            return page(mine, query);
        } else if (path.equals("/activities/actions/apply")) {
            List<Map<String, Object>> applied = new ArrayList<>();
            for (Map<String, Object> a : activities.values()) {
                Map<String, Object> mine = myApplication(a);
                if (mine != null && (query.get("status") == null || query.get("status").equals(String.valueOf(mine.get("status"))))) {
                    applied.add(view(a));
                }
            }
            return page(applied, query);
        } else if (path.equals("/activities/actions/batch")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (String id : query.getOrDefault("activity_ids", "").split(",")) {
                if (activities.containsKey(id)) {
                    items.add(view(activities.get(id)));
                }
            }
            return map("items", items);
        } else if (path.equals("/activities/message/count")) {
            return messageCount();
        } else if (path.equals("/activities/message/remind")) {
            return page(reminders(), query);
        } else if (path.equals("/activities/message/notify")) {
            return page(notices(), query);
        } else if ((m = Pattern.compile("/activities/([^/]+)/actions/remind").matcher(path)).matches()) {
            Map<String, Object> a = found(activities, m.group(1));
            if (number(a.get("create_uid")) != user) {
                throw new HttpError(403, "ACT/FORBIDDEN", "not the publisher of the activity");
            }
            changeReminders.add(map("activity_id", a.get("id"), "remind_type", 2, "remind_time", System.currentTimeMillis()));
            return map();
        } else if ((m = Pattern.compile("/activities/([^/]+)/conclusion").matcher(path)).matches()) {
            Object conclusion = found(activities, m.group(1)).get("conclusion");
            if (conclusion == null) {
                throw new HttpError(404, "ACT/NO_CONCLUSION", "the activity has no conclusion");
            }
            return conclusion;
        } else if ((m = Pattern.compile("/activities/([^/]+)/actions/share/report").matcher(path)).matches()) {
            Map<String, Object> a = found(activities, m.group(1));
            a.put("share_num", number(a.get("share_num")) + 1);
            return "";
        } else if (path.equals("/activity/duration/statistics")) {
            return statistics(query, null);
        } else if (path.equals("/activity/duration/detail")) {
            List<Map<String, Object>> items = new ArrayList<>();
            statistics(query, items);
            return page(items, query);
        } else if (path.equals("/areas/nations")) {
            return map("items", children(0, null));
        } else if ((m = Pattern.compile("/areas/([^/]+)/trees").matcher(path)).matches()) {
            List<Long> wanted = new ArrayList<>();
            for (String id : query.getOrDefault("area_ids", "").split(",")) {
                if (!id.isEmpty()) {
                    wanted.add(Long.parseLong(id));
                }
            }
            Map<String, Object> nation = new LinkedHashMap<>(found(areas, Long.parseLong(m.group(1))));
            nation.put("sub", children(Long.parseLong(m.group(1)), wanted.isEmpty() ? null : wanted));
            return nation;
        } else if (path.equals("/cs/tokens")) {
            String request = user + ":" + sent.get("token_type") + ":" + sent.get("path");
            try {
                byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(request.getBytes(StandardCharsets.UTF_8));
                StringBuilder token = new StringBuilder();
                for (byte b : hash) {
                    token.append(String.format("%02x", b));
                }
                return map("token", token.toString(), "path", sent.get("path"));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        } else if (path.equals("/config")) {
            return map("require_approve", requireApprove);
        } else if (path.equals("/remind/config")) {
            if (method.equals("PUT")) {
                remindConfig = map("remind_open", sent.get("remind_open"), "remind_minutes", sent.get("remind_minutes"));
            }
            return remindConfig;
        } else if (path.equals("/banners")) {
            return page(banners, query);
        } else if ((m = Pattern.compile("/app/([^/]+)/config/merge").matcher(path)).matches()) {
            return centerConfigs.getOrDefault(m.group(1), map());
        } else if (path.matches("/products/[^/]+/sites/default-domains/actions/query")) {
            return map("default_domain", webHost);
        } else if ((m = IMAGES.matcher(path)).matches()) {
            return image(method, m.group(1), m.group(2), sent, query);
        } else if ((m = USERS.matcher(path)).matches()) {
            return members(found(activities, m.group(1)), query);
        } else if ((m = LEAVE.matcher(path)).matches()) {
            Map<String, Object> mine = myApplication(found(activities, m.group(1)));
            if (mine == null || number(mine.get("status")) != 2) {
                throw new HttpError(403, "ACT/NOT_MEMBER", "not a member of the activity");
            }
            mine.put("leave", method.equals("PUT") ? sent.get("remark") : null);
            return map();
        } else if ((m = EXHIBITS.matcher(path)).matches()) {
            return exhibit(method, m.group(1), m.group(2), m.group(3), m.group(4) == null ? null : m.group(3), sent, query);
        } else if ((m = MATCHES.matcher(path)).matches()) {
            int voted = 0;
            for (String[] vote : votes) {
                Map<String, Object> e = exhibits.get(vote[0]);
                if (e != null && m.group(1).equals(e.get("selection_id")) && vote[1].equals(m.group(2))) {
                    voted++;
                }
            }
            return map("voted_matches", voted, "daily_matches", DAILY_VOTES);
        } else if ((m = ID.matcher(path)).matches()) {
            return activity(method, m.group(1), sent);
        } else if (path.equals("/drafts") && method.equals("POST")) {
            String id = "d" + nextId++;
            sent.put("id", id);
            sent.put("create_uid", user);
            drafts.put(id, sent);
            return sent;
        } else if (path.equals("/drafts/actions/publish")) {
            return page(new ArrayList<>(drafts.values()), query);
        } else if ((m = DRAFT.matcher(path)).matches()) {
            Map<String, Object> draft = found(drafts, m.group(1));
            if (method.equals("PUT")) {
                draft.putAll(sent);
                draft.put("id", m.group(1));
            } else if (method.equals("DELETE")) {
                drafts.remove(m.group(1));
                return map();
            }
            return draft;
        } else if ((m = TEMPLATE.matcher(path)).matches()) {
            return found(templates, m.group(1));
        } else if (path.equals("/applies/my_applyinfos/actions/query")) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : applications.values()) {
                if (number(a.get("uid")) == user && ((List<?>) sent.get("apply_ids")).contains(a.get("apply_id"))) {
                    items.add(a);
                }
            }
            return map("items", items);
        } else if ((m = APPLY_INFOS.matcher(path)).matches() && method.equals("POST")) {
            return apply(m.group(1), sent);
        } else if ((m = APPLY_INFOS.matcher(path)).matches()) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> a : applications.values()) {
                if (m.group(1).equals(a.get("apply_id")) && String.valueOf(a.get("status")).equals(query.get("status"))) {
                    items.add(a);
                }
            }
            return page(items, query);
        } else if (path.matches("/applies/[^/]+/applyinfos/actions/batch/approve")) {
            return review(sent);
        } else if ((m = APPLY_INFO.matcher(path)).matches()) {
            Map<String, Object> a = found(applications, m.group(2));
            if (method.equals("GET")) {
                return a;
            }
            if (number(a.get("uid")) != user) {
                throw new HttpError(403, "APPLY/FORBIDDEN", "not the applicant");
            }
            if (m.group(3) != null) {
                if (number(a.get("status")) != 2) {
                    throw new HttpError(400, "APPLY/NOT_APPROVED", "only an approved application can quit");
                }
                a.put("status", 4);
            } else {
                applications.remove(m.group(2));
            }
            return a;
        } else if ((m = CLOCK.matcher(path)).matches()) {
            return sign(m.group(1), m.group(2), sent);
        }
        throw new HttpError(404, "ACT/NOT_FOUND", method + " " + path);
    }

    private Map<String, Object> publish(Map<String, Object> sent, String draftId) {
        String id = "a" + nextId++;
        sent.put("id", id);
        sent.put("create_uid", user);
        sent.put("audit_status", requireApprove ? 0 : 1);
        // type "-1" is the app's "no type"
        if (sent.get("type_id") != null && !"-1".equals(String.valueOf(sent.get("type_id")))) {
            found(types, String.valueOf(sent.get("type_id")));
        }
        if (sent.get("apply") != null) {
            sent.put("apply_id", "p" + id);
        }
        Object template = sent.remove("apply_template");
        if (template != null) {
            String templateId = "t" + nextId++;
            ((Map<String, Object>) template).put("id", templateId);
            templates.put(templateId, (Map<String, Object>) template);
            sent.put("apply_template_id", templateId);
        }
        Map<String, Object> sign = (Map<String, Object>) sent.get("sign");
        if (sign != null && number(sign.get("clock_id")) == 0) {
            sign.put("clock_id", nextId++);
        }
        if (draftId != null) {
            drafts.remove(draftId);
        }
        activities.put(id, sent);
        return view(sent);
    }

    private Object activity(String method, String id, Map<String, Object> sent) {
        Map<String, Object> a = found(activities, id);
        if (method.equals("GET")) {
            a.put("glance_num", number(a.get("glance_num")) + 1);
            return view(a);
        }
        if (number(a.get("create_uid")) != user) {
            throw new HttpError(403, "ACT/FORBIDDEN", "not the publisher of the activity");
        }
        if (method.equals("DELETE")) {
            activities.remove(id);
            return map();
        }
        for (Map.Entry<String, Object> e : sent.entrySet()) {
            if (e.getValue() != null && !e.getKey().equals("id") && !e.getKey().equals("create_uid")) {
                a.put(e.getKey(), e.getValue());
            }
        }
        return view(a);
    }

    /** The activity as the caller sees it: its state now, its number of members and the caller's application. */
    private Map<String, Object> view(Map<String, Object> a) {
        Map<String, Object> v = new LinkedHashMap<>(a);
        long now = System.currentTimeMillis();
        v.put("status", now < number(a.get("begin_time")) ? 0 : now <= number(a.get("end_time")) ? 1 : 2);
        int approved = 0;
        for (Map<String, Object> app : applications.values()) {
            if (app.get("apply_id").equals(a.get("apply_id")) && number(app.get("status")) == 2) {
                approved++;
            }
        }
        v.put("apply_num", approved);
        Map<String, Object> mine = myApplication(a);
        v.put("apply_status", mine == null ? 0 : mine.get("status"));
        return v;
    }

    private Map<String, Object> myApplication(Map<String, Object> activity) {
        for (Map<String, Object> app : applications.values()) {
            if (app.get("apply_id").equals(activity.get("apply_id")) && number(app.get("uid")) == user) {
                return app;
            }
        }
        return null;
    }

    private Map<String, Object> activityOfApply(String applyId) {
        for (Map<String, Object> a : activities.values()) {
            if (applyId.equals(a.get("apply_id"))) {
                return a;
            }
        }
        throw new HttpError(404, "APPLY/NOT_FOUND", "no apply " + applyId);
    }

    /** Applies the user to the activity of that apply, with the form's answers. */
    private Map<String, Object> apply(String applyId, Map<String, Object> form) {
        Map<String, Object> activity = activityOfApply(applyId);
        Map<String, Object> rules = (Map<String, Object>) activity.get("apply");
        long now = System.currentTimeMillis();
        if ((number(rules.get("begin_time")) > 0 && now < number(rules.get("begin_time")))
                || (number(rules.get("end_time")) > 0 && now > number(rules.get("end_time")))) {
            throw new HttpError(400, "APPLY/NOT_OPEN", "applications are not open");
        }
        if (myApplication(activity) != null) {
            throw new HttpError(400, "APPLY/DUPLICATE", "already applied");
        }
        Object limit = rules.get("apply_limit");
        if (limit != null && number(limit) > 0 && number(view(activity).get("apply_num")) >= number(limit)) {
            throw new HttpError(400, "APPLY/FULL", "the activity is full");
        }
        String id = "i" + nextId++;
        Map<String, Object> app = map("id", id, "apply_id", applyId, "uid", user, "applied_time", now,
                "applied_at", String.valueOf(now), "status", Boolean.TRUE.equals(rules.get("approve")) ? 1 : 2);
        app.put("name", form.get("name"));
        app.put("mobile", form.get("mobile"));
        app.put("ext_fields", form);
        applications.put(id, app);
        return app;
    }

    /** Approves (status 2) or rejects (status 3) applications that wait for review. */
    private Map<String, Object> review(Map<String, Object> sent) {
        int status = (int) number(sent.get("status"));
        for (Object id : (List<?>) sent.get("ids")) {
            Map<String, Object> app = found(applications, String.valueOf(id));
            if (number(activityOfApply(String.valueOf(app.get("apply_id"))).get("create_uid")) != user) {
                throw new HttpError(403, "APPLY/FORBIDDEN", "not the publisher of the activity");
            }
            if (number(app.get("status")) != 1) {
                throw new HttpError(400, "APPLY/REVIEWED", "the application was reviewed already");
            }
            app.put("status", status);
            app.put("approved_at", String.valueOf(System.currentTimeMillis()));
            app.put("remark", sent.get("remark"));
            app.put("reviewed", true);
        }
        return map();
    }

    /** The activity's members: applicants whose status is in the filter ("status in 1,2"), with their sign times. */
    private Map<String, Object> members(Map<String, Object> activity, Map<String, String> query) {
        String filter = query.getOrDefault("$filter", "");
        List<String> statuses = Arrays.asList(filter.replaceFirst(".*status in", "").trim().split("\\s*,\\s*"));
        Map<String, Object> sign = (Map<String, Object>) activity.get("sign");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> app : applications.values()) {
            if (app.get("apply_id").equals(activity.get("apply_id")) && statuses.contains(String.valueOf(app.get("status")))) {
                Map<String, Object> record = sign == null ? null : signs.get(sign.get("clock_id") + "/" + app.get("uid"));
                items.add(map("activity_id", activity.get("id"), "user_id", app.get("uid"), "user_name", app.get("name"),
                        "status", app.get("status"), "sign_in_time", record == null ? 0 : record.get("in_time"),
                        "sign_out_time", record == null ? 0 : record.get("out_time")));
            }
        }
        return page(items, query);
    }

    private Object image(String method, String activityId, String imageId, Map<String, Object> sent, Map<String, String> query) {
        found(activities, activityId);
        if (imageId == null && method.equals("POST")) {
            String id = "m" + nextId++;
            Map<String, Object> image = map("id", id, "activity_id", activityId, "uid", user,
                    "dentry_ids", sent.get("dentry_ids"), "description", sent.get("description"));
            images.put(id, image);
            return image;
        } else if (imageId == null) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> image : images.values()) {
                if (activityId.equals(image.get("activity_id"))) {
                    items.add(image);
                }
            }
            return page(items, query);
        }
        Map<String, Object> image = found(images, imageId);
        if (number(image.get("uid")) != user) {
            throw new HttpError(403, "ACT/FORBIDDEN", "not the uploader of the album");
        }
        if (method.equals("DELETE")) {
            images.remove(imageId);
            return map();
        }
        image.put("dentry_ids", sent.get("dentry_ids"));
        image.put("description", sent.get("description"));
        return image;
    }

    /** Signs the user in or out at a clock of an activity that they are a member of, or gives their record. */
    private Map<String, Object> sign(String action, String clockId, Map<String, Object> sent) {
        Map<String, Object> activity = null;
        for (Map<String, Object> a : activities.values()) {
            Map<String, Object> sign = (Map<String, Object>) a.get("sign");
            if (sign != null && clockId.equals(String.valueOf(sign.get("clock_id")))) {
                activity = a;
            }
        }
        if (activity == null) {
            throw new HttpError(404, "CLOCK/NOT_FOUND", "no clock " + clockId);
        }
        String key = clockId + "/" + user;
        Map<String, Object> record = signs.get(key);
        if (action.equals("user/detail")) {
            return record == null ? map("in_time", 0, "out_time", 0) : record;
        }
        Map<String, Object> mine = myApplication(activity);
        if (mine == null || number(mine.get("status")) != 2) {
            throw new HttpError(403, "CLOCK/NOT_MEMBER", "not a member of the activity");
        }
        long now = System.currentTimeMillis();
        if (action.equals("sign/in")) {
            if (record != null) {
                throw new HttpError(400, "CLOCK/SIGNED_IN", "signed in already");
            }
            record = map("in_time", now, "in_address", sent.get("address"), "out_time", 0);
            signs.put(key, record);
        } else {
            if (record == null) {
                throw new HttpError(400, "CLOCK/NOT_SIGNED_IN", "sign in first");
            }
            record.put("out_time", now);
            record.put("out_address", sent.get("address"));
        }
        return record;
    }

    /** An entry of the user's works, shown by its first work. */
    private Map<String, Object> entry(String id, String selectionId, Map<String, Object> sent) {
        List<Map<String, Object>> products = (List<Map<String, Object>>) sent.get("products");
        Map<String, Object> first = products == null || products.isEmpty() ? map() : products.get(0);
        return map("id", id, "selection_id", selectionId, "uid", user, "status", 0, "products", products,
                "ext_fields", sent.get("ext_fields"), "user", map("user_id", user), "subject", first.get("name"),
                "brief", first.get("introduction"),
                "attachment", map("dentry_ids", first.get("dentry_ids"), "preview", first.get("preview")));
    }

    private Object exhibit(String method, String selectionId, String kind, String entryId, String voteOn,
                           Map<String, Object> sent, Map<String, String> query) {
        found(activities, selectionId);
        if (kind.equals("my_all_exhibits_list")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> e : exhibits.values()) {
                if (selectionId.equals(e.get("selection_id")) && number(e.get("uid")) == user) {
                    mine.add(e);
                }
            }
            return map("apply_items", mine);
        }
        if (kind.equals("apply_exhibits") && entryId != null) {
            Map<String, Object> entry = found(exhibits, entryId);
            if (number(entry.get("uid")) != user) {
                throw new HttpError(403, "VOTE/FORBIDDEN", "not the user's entry");
            }
            if (method.equals("DELETE")) {
                exhibits.remove(entryId);
                return map();
            }
            sent.put("id", entryId);
            exhibits.put(entryId, entry(entryId, selectionId, sent));
            return exhibits.get(entryId);
        }
        if (kind.equals("apply_exhibits")) {
            String id = "e" + nextId++;
            exhibits.put(id, entry(id, selectionId, sent));
            return exhibits.get(id);
        }
        if (voteOn != null) {
            found(exhibits, voteOn);
            int today = 0;
            for (String[] vote : votes) {
                if (vote[1].equals(String.valueOf(user))) {
                    if (vote[0].equals(voteOn)) {
                        throw new HttpError(400, "VOTE/DUPLICATE", "voted for this entry already");
                    }
                    today++;
                }
            }
            if (today >= DAILY_VOTES) {
                throw new HttpError(400, "VOTE/NO_MATCHES", "no votes left today");
            }
            votes.add(new String[]{voteOn, String.valueOf(user)});
            return map("voteId", "v" + nextId++);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> e : exhibits.values()) {
            if (selectionId.equals(e.get("selection_id"))) {
                Map<String, Object> v = new LinkedHashMap<>(e);
                int support = 0;
                boolean voted = false;
                for (String[] vote : votes) {
                    if (vote[0].equals(e.get("id"))) {
                        support++;
                        voted |= vote[1].equals(String.valueOf(user));
                    }
                }
                v.put("support_times", support);
                v.put("has_voted", voted);
                items.add(v);
            }
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        int from = Math.min(items.size(), Math.max(0, Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit);
        return map("items", items.subList(from, Math.min(items.size(), from + limit)));
    }

    /**
     * The user's reminders: one for each activity that they are a member of and that has not begun (due the user's
     * reminder minutes before it begins, when reminders are on), and those that publishers sent about a changed one.
     */
    private List<Map<String, Object>> reminders() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> a : activities.values()) {
            Map<String, Object> mine = myApplication(a);
            if (Boolean.TRUE.equals(remindConfig.get("remind_open")) && mine != null && number(mine.get("status")) == 2
                    && System.currentTimeMillis() < number(a.get("begin_time"))) {
                items.add(reminder(a, 1, number(a.get("begin_time")) - number(remindConfig.get("remind_minutes")) * 60_000L));
            }
        }
        for (Map<String, Object> change : changeReminders) {
            Map<String, Object> a = activities.get(change.get("activity_id"));
            Map<String, Object> mine = a == null ? null : myApplication(a);
            if (mine != null && number(mine.get("status")) == 2) {
                items.add(reminder(a, 2, number(change.get("remind_time"))));
            }
        }
        return items;
    }

    private static Map<String, Object> reminder(Map<String, Object> a, int type, long time) {
        return map("activity_id", a.get("id"), "activity_name", a.get("name"), "poster", a.get("poster"),
                "mode", a.get("mode"), "begin_time", a.get("begin_time"), "end_time", a.get("end_time"),
                "geo_name", a.get("geo_name"), "geo_lat", a.get("geo_lat"), "geo_lng", a.get("geo_lng"),
                "remind_type", type, "remind_time", time);
    }

    /** The user's notices: their applications that a publisher reviewed (CofConst.MessageNotifyType 5). */
    private List<Map<String, Object>> notices() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> app : applications.values()) {
            if (number(app.get("uid")) == user && Boolean.TRUE.equals(app.get("reviewed"))) {
                Map<String, Object> a = activityOfApply(String.valueOf(app.get("apply_id")));
                items.add(map("activity_id", a.get("id"), "activity_name", a.get("name"), "user_id", user,
                        "notify_type", 5, "notify_time", number(app.get("approved_at"))));
            }
        }
        return items;
    }

    /**
     * The time in seconds that the user spent, at the activities they are a member of that begin between begin_time
     * and end_time: signed in (until signing out), and the length of those activities; each such activity goes to
     * items when it is given.
     */
    private Map<String, Object> statistics(Map<String, String> query, List<Map<String, Object>> items) {
        long from = Long.parseLong(query.getOrDefault("begin_time", "0"));
        long to = Long.parseLong(query.getOrDefault("end_time", String.valueOf(Long.MAX_VALUE)));
        long signed = 0;
        long length = 0;
        for (Map<String, Object> a : activities.values()) {
            Map<String, Object> mine = myApplication(a);
            long begin = number(a.get("begin_time"));
            if (mine == null || number(mine.get("status")) != 2 || begin < from || begin > to) {
                continue;
            }
            Map<String, Object> sign = (Map<String, Object>) a.get("sign");
            Map<String, Object> record = sign == null ? null : signs.get(sign.get("clock_id") + "/" + user);
            long spent = record == null || number(record.get("out_time")) == 0 ? 0
                    : (number(record.get("out_time")) - number(record.get("in_time"))) / 1000;
            signed += spent;
            length += (number(a.get("end_time")) - begin) / 1000;
            if (items != null) {
                Map<String, Object> v = view(a);
                v.put("user_sign_duration", spent);
                items.add(v);
            }
        }
        return map("sign_duration", signed, "activity_duration", length);
    }

    /**
     * The areas under parent, each with its own (in "sub"); with wanted, only those on the way to a wanted area, and
     * all the areas under a wanted one.
     */
    private List<Map<String, Object>> children(long parent, List<Long> wanted) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> area : areas.values()) {
            long id = number(area.get("area_id"));
            if (number(area.get("parent_id")) != parent || (wanted != null && !leadsTo(id, wanted))) {
                continue;
            }
            Map<String, Object> node = new LinkedHashMap<>(area);
            if (parent != 0 || wanted != null) {
                node.put("sub", wanted != null && wanted.contains(id) ? children(id, null) : children(id, wanted));
            }
            items.add(node);
        }
        return items;
    }

    /** Whether the area is one of wanted or lies above one of them. */
    private boolean leadsTo(long area, List<Long> wanted) {
        for (long id : wanted) {
            for (Long at = id; at != null && at != 0; at = areas.containsKey(at) ? number(areas.get(at).get("parent_id")) : null) {
                if (at == area) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Reminders: the user's activities that have not begun; notices: the user's applications that were reviewed. */
    private Map<String, Object> messageCount() {
        int remind = 0;
        int notify = 0;
        for (Map<String, Object> a : activities.values()) {
            Map<String, Object> mine = myApplication(a);
            if (mine != null && number(mine.get("status")) == 2 && System.currentTimeMillis() < number(a.get("begin_time"))) {
                remind++;
            }
            if (mine != null && Boolean.TRUE.equals(mine.get("reviewed"))) {
                notify++;
            }
        }
        return map("user_id", user, "remind_num", remind, "notify_num", notify, "comment_num", 0);
    }

    /**
     * The activities that match the query: "$filter" (clauses "field eq value", "field in a,b" joined by "and"), keyword
     * and status.
     */
    private List<Map<String, Object>> filter(Iterable<Map<String, Object>> all, Map<String, String> query) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> a : all) {
            Map<String, Object> v = view(a);
            boolean match = query.get("keyword") == null || String.valueOf(a.get("name")).contains(query.get("keyword"));
            match &= query.get("status") == null || query.get("status").equals(String.valueOf(v.get("status")));
            match &= query.get("mode") == null || query.get("mode").equals(String.valueOf(a.get("mode")));
            String filter = query.get("$filter");
            if (filter != null && !filter.trim().isEmpty()) {
                for (String clause : filter.split("\\s+and\\s+")) {
                    String[] parts = clause.trim().split("\\s+", 3);
                    String value = parts[2].replaceAll("^'|'$", "");
                    String field = String.valueOf(a.get(parts[0]));
                    switch (parts[1]) {
                        case "eq":
                            match &= field.equals(value);
                            break;
                        case "in":
                            match &= Arrays.asList(value.split("\\s*,\\s*")).contains(field);
                            break;
                        case "ge":
                            match &= number(a.get(parts[0])) >= Long.parseLong(value);
                            break;
                        case "le":
                            match &= number(a.get(parts[0])) <= Long.parseLong(value);
                            break;
                        default:
                            throw new HttpError(400, "ACT/BAD_FILTER", clause);
                    }
                }
            }
            if (match) {
                result.add(v);
            }
        }
        return result;
    }

    private static Map<String, Object> page(List<Map<String, Object>> items, Map<String, String> query) {
        int offset = Integer.parseInt(query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "20"));
        int from = Math.min(items.size(), offset);
        return map("count", items.size(), "items", new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit))));
    }

    private static <K> Map<String, Object> found(Map<K, Map<String, Object>> store, K id) {
        Map<String, Object> item = store.get(id);
        if (item == null) {
            throw new HttpError(404, "ACT/NOT_FOUND", "no " + id);
        }
        return item;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0 : Long.parseLong(String.valueOf(value));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // a ${name} part that the caller left unbound is no value
                if (eq > 0 && eq < pair.length() - 1 && !pair.contains("${") && !pair.contains("%24%7B")) {
                    result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
