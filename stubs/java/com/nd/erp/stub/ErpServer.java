// Stand-in for the ERP's servers (the office host "ioa", the mobile host "mobileioa" and the work host "work" of the
// user library's settings), which can't be had: a small HTTP server on 127.0.0.1 that keeps, in memory, the people of
// one organisation, their attendance (clock-ins and the orders they fill: leave, overtime, days off, business trips,
// abnormal clock-ins; the forms' notices; their paid leave), their to-do tasks (filed, accepted or refused with a
// reason, synced to their lists, shown in detail and listed as the work platform's affairs, beside the tasks of the
// project pool's server that the user creates or executes), their schedule entries,
// their to-do orders, their transactions with the positions in them and the work platform's tools, and answers the
// calls that the attendance, work-platform and user library code makes (also the ERP API host "erp-api-service" and
// the user library's GetUserRule), computing each answer from what it was sent and what it keeps.
package com.nd.erp.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nd.erp.projectpool.stub.ProjectPoolServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ErpServer {

    /** An attendance order: its kind (the action that filed it) and kind code, its person, its times and its state (0 filed, 2 cancelled). */
    public static class Bill {
        public int code;
        public String kind;
        public String kindCode;
        public String person;
        public String dep;
        public Date start;
        public Date end;
        public String reason;
        public int state;
        public Date filed;
    }

    private final HttpServer server;
    private final Map<String, String> mobiles = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();
    private final List<Bill> bills = new ArrayList<>();
    private final Map<String, List<Date>> clockIns = new LinkedHashMap<>();
    private final Map<String, String> orders = new LinkedHashMap<>();
    private final Map<String, String> departments = new LinkedHashMap<>();
    private final Map<String, String> departmentOf = new LinkedHashMap<>();
    private final Map<String, String> uids = new LinkedHashMap<>();
    /** The user's own groups of receivers: code to its name, memo, owner and members' person codes. */
    private final Map<String, JSONObject> teams = new LinkedHashMap<>();
    private final Map<String, String> configs = new LinkedHashMap<>();
    /** The schedule's entries: the person, the day ("yyyy-MM-dd") and the title. */
    private final List<String[]> schedule = new ArrayList<>();
    /** The notices of the order forms, by the form's menu code. */
    private final Map<String, String> memos = new LinkedHashMap<>();
    /** The transactions: each with its person, whether it is white-listed, its code, name and positions ("affairList"). */
    private final List<JSONObject> transactions = new ArrayList<>();
    /** The to-do tasks: code to the task as the to-do service gives it (Code, DepDemandTemp, Mark, DemDate...). */
    private final Map<String, JSONObject> tasks = new LinkedHashMap<>();
    /** The work platform's tools (AssemblyId, AssemblyName, Url...) by their group (GroupId, GroupName, Items). */
    private final Map<Long, JSONObject> toolGroups = new LinkedHashMap<>();
    /** The days of annual and extra leave that each person was given in the year. */
    private final Map<String, float[]> paidLeave = new LinkedHashMap<>();
    /** The reasons that each person gave for an action ("person/category", such as 12 for a refusal), with their counts. */
    private final Map<String, Map<String, Integer>> reasons = new LinkedHashMap<>();
    /** The number of the last change of a task's state, by the task's code (the sync's "confirm" codes). */
    private final Map<String, Long> confirms = new LinkedHashMap<>();
    private long changes;
    private int nextCode = 1000;
    /** The project pool's server, whose tasks of the user the work platform lists as project affairs (none without it). */
    private ProjectPoolServer pool;

    public ErpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address of every host of the ERP, with a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setPool(ProjectPoolServer pool) {
        this.pool = pool;
    }

    /** A person of the organisation: the code that the ERP knows them by, their name and mobile number. */
    public synchronized void addPerson(String code, String name, String mobile) {
        names.put(code, name);
        mobiles.put(code, mobile);
    }

    /** A department of the organisation, and a person in it (with their account uid). */
    public synchronized void addMember(String departmentCode, String departmentName, String code, String name, String mobile, long uid) {
        departments.put(departmentCode, departmentName);
        addPerson(code, name, mobile);
        departmentOf.put(code, departmentCode);
        uids.put(code, String.valueOf(uid));
    }

    public synchronized List<JSONObject> teams() {
        return new ArrayList<>(teams.values());
    }

    /** A to-do order of the user, by its code, which the fast handling acts on. */
    public synchronized void addOrder(String code, String title) {
        orders.put(code, title);
    }

    /** A transaction of the person; white-listed ones (shown to everybody) are listed only when the caller asks for them. */
    public synchronized void addTransaction(String person, String code, String name, boolean whiteList) {
        transactions.add(new JSONObject(true).fluentPut("person", person).fluentPut("whiteList", whiteList).fluentPut("code", code)
                .fluentPut("name", name).fluentPut("affairList", new JSONObject().fluentPut("items", new ArrayList<JSONObject>())));
    }

    /** A position under a level (a department or post) of the person's transaction; the level is added when it is new. */
    @SuppressWarnings("unchecked")
    public synchronized void addPosition(String person, String transCode, String levelCode, String levelName, String code, String name) {
        for (JSONObject trans : transactions) {
            if (trans.get("person").equals(person) && trans.get("code").equals(transCode)) {
                List<JSONObject> levels = (List<JSONObject>) trans.getJSONObject("affairList").get("items");
                JSONObject level = levels.stream().filter(l -> l.get("code").equals(levelCode)).findFirst().orElse(null);
                if (level == null) {
                    level = new JSONObject(true).fluentPut("code", levelCode).fluentPut("name", levelName).fluentPut("items", new ArrayList<JSONObject>());
                    levels.add(level);
                }
                ((List<JSONObject>) level.get("items")).add(new JSONObject(true).fluentPut("code", code).fluentPut("name", name));
                return;
            }
        }
        throw new IllegalArgumentException("no transaction " + transCode + " of " + person);
    }

    /**
     * A to-do task that the sender gave the receiver (by their ERP codes), due at the date ("yyyy-MM-dd HH:mm:ss"), not
     * yet confirmed (mark 10), with the sender as its source; the sender gets it in the list of what they placed, the
     * receiver in their tasks.
     */
    public synchronized void addTask(String code, String title, String sender, String receiver, String dueDate) {
        tasks.put(code, new JSONObject(true).fluentPut("Code", code).fluentPut("XmName", title).fluentPut("DepDemandTemp", "")
                .fluentPut("SPersoncode", sender).fluentPut("SMPeople", names.getOrDefault(sender, sender))
                .fluentPut("SPersonUcUid", uids.getOrDefault(sender, sender)).fluentPut("SInPersonUcUid", uids.getOrDefault(sender, sender))
                .fluentPut("SOuPersonCode", receiver).fluentPut("SOuPeople", names.getOrDefault(receiver, receiver))
                .fluentPut("SOuPersonUcUid", uids.getOrDefault(receiver, receiver)).fluentPut("Mark", "10")
                .fluentPut("State", "10").fluentPut("lXMPercent", 0).fluentPut("DemDate", dueDate).fluentPut("DDate", text(new Date()))
                .fluentPut("Source", sender));
        if (code.matches("\\d+")) {
            nextCode = Math.max(nextCode, Integer.parseInt(code) + 1);
        }
    }

    /** A tool of the work platform under its group, opening the address (a cmp:// page or a web page). */
    @SuppressWarnings("unchecked")
    public synchronized void addTool(long groupId, String groupName, long id, String name, String url) {
        JSONObject group = toolGroups.computeIfAbsent(groupId, k -> new JSONObject(true).fluentPut("GroupId", groupId)
                .fluentPut("GroupName", groupName).fluentPut("GroupNameEn", groupName).fluentPut("Items", new ArrayList<JSONObject>()));
        ((List<JSONObject>) group.get("Items")).add(new JSONObject(true).fluentPut("AssemblyId", id).fluentPut("GroupId", groupId)
                .fluentPut("GroupName", groupName).fluentPut("AssemblyName", name).fluentPut("AssemblyNameEn", name)
                .fluentPut("Logo", "").fluentPut("Url", url).fluentPut("Sort", id));
    }

    /** The days of annual and of extra leave that the person was given in the year. */
    public synchronized void setPaidLeave(String person, float annualDays, float extraDays) {
        paidLeave.put(person, new float[]{annualDays, extraDays});
    }

    /** An entry of the person's schedule on the day ("yyyy-MM-dd"). */
    public synchronized void addSchedule(String person, String day, String title) {
        schedule.add(new String[]{person, day, title});
    }

    /** The notice that an order form (by its menu code) shows. */
    public synchronized void addMemo(String menuCode, String text) {
        memos.put(menuCode, text);
    }

    /**
     * An attendance order filed as the form files it (its action, such as MAddOverBill, and kind code, such as 11 for
     * weekend overtime), from and to "yyyy-MM-dd HH:mm".
     */
    public synchronized void fileOrder(String action, String kindCode, String person, String start, String end, String reason) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("KCode", kindCode);
        p.put("UserId", person);
        p.put("SDate", start);
        p.put("EDate", end);
        p.put("Reason", reason);
        file(action, p);
    }

    /** A clock-in of the person at that time. */
    public synchronized void addClockIn(String person, Date time) {
        clockIns.computeIfAbsent(person, k -> new ArrayList<>()).add(time);
    }

    public synchronized JSONObject task(String code) {
        return tasks.get(code);
    }

    public synchronized List<Bill> bills() {
        return new ArrayList<>(bills);
    }

    public synchronized String orderState(String code) {
        return orders.get(code);
    }

    private static final SimpleDateFormat[] FORMATS = {new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US),
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US), new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            new SimpleDateFormat("yyyy/MM/dd", Locale.US)};

    static Date date(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        for (SimpleDateFormat f : FORMATS) {
            try {
                synchronized (f) {
                    return f.parse(text);
                }
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String text(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /** A time as the attendance service's .NET JSON writes it: /Date(milliseconds)/. */
    private static String netDate(Date date) {
        return "/Date(" + date.getTime() + ")/";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            // the request line as sent: an address with "//" after the host would read as a host of its own
            String target = exchange.getRequestURI().toString();
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = query(q < 0 ? null : target.substring(q + 1));
            String body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                params.putAll(query(body));
            }
            synchronized (this) {
                answer = answer(path, params, body);
            }
            if (answer == null) {
                status = 404;
                answer = notice(0, "The ERP offers no service called \"" + path.substring(path.lastIndexOf('/') + 1) + "\"");
            }
        } catch (RuntimeException e) {
            // a value that the call reads was left out or isn't in its form (a number, a date)
            status = 400;
            answer = notice(0, "The request lacks a value that it needs, or gives one in the wrong form");
        }
        byte[] bytes = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static JSONObject notice(int code, String message) {
        return new JSONObject().fluentPut("Code", code).fluentPut("Message", message);
    }

    private static JSONObject data(Object data) {
        return notice(1, "").fluentPut("Data", data);
    }

    private Object answer(String path, Map<String, String> p, String body) {
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/A0_frmAjaxKQApp.aspx")) {
            return attendanceAction(p.get("action"), p);
        }
        if (path.contains("/WorkAttendance/json/")) {
            return attendance(last, p);
        }
        if (path.contains("/ServiceHost/ToDo/json/")) {
            return todo(last, p, body);
        }
        if (path.endsWith("/ToDoList/json/getToDoList_GetTaskDelayReason")) {
            // the reasons that the person gave for that action before, the most given first
            List<JSONObject> list = new ArrayList<>();
            reasons.getOrDefault(p.get("userID") + "/" + p.get("category"), new LinkedHashMap<>()).entrySet().stream()
                    .sorted((a, b) -> b.getValue() - a.getValue()).limit(Integer.parseInt(p.getOrDefault("top", "10")))
                    .forEach(e -> list.add(new JSONObject(true).fluentPut("Qty", e.getValue()).fluentPut("Reason", e.getKey())));
            return list;
        }
        if (path.matches(".*/v1\\.0/attend/mobile/user_id/[^/]+/vacation_with_pay")) {
            // the person's paid leave left: the annual days given less the annual leave filed, the extra days, and the
            // hours off in lieu
            String person = path.split("/")[path.split("/").length - 2];
            float[] given = paidLeave.getOrDefault(person, new float[2]);
            double annual = given[0];
            for (Bill b : bills) {
                if (b.state == 0 && b.person.equals(person) && b.kind.equals("MAddNXLeaveBill")) {
                    annual -= workHours(b.start, b.end) / 8;
                }
            }
            return new JSONObject(true).fluentPut("annual_vacation", (float) annual).fluentPut("extra_vacation", given[1])
                    .fluentPut("leave_in_lieu", (float) hoursInLieu(person));
        }
        if (path.endsWith("/OrganizationApi/GetUserRule.ashx")) {
            // the person of the account (by uid), as the user library keeps them: ids, ERP code, name and department
            for (String code : names.keySet()) {
                if (uids.getOrDefault(code, code).equals(p.get("mUID"))) {
                    return new JSONObject(true).fluentPut("UcUid", Long.parseLong(p.get("mUID"))).fluentPut("PersonCode", code)
                            .fluentPut("PersonName", names.get(code)).fluentPut("DeptName", departments.get(departmentOf.get(code)))
                            .fluentPut("MNo", mobiles.get(code)).fluentPut("LState", 0);
                }
            }
            return null;
        }
        if (path.endsWith("/ToDoList/json/getToDoList_HasSubordinates")) {
            // nobody reports to anybody here
            return Boolean.FALSE;
        }
        if (path.endsWith("/SysCommon/json/getOftenOuPersonCode")) {
            return often(p.get("userID"), "SOuPersonCode");
        }
        if (path.endsWith("/SysCommon/json/getOftenSourcePersonCode")) {
            return often(p.get("userID"), "Source");
        }
        if (path.endsWith("/order/K1_frmTaskInterface.aspx")) {
            return handleOrder(p);
        }
        if (path.endsWith("/a0_frmajaxFor91U.aspx") && "GetPersonMobile".equals(p.get("action"))) {
            String mobile = mobiles.get(p.get("sperson"));
            return mobile == null ? new JSONObject().fluentPut("Result", 0).fluentPut("Msg", "no such person: " + p.get("sperson"))
                    : new JSONObject().fluentPut("Result", 1).fluentPut("Mobile", mobile);
        }
        if (path.contains("/Receiver/")) {
            return receiver(last, p, body);
        }
        if (path.endsWith("/Task/GetTaskNum")) {
            int filed = count(p.get("userId"), true);
            return new JSONObject().fluentPut("TaskCount", orders.size()).fluentPut("TaskTodayCount", filed)
                    .fluentPut("SopCount", 0).fluentPut("SopTodayCount", 0).fluentPut("MeetingCount", 0).fluentPut("MeetingTodayCount", 0);
        }
        if (path.endsWith("/Affair/GetAffairNum")) {
            // the person's affairs (by ERP code) and their tasks of the project pool: those due by the end of today, all
            // of them, and whether one is overdue
            String uid = uids.getOrDefault(p.get("userId"), p.get("userId"));
            JSONObject all = affairs(uid, Integer.MAX_VALUE, 1, 0, false);
            List<JSONObject> projects = projectAffairs(uid, false);
            return new JSONObject().fluentPut("TodayCount", affairs(uid, Integer.MAX_VALUE, 1, 0, true).getIntValue("total")
                            + projectAffairs(uid, true).size())
                    .fluentPut("AllCount", all.getIntValue("total") + projects.size())
                    .fluentPut("Overdue", all.getJSONArray("items").stream().anyMatch(a -> ((JSONObject) a).getBooleanValue("isDelay"))
                            || projects.stream().anyMatch(a -> a.getString("endTime") != null
                            && date(a.getString("endTime")).before(new Date())));
        }
        if (path.endsWith("/WorkBench/IsWhiteList")) {
            return new JSONObject().fluentPut("Result", names.containsKey(p.get("userId")));
        }
        if (path.endsWith("/Schedule/List")) {
            // the count of the person's schedule entries from the start day to the end day
            int n = 0;
            for (String[] entry : schedule) {
                if (entry[0].equals(p.get("userId")) && entry[1].compareTo(p.get("start")) >= 0 && entry[1].compareTo(p.get("end")) <= 0) {
                    n++;
                }
            }
            return new JSONObject().fluentPut("MsgKey", 1).fluentPut("Counts", n).fluentPut("MsgContent", "");
        }
        if (path.endsWith("/api/TmManage/TranTmApi") && "GetList".equals(p.get("action"))) {
            // the person's schedule entries (by ERP code) from the begin day to the end day, each the whole of its day
            List<JSONObject> events = new ArrayList<>();
            for (int i = 0; i < schedule.size(); i++) {
                String[] entry = schedule.get(i);
                if (entry[0].equals(p.get("UserID")) && entry[1].compareTo(p.get("BeginDate")) >= 0 && entry[1].compareTo(p.get("EndDate")) <= 0) {
                    events.add(new JSONObject(true).fluentPut("affairCode", i + 1).fluentPut("title", entry[2]).fluentPut("userID", entry[0])
                            .fluentPut("beginTime", entry[1] + " 00:00:00").fluentPut("endTime", entry[1] + " 23:59:59")
                            .fluentPut("typeCode", "1").fluentPut("isMemoAvailability", 1).fluentPut("xMCode", "").fluentPut("xMFCode", ""));
                }
            }
            return new JSONObject().fluentPut("MsgKey", 1).fluentPut("MsgContent", "").fluentPut("Events", events);
        }
        if (path.endsWith("/Transaction/json/TransactionList") && p.get("sPersonCode") != null) {
            // the person's transactions, in the order they were added, without the white-listed ones unless asked
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject trans : transactions) {
                if (trans.get("person").equals(p.get("sPersonCode")) && (Boolean.parseBoolean(p.get("isWhiteList")) || !trans.getBooleanValue("whiteList"))) {
                    JSONObject copy = new JSONObject(new LinkedHashMap<>(trans));
                    copy.remove("person");
                    copy.remove("whiteList");
                    list.add(copy);
                }
            }
            return list;
        }
        if (path.endsWith("/Initial/json/CheckTenant")) {
            return notice(1, "");
        }
        if (path.endsWith("/config/get")) {
            String saved = configs.get(p.get("userId"));
            return data(saved == null ? null : JSON.parseObject(saved));
        }
        if (path.endsWith("/config/save")) {
            JSONObject config = JSON.parseObject(body);
            configs.put(String.valueOf(config.get("ConfigModule")), body);
            return data(true);
        }
        if (path.endsWith("/tool/apps")) {
            return data(new ArrayList<>(toolGroups.values()));
        }
        if (path.endsWith("/tool/common")) {
            // the common tools are the ones whose ids the user saved under the module that the call names
            List<JSONObject> common = new ArrayList<>();
            String saved = configs.get(p.get("userId"));
            if (saved != null) {
                for (Object id : JSON.parseObject(saved).getJSONArray("ConfigData")) {
                    for (JSONObject group : toolGroups.values()) {
                        for (Object tool : group.getJSONArray("Items")) {
                            if (((JSONObject) tool).getLongValue("AssemblyId") == ((Number) id).longValue()) {
                                common.add((JSONObject) tool);
                            }
                        }
                    }
                }
            }
            return data(common);
        }
        if (path.endsWith("/ToDoList/json/affairs")) {
            return affairs(p.get("userId"), Integer.parseInt(p.get("pageSize")), Integer.parseInt(p.get("pageIndex")),
                    Integer.parseInt(p.get("filterType")), "1".equals(p.get("scope")));
        }
        if (path.endsWith("/ToDoList/json/ProjectAffairs")) {
            List<JSONObject> items = projectAffairs(p.get("userId"), "1".equals(p.get("scope")));
            return new JSONObject().fluentPut("count", items.size()).fluentPut("items", items);
        }
        return null;
    }

    /**
     * The to-do service: filing a task for its receivers (it needs a title, receivers and a due date), a task's detail,
     * the sync of the user's tasks (those they placed or received, after the last code they have), their ended tasks, a
     * search of their tasks by title, the people they give tasks to and name as sources most often, and whether their
     * department needs a project (none does).
     */
    private Object todo(String call, Map<String, String> p, String body) {
        switch (call) {
            case "addTodoToManyWithNotice": {
                JSONObject post = JSON.parseObject(body);
                String title = post.getString("Title");
                List<String> receivers = post.getJSONArray("ToPersons") == null ? new ArrayList<>()
                        : post.getJSONArray("ToPersons").toJavaList(String.class);
                if (title == null || title.trim().isEmpty()) {
                    return new JSONObject().fluentPut("Code", "0").fluentPut("Message", "the task needs a title");
                }
                if (receivers.isEmpty()) {
                    return new JSONObject().fluentPut("Code", "0").fluentPut("Message", "the task needs a receiver");
                }
                if (date(post.getString("EndDate")) == null) {
                    return new JSONObject().fluentPut("Code", "0").fluentPut("Message", "the task needs its due date");
                }
                String code = String.valueOf(nextCode++);
                addTask(code, title, post.getString("UserId"), receivers.get(0), text(date(post.getString("EndDate"))));
                tasks.get(code).fluentPut("DepDemandTemp", post.getString("Content")).fluentPut("Source", post.getString("Source"))
                        .fluentPut("SInPersonUcUid", uids.getOrDefault(post.getString("Source"), post.getString("Source")));
                return new JSONObject().fluentPut("Code", code).fluentPut("Message", "filed");
            }
            case "getTaskDetail": {
                JSONObject task = tasks.get(p.get("code"));
                return task == null ? new JSONObject() : new JSONObject(true).fluentPut("Task", task)
                        .fluentPut("CopyList", new ArrayList<>()).fluentPut("Attaches", new ArrayList<>());
            }
            case "refreshTask": {
                long after = Long.parseLong(p.getOrDefault("maxCode", "0"));
                long last = after;
                List<JSONObject> added = new ArrayList<>();
                for (JSONObject task : tasks.values()) {
                    long code = Long.parseLong(task.getString("Code"));
                    if (code > after && isOf(task, p.get("userID"), 0)) {
                        added.add(task);
                        last = Math.max(last, code);
                    }
                }
                // the tasks whose state changed after the last change that the user has
                long confirmed = Long.parseLong(p.getOrDefault("maxConfirmAuto", "0"));
                long lastConfirm = confirmed;
                List<JSONObject> updated = new ArrayList<>();
                for (Map.Entry<String, Long> change : confirms.entrySet()) {
                    JSONObject task = tasks.get(change.getKey());
                    if (change.getValue() > confirmed && isOf(task, p.get("userID"), 0) && !added.contains(task)) {
                        updated.add(task);
                    }
                    lastConfirm = Math.max(lastConfirm, change.getValue());
                }
                return new JSONObject(true).fluentPut("AddOrders", added).fluentPut("UpdateOrders", updated)
                        .fluentPut("FeedBacks", new ArrayList<>()).fluentPut("LastSyncCode", String.valueOf(last))
                        .fluentPut("LastSyncConfirmCode", String.valueOf(lastConfirm));
            }
            case "getEndTask":
            case "searchTask": {
                // type 1: the tasks that the user placed, 2: those they received; ended ones are finished (60), closed
                // (90) or ended (99)
                List<JSONObject> list = new ArrayList<>();
                String name = p.getOrDefault("name", "");
                for (JSONObject task : tasks.values()) {
                    boolean ended = task.getString("Mark").matches("60|90|99");
                    if (isOf(task, p.get("userID"), Integer.parseInt(p.getOrDefault("type", "0")))
                            && (call.equals("searchTask") ? task.getString("XmName").contains(name) : ended)) {
                        list.add(task);
                    }
                }
                return list;
            }
            case "affirmTask":
            case "rejectTask": {
                // the receiver accepts (isBySelf 1) or refuses (with the reason) a task that waits for them; accepting
                // for another hands the task on to that person (userID), whom it then waits for
                JSONObject task = tasks.get(p.get("code"));
                if (task == null || !"10".equals(task.getString("Mark"))) {
                    return new JSONObject().fluentPut("code", "N").fluentPut("resultStr", "The task is not waiting to be accepted");
                }
                String person = p.get("userID");
                if (call.equals("affirmTask") && !"1".equals(p.get("isBySelf"))) {
                    task.fluentPut("SOuPersonCode", person).fluentPut("SOuPeople", names.getOrDefault(person, person))
                            .fluentPut("SOuPersonUcUid", uids.getOrDefault(person, person));
                } else if (!task.getString("SOuPersonCode").equals(person)) {
                    return new JSONObject().fluentPut("code", "N").fluentPut("resultStr", "The task is not given to you");
                } else {
                    String mark = call.equals("affirmTask") ? "40" : "20";
                    task.fluentPut("Mark", mark).fluentPut("State", mark);
                    if (call.equals("rejectTask") && p.get("content") != null && !p.get("content").isEmpty()) {
                        task.fluentPut("RejectReason", p.get("content"));
                        reasons.computeIfAbsent(person + "/12", k -> new LinkedHashMap<>()).merge(p.get("content"), 1, Integer::sum);
                    }
                }
                confirms.put(task.getString("Code"), ++changes);
                return new JSONObject().fluentPut("code", "Y").fluentPut("resultStr", "");
            }
            case "beNeedXM":
                return new JSONObject().fluentPut("Code", 1).fluentPut("Data", 0).fluentPut("Message", "");
            default:
                return null;
        }
    }

    /** Whether the task is one that the person placed (type 1), received (type 2), or either (0). */
    private static boolean isOf(JSONObject task, String person, int type) {
        return type != 2 && task.getString("SPersoncode").equals(person) || type != 1 && task.getString("SOuPersonCode").equals(person);
    }

    /** The people whom the person gave tasks to (or named as their source), the most often first. */
    private List<JSONObject> often(String person, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject task : tasks.values()) {
            if (person.equals(task.getString("SPersoncode")) && task.getString(field) != null && !task.getString(field).isEmpty()) {
                counts.merge(task.getString(field), 1, Integer::sum);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> list.add(new JSONObject(true)
                .fluentPut("sPersonCode", e.getKey()).fluentPut("sPersonName", names.getOrDefault(e.getKey(), e.getKey()))
                .fluentPut("UcUid", uids.getOrDefault(e.getKey(), e.getKey())).fluentPut("lNum", e.getValue())));
        return list;
    }

    /**
     * The to-do affairs that the person (by account uid) receives, a page of them: all of them (filter 0) or the
     * orders (1; the ERP keeps no ESOP affairs, filter 2), those due by the end of today with scope 1; an affair
     * still to be accepted (mark 10) is in state 0, one accepted in state 1; a refused one (mark 20) is not the person's.
     */
    private JSONObject affairs(String uid, int pageSize, int pageIndex, int filterType, boolean today) {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject task : tasks.values()) {
            String person = task.getString("SOuPersonCode");
            Date due = date(task.getString("DemDate"));
            if (filterType == 2 || !uids.getOrDefault(person, person).equals(uid) || today && due != null && due.after(end.getTime())
                    || "20".equals(task.getString("Mark"))) {
                continue;
            }
            String from = task.getString("SPersoncode");
            list.add(new JSONObject(true).fluentPut("code", task.getString("Code")).fluentPut("title", task.getString("XmName"))
                    .fluentPut("mark", task.getString("Mark")).fluentPut("userID", person).fluentPut("userName", task.getString("SOuPeople"))
                    .fluentPut("fromId", from).fluentPut("fromName", from == null ? null : names.getOrDefault(from, from))
                    .fluentPut("endTime", task.getString("DemDate")).fluentPut("state", "10".equals(task.getString("Mark")) ? 0 : 1)
                    .fluentPut("isDelay", due != null && due.before(new Date())));
        }
        int from = Math.min(list.size(), Math.max(0, pageIndex - 1) * pageSize);
        return new JSONObject().fluentPut("items", list.subList(from, Math.min(list.size(), from + pageSize))).fluentPut("total", list.size());
    }

    /**
     * The project pool's tasks that the person (by account uid) creates or executes and that are still open (not
     * finished or ended), as the work platform lists its project affairs, with the buttons that the task's detail gives
     * them; with today, only those due by the end of today.
     */
    private List<JSONObject> projectAffairs(String uid, boolean today) {
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        List<JSONObject> list = new ArrayList<>();
        for (Map<String, Object> held : pool == null || uid == null ? new ArrayList<Map<String, Object>>() : pool.tasksOf(uid)) {
            JSONObject task = new JSONObject(held);
            Date due = date(task.getString("end_time"));
            if (String.valueOf(task.get("status")).matches("FINISHED|END") || today && due != null && due.after(end.getTime())) {
                continue;
            }
            JSONObject creator = task.getJSONObject("creator") == null ? new JSONObject() : task.getJSONObject("creator");
            JSONObject executor = task.getJSONObject("executor") == null ? new JSONObject()
                    : task.getJSONObject("executor").getJSONObject("real_executor");
            JSONObject project = task.getJSONObject("belong_to") == null ? new JSONObject() : task.getJSONObject("belong_to");
            list.add(new JSONObject(true).fluentPut("code", task.get("id")).fluentPut("title", task.get("name"))
                    .fluentPut("fromId", creator.get("id")).fluentPut("fromName", creator.get("name"))
                    .fluentPut("userId", executor.get("id")).fluentPut("userName", executor.get("name"))
                    .fluentPut("projectName", project.get("name")).fluentPut("endTime", text(due))
                    .fluentPut("transporterType", task.get("transporter_type")).fluentPut("buttons", task.get("buttons")));
        }
        return list;
    }

    private JSONObject person(String code) {
        return new JSONObject().fluentPut("PersonCode", code).fluentPut("PersonName", names.get(code))
                .fluentPut("UcUid", uids.getOrDefault(code, code)).fluentPut("PNodeCode", departmentOf.get(code))
                .fluentPut("IsEnd", true).fluentPut("IsQuit", false);
    }

    /** The receiver service: the departments (filtered by a key word in their or their people's names), their people, and the user's groups. */
    private Object receiver(String call, Map<String, String> p, String body) {
        List<JSONObject> list = new ArrayList<>();
        switch (call) {
            case "GetSelectPersonCotAll": {
                String key = p.getOrDefault("queryKey", "");
                for (Map.Entry<String, String> d : departments.entrySet()) {
                    boolean match = key.isEmpty() || d.getValue().contains(key);
                    for (Map.Entry<String, String> m : departmentOf.entrySet()) {
                        match |= m.getValue().equals(d.getKey()) && names.get(m.getKey()).contains(key);
                    }
                    if (match) {
                        list.add(new JSONObject().fluentPut("NodeCode", d.getKey()).fluentPut("DepName", d.getValue())
                                .fluentPut("IsEnd", false).fluentPut("HasChildNode", true));
                    }
                }
                return list;
            }
            case "GetSelectMultPeoFromDepCodeOrCotCode": {
                String node = p.get("ucCode");
                JSONObject team = teams.get(node);
                if (team != null) {
                    for (Object code : team.getJSONArray("TeamPersonCode")) {
                        list.add(person(String.valueOf(code)));
                    }
                } else {
                    for (Map.Entry<String, String> m : departmentOf.entrySet()) {
                        if (m.getValue().equals(node)) {
                            list.add(person(m.getKey()));
                        }
                    }
                }
                return list;
            }
            case "GetSelectPersonDefinedTeam": {
                for (JSONObject team : teams.values()) {
                    if (team.getString("PersonCode").equals(p.get("uid"))) {
                        list.add(new JSONObject().fluentPut("NodeCode", team.getString("AutoCode"))
                                .fluentPut("DepName", team.getString("TeamName")).fluentPut("Indent", team.getString("TeamDemo"))
                                .fluentPut("TeamDemo", team.getString("TeamDemo")).fluentPut("IsEnd", false).fluentPut("HasChildNode", true));
                    }
                }
                return list;
            }
            case "SavePersonDefinedTeam": {
                JSONObject team = JSON.parseObject(body);
                if (team.getString("TeamName") == null || team.getString("TeamName").trim().isEmpty()) {
                    return notice(0, "the group needs a name");
                }
                String code = team.getString("AutoCode");
                if (code == null || "0".equals(code)) {
                    code = String.valueOf(nextCode++);
                } else if (!teams.containsKey(code)) {
                    return notice(0, "no such group");
                }
                team.put("AutoCode", code);
                teams.put(code, team);
                return notice(1, code);
            }
            case "DelPersonDefinedTeam":
                return teams.remove(p.get("nodeCode")) == null ? notice(0, "no such group") : notice(1, "deleted");
            default:
                return null;
        }
    }

    /** The user's bills that are filed (today, or all of them). */
    private int count(String person, boolean today) {
        int n = 0;
        Calendar now = Calendar.getInstance();
        for (Bill b : bills) {
            if (b.state != 0 || (person != null && !person.equals(b.person))) {
                continue;
            }
            Calendar filed = Calendar.getInstance();
            filed.setTime(b.filed);
            if (!today || filed.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
                    && filed.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                n++;
            }
        }
        return n;
    }

    private Object handleOrder(Map<String, String> p) {
        String code = p.get("code");
        if (code == null || !orders.containsKey(code)) {
            return new JSONObject().fluentPut("status", "404").fluentPut("msg", "no such order: " + code);
        }
        orders.put(code, String.valueOf(p.get("operate")));
        return new JSONObject().fluentPut("status", "200").fluentPut("msg", "done");
    }

    private Object attendanceAction(String action, Map<String, String> p) {
        if (action == null) {
            return null;
        }
        switch (action) {
            case "GetUserTel": {
                String mobile = mobiles.get(p.get("userId"));
                return mobile == null ? notice(0, "no such person") : new JSONObject().fluentPut("Code", 1).fluentPut("Data", mobile);
            }
            case "GetKQBillMemo":
                return new JSONObject().fluentPut("Code", 1).fluentPut("Data", memos.get(p.get("menuCode")));
            case "MGetQjTime": {
                // the working time between the two: days of 8 hours, hours, minutes, and all of it in hours
                double hours = workHours(date(p.get("SDate")), date(p.get("EDate")));
                long minutes = Math.round(hours * 60);
                return java.util.Arrays.asList(String.valueOf(minutes / 480), String.valueOf(minutes % 480 / 60),
                        String.valueOf(minutes % 60), hoursText(hours));
            }
            case "MGetEnsureId":
                return reports(p.get("UserId"));
            default:
                if (action.startsWith("MAdd") && action.endsWith("Bill")) {
                    return file(action, p);
                }
                // cancelling an order names the order where the others name the action
                if (action.matches("\\d+")) {
                    return cancel(Integer.parseInt(action), p.get("UserId"));
                }
                return null;
        }
    }

    /** The month reports that wait for the person's check: one for each month before this one with the person's filed orders. */
    private List<JSONObject> reports(String person) {
        java.util.TreeSet<String> months = new java.util.TreeSet<>();
        String now = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        for (Bill b : bills) {
            String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(b.start);
            if (b.state == 0 && b.person.equals(person) && month.compareTo(now) < 0) {
                months.add(month);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (String month : months) {
            list.add(new JSONObject(true).fluentPut("AutoCode", person + "-" + month).fluentPut("sPersonCode", person)
                    .fluentPut("sYear", month.substring(0, 4)).fluentPut("sMonth", month.substring(5)));
        }
        return list;
    }

    /**
     * The person's clock state on a day: the record of the last earlier day with clock-ins (the first one's minutes
     * after 9:00 late, the last one's minutes before 18:00 early; a Saturday or Sunday is a rest day, type 01), and the
     * day's own clock-ins.
     */
    private JSONObject currentInfo(String person, Date day) {
        JSONObject before = null;
        List<JSONObject> today = new ArrayList<>();
        String dayText = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day);
        java.util.TreeMap<String, List<Date>> earlier = new java.util.TreeMap<>();
        for (Date d : clockIns.getOrDefault(person, new ArrayList<>())) {
            String text = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
            if (text.equals(dayText)) {
                today.add(new JSONObject().fluentPut("sPersonCode", person).fluentPut("dDate", text)
                        .fluentPut("sTime", new SimpleDateFormat("HH:mm:ss", Locale.US).format(d)));
            } else if (text.compareTo(dayText) < 0) {
                earlier.computeIfAbsent(text, k -> new ArrayList<>()).add(d);
            }
        }
        if (!earlier.isEmpty()) {
            List<Date> cards = earlier.lastEntry().getValue();
            cards.sort(null);
            Date in = cards.get(0);
            Date out = cards.get(cards.size() - 1);
            Calendar c = Calendar.getInstance();
            c.setTime(in);
            int dow = c.get(Calendar.DAY_OF_WEEK);
            int inMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            c.setTime(out);
            int outMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            before = new JSONObject(true).fluentPut("sPersonCode", person).fluentPut("dDate", earlier.lastKey())
                    .fluentPut("sYear", earlier.lastKey().substring(0, 4)).fluentPut("sMonth", earlier.lastKey().substring(5, 7))
                    .fluentPut("sInCard", text(in)).fluentPut("sOutCard", cards.size() > 1 ? text(out) : null)
                    .fluentPut("sDateType", dow == Calendar.SATURDAY || dow == Calendar.SUNDAY ? "01" : "00")
                    .fluentPut("lLateMinute", Math.max(0, inMinute - 9 * 60))
                    .fluentPut("lEarlyMinute", cards.size() > 1 ? Math.max(0, 18 * 60 - outMinute) : 0);
        }
        return new JSONObject(true).fluentPut("BeforeState", before).fluentPut("TodayRecord", today);
    }

    private Object cancel(int code, String person) {
        for (Bill b : bills) {
            if (b.code == code && b.person.equals(person)) {
                if (b.state != 0) {
                    return notice(0, "the order is cancelled already");
                }
                b.state = 2;
                return notice(1, "cancelled");
            }
        }
        return notice(0, "no such order of the user");
    }

    private Object file(String action, Map<String, String> p) {
        Date start = date(p.get("SDate"));
        Date end = date(p.get("EDate"));
        if (start == null || end == null && !action.equals("MAddYCBill")) {
            return notice(0, "the order needs its start and end");
        }
        if (end != null && end.before(start)) {
            return notice(0, "the order ends before it starts");
        }
        String person = p.get("UserId");
        for (Bill b : bills) {
            if (b.state == 0 && b.person.equals(person) && b.kind.equals(action) && b.end != null && end != null
                    && start.before(b.end) && b.start.before(end)) {
                return notice(0, "an order of that time is filed already");
            }
        }
        Bill bill = new Bill();
        bill.code = nextCode++;
        bill.kind = action;
        bill.kindCode = p.get("KCode");
        bill.person = person;
        bill.dep = p.get("DepCode");
        bill.start = start;
        bill.end = end == null ? start : end;
        bill.reason = p.get("Reason");
        bill.filed = new Date();
        bills.add(bill);
        return notice(1, "filed as order " + bill.code);
    }

    private Object attendance(String call, Map<String, String> p) {
        String person = p.get("sPersonCode");
        switch (call) {
            case "MGetKQBillList": {
                Date from = date(p.get("dSDate"));
                Date to = date(p.get("dEDate"));
                if (to != null && p.get("dEDate").length() <= 10) {
                    // a day without its time: up to the day's end
                    to = new Date(to.getTime() + 24 * 3600000L - 1);
                }
                List<JSONObject> list = new ArrayList<>();
                for (Bill b : bills) {
                    if (b.person.equals(person) && (from == null || !b.end.before(from)) && (to == null || !b.start.after(to))) {
                        list.add(new JSONObject().fluentPut("AutoCode", b.code).fluentPut("sKCode", b.kindCode)
                                .fluentPut("sDepCode", b.dep).fluentPut("sPersoncode", b.person).fluentPut("dDate", netDate(b.filed))
                                .fluentPut("dSDate", netDate(b.start)).fluentPut("dEDate", netDate(b.end)).fluentPut("lState", b.state)
                                .fluentPut("dLastDate", netDate(b.filed)).fluentPut("sMemo", b.reason));
                    }
                }
                return data(list);
            }
            case "GetSuggestQjTime": {
                // the working day of the date
                Date from = date(p.get("sDate") + " 09:00");
                Date to = date(p.get("sDate") + " 18:00");
                return new JSONObject().fluentPut("sDate", netDate(from)).fluentPut("eDate", netDate(to))
                        .fluentPut("THour", hoursText(workHours(from, to))).fluentPut("sKCode", p.get("sKCode"));
            }
            case "GetTxTime":
                return (float) hoursInLieu(p.get("userID"));
            case "MGetCurrentInfo":
                return data(currentInfo(person, date(p.get("sDate"))));
            case "MGetKQMonthInfo":
                return data(month(person, Integer.parseInt(p.get("sYear")), Integer.parseInt(p.get("sMonth"))));
            case "MSaveKQRecord": {
                Date now = new Date();
                clockIns.computeIfAbsent(person, k -> new ArrayList<>()).add(now);
                return data(new JSONObject().fluentPut("sPersonCode", person).fluentPut("dDate", text(now)));
            }
            case "MGetKQDayList": {
                List<JSONObject> days = new ArrayList<>();
                for (Date d : clockIns.getOrDefault(person, new ArrayList<>())) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    if (String.valueOf(c.get(Calendar.YEAR)).equals(p.get("sYear"))
                            && c.get(Calendar.MONTH) + 1 == Integer.parseInt(p.get("sMonth"))) {
                        days.add(new JSONObject().fluentPut("sPersonCode", person).fluentPut("dDate", netDate(d)).fluentPut("sInCard", text(d)));
                    }
                }
                return data(days);
            }
            default:
                return null;
        }
    }

    /** The hours of days off in lieu left to the person: the overtime filed less the days off in lieu filed. */
    private double hoursInLieu(String person) {
        double left = 0;
        for (Bill b : bills) {
            if (b.state == 0 && b.person.equals(person)) {
                if (b.kind.equals("MAddOverBill")) {
                    left += Math.min(8, (b.end.getTime() - b.start.getTime()) / 3600000.0);
                } else if (b.kind.equals("MAddTXBill")) {
                    left -= workHours(b.start, b.end);
                }
            }
        }
        return left;
    }

    /** The working hours (9:00 to 12:00 and 13:00 to 18:00 of Monday to Friday) between the two times. */
    static double workHours(Date from, Date to) {
        double hours = 0;
        Calendar day = Calendar.getInstance();
        day.setTime(from);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (day.getTime().before(to)) {
            int dow = day.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                for (int[] span : new int[][]{{9, 12}, {13, 18}}) {
                    long start = Math.max(from.getTime(), day.getTimeInMillis() + span[0] * 3600000L);
                    long end = Math.min(to.getTime(), day.getTimeInMillis() + span[1] * 3600000L);
                    hours += Math.max(0, end - start) / 3600000.0;
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return hours;
    }

    private static String hoursText(double hours) {
        return hours == Math.rint(hours) ? String.valueOf((long) hours) : String.valueOf(hours);
    }

    /** The month's survey: the working hours of its weekdays, and the hours of the filed leave and overtime orders in it. */
    private JSONObject month(String person, int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int weekdays = 0;
        while (c.get(Calendar.MONTH) == month - 1) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            if (dow != Calendar.SATURDAY && dow != Calendar.SUNDAY) {
                weekdays++;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        double leave = 0;
        double over = 0;
        for (Bill b : bills) {
            if (b.state != 0 || !b.person.equals(person)) {
                continue;
            }
            Calendar s = Calendar.getInstance();
            s.setTime(b.start);
            if (s.get(Calendar.YEAR) != year || s.get(Calendar.MONTH) != month - 1) {
                continue;
            }
            double hours = Math.min(8, (b.end.getTime() - b.start.getTime()) / 3600000.0);
            if (b.kind.equals("MAddOverBill")) {
                over += hours;
            } else if (b.kind.equals("MAddNXLeaveBill") || b.kind.equals("MAddEventBill")) {
                leave += hours;
            }
        }
        return new JSONObject().fluentPut("StandardHours", weekdays * 8.0).fluentPut("TotalHours", weekdays * 8.0 - leave + over)
                .fluentPut("LeaveHours", leave).fluentPut("OverHours", over).fluentPut("RestHours", 0).fluentPut("OffHours", 0)
                .fluentPut("YLeaveHours", weekdays * 8.0).fluentPut("LateTimes", 0).fluentPut("EarlyTimes", 0)
                .fluentPut("YCTimes", 0).fluentPut("AbsTimes", 0);
    }
}
