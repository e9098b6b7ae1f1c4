// Stand-in for the project pool's task server (the to-do list's "project_transaction_pool_host"), which can't be had:
// a small HTTP server on 127.0.0.1 that keeps tasks and projects in memory and answers the task SDK's calls (TaskDao,
// under v0.2/): a new task (tasks) or a sub-task (tasks/{id}/disassemble) gets an id and starts UNSTART with its
// creator, executor, deadline and estimated hours as sent; a task's detail (detail_new), with the buttons that the
// asking user (SDP-USER-ID) has on it from its state, his part in it (creator, executor) and its open applications
// (LINK for an action that the app opens a page for, API with its url and method for one that it calls straight),
// and its sub-tasks (detail_children). The executor accepts (order/accept: EXECUTING) or refuses (order/reject: END)
// a task; his applications for a delay, pause, regain, completion (a feedback at 100%) or handing it over
// (executor_transfer/apply) are kept in its "applies" until he withdraws them ({kind}/cancel), or the creator agrees
// (a delay moves the deadline to the applied time, a pause makes it PAUSED, a regain EXECUTING again, a completion
// FINISHED with the evaluation and opinion as its acceptance, a handover gives it the new executor) or rejects them
// (dropped; a completion rejected is EXECUTING again, with the new deadline if one is sent); feedback keeps its
// text, links, attachments and progress and makes the task EXECUTING; acceptance rates a finished task; terminating
// makes it END. A call from a user (SDP-USER-ID) who hasn't the part that it needs, or on a task whose state or
// applications don't allow it, is refused with what was wrong. The projects (or departments) of a type
// (ownerships/{project|department}/my_participation), those whose name holds a keyword (ownerships/{type}/list), each
// of them only those that the requesting user takes part in; the fields that a project or department configures for
// its tasks (transporter_types/{type}/{id}/TASK/DOCUMENT: none).
package com.nd.erp.projectpool.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProjectPoolServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern TASK = Pattern.compile("/v0\\.2/tasks/([^/]+)/(.+)");
    private static final Pattern OWNERSHIP = Pattern.compile("/v0\\.2/ownerships/([^/]+)/(my_participation|list)");
    private static final Pattern FIELDS = Pattern.compile("/v0\\.2/transporter_types/([^/]+)/([^/]+)/TASK/DOCUMENT");

    private final HttpServer server;
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    /** Each project with its id, name, type and its members' ids ("members"). */
    private final List<Map<String, Object>> projects = new ArrayList<>();
    private int nextId = 1;
    /**
     * The applications that the executor makes and the creator answers: type, the path of its calls, the codes and
     * names of the creator's agree and reject buttons and of the executor's withdraw button, and what it is called.
     */
    private static final String[][] APPLIES = {
            {"DELAY", "delay", "DELAYA_AGREE", "Accept the delay", "DELAYA_REJECT", "Refuse the delay", "DELAY_END", "Withdraw the delay", "delay"},
            {"PAUSE", "pause", "PAUSEA_AGREE", "Accept the pause", "PAUSEA_REJECT", "Refuse the pause", "PAUSEA_END", "Withdraw the pause", "pause"},
            {"REGAIN", "regain", "REGAINA_AGREE", "Accept the restart", "REGAINA_REJECT", "Refuse the restart", "REGAINA_END", "Withdraw the restart", "restart"},
            {"COMPLETE", "complete", "COMPLETE_AGREE", "Confirm the completion", "COMPLETE_REJECT", "Send back for rework", "COMPLETE_END", "Withdraw the completion", "completion"},
            {"EXECUTOR_TRANSFER", "executor_transfer", "EXECUTOR_TRANSFER_AGREE", "Accept the handover", "EXECUTOR_TRANSFER_REJECT", "Refuse the handover", "EXECUTOR_TRANSFER_END", "Withdraw the handover", "handover"},
            {"TRANSFER", "transfer", null, null, null, null, null, null, "handover of its creation"}};

    /** A call that the server refuses, with its status and what was wrong with it. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public ProjectPoolServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The address that the to-do list's "project_transaction_pool_host" takes (with its trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addProject(String id, String name, String type, String... memberIds) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("id", id);
        project.put("name", name);
        project.put("type", type);
        project.put("members", java.util.Arrays.asList(memberIds));
        projects.add(project);
    }

    /** Holds a task of the project, with the given id, from its creator to its executor (ids and names), due then. */
    public synchronized void addTask(String id, String projectId, String name, String creatorId, String creatorName,
            String executorId, String executorName, long due) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("name", name);
        body.put("end_time", time(due));
        body.put("creator", user(creatorId, creatorName));
        for (Map<String, Object> project : projects) {
            if (project.get("id").equals(projectId)) {
                body.put("belong_to", belongTo(projectId, (String) project.get("name"), 1));
            }
        }
        body.put("executors", java.util.Collections.singletonList(executor(executorId, executorName)));
        newTask(body, null, id);
    }

    /** Holds the executor's open application of the type (DELAY, PAUSE, REGAIN) on a task, for the time, with the reason. */
    @SuppressWarnings("unchecked")
    public synchronized void addApply(String taskId, String type, long time, String reason) {
        ((List<Map<String, Object>>) tasks.get(taskId).get("applies")).add(apply(type, time(time), reason));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(millis));
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> body = new LinkedHashMap<>();
        byte[] in = exchange.getRequestBody().readAllBytes();
        if (in.length > 0) {
            body = MAPPER.readValue(in, Map.class);
        }
        Object answer = null;
        int status = 200;
        String user = exchange.getRequestHeaders().getFirst("SDP-USER-ID");
        synchronized (this) {
            Matcher task = TASK.matcher(path);
            Matcher ownership = OWNERSHIP.matcher(path);
            Matcher fields = FIELDS.matcher(path);
            try {
                if ("POST".equals(method) && path.equals("/v0.2/tasks")) {
                    answer = created(newTask(body, null, null));
                } else if (task.matches() && !tasks.containsKey(task.group(1))) {
                    throw new Refusal(404, "There is no task " + task.group(1) + " in the pool.");
                } else if (task.matches()) {
                    answer = onTask(method, tasks.get(task.group(1)), task.group(2), body, user);
                } else if ("GET".equals(method) && fields.matches()) {
                    // no project or department here configures fields of its own: the pages keep their standard rows
                    Map<String, Object> config = new LinkedHashMap<>();
                    config.put("belong_to", fields.group(2));
                    config.put("field_json", "[]");
                    answer = config;
                } else if ("GET".equals(method) && ownership.matches()) {
                    answer = projects(ownership.group(1), user, "list".equals(ownership.group(2)) ? query.get("keyword") : null);
                }
                if (answer == null) {
                    throw new Refusal(404, "The pool's server doesn't know the request " + method + " " + path + ".");
                }
            } catch (Refusal refusal) {
                status = refusal.status;
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("code", status == 403 ? "FORBIDDEN" : status == 409 ? "CONFLICT" : "NOT_FOUND");
                error.put("message", refusal.getMessage());
                answer = error;
            }
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream o = exchange.getResponseBody()) {
            o.write(out);
        }
    }

    private static Map<String, Object> created(Map<String, Object> task) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", task.get("id"));
        return answer;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> newTask(Map<String, Object> body, String parentId, String givenId) {
        Map<String, Object> task = new LinkedHashMap<>();
        String id = givenId != null ? givenId : "t" + nextId++;
        task.put("id", id);
        task.put("name", body.get("name"));
        task.put("content", body.get("content"));
        task.put("priority", body.get("priority"));
        task.put("privacy", body.get("privacy"));
        task.put("status", "UNSTART");
        task.put("end_time", body.get("end_time"));
        task.put("estimated_workload", body.get("estimated_workload"));
        task.put("create_time", time(System.currentTimeMillis()));
        task.put("creator", body.get("creator"));
        task.put("belong_to", body.get("belong_to"));
        // the project (or department) that it was created in
        task.put("source_belong_to", body.get("belong_to"));
        List<Object> executors = (List<Object>) body.get("executors");
        task.put("executor", executors == null || executors.isEmpty() ? null : executors.get(0));
        task.put("parent_id", parentId);
        task.put("process", 0);
        task.put("has_items", false);
        task.put("applies", new ArrayList<Map<String, Object>>());
        tasks.put(id, task);
        return task;
    }

    @SuppressWarnings("unchecked")
    private Object onTask(String method, Map<String, Object> task, String action, Map<String, Object> body, String user) {
        List<Map<String, Object>> applies = (List<Map<String, Object>>) task.get("applies");
        if ("GET".equals(method)) {
            if (action.equals("detail_new")) {
                return detail(task, user);
            }
            if (action.equals("detail_children")) {
                List<Map<String, Object>> children = new ArrayList<>();
                for (Map<String, Object> t : tasks.values()) {
                    if (task.get("id").equals(t.get("parent_id"))) {
                        children.add(t);
                    }
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("items", children);
                answer.put("count", children.size());
                return answer;
            }
            return null;
        }
        if (!"POST".equals(method)) {
            return null;
        }
        String status = (String) task.get("status");
        int slash = action.indexOf('/');
        String step = action.substring(slash + 1);
        String[] kind = kind(slash < 0 ? action : action.substring(0, slash));
        // the executor answers the order, reports, applies and withdraws; the creator answers his applications
        boolean byExecutor = action.startsWith("order/") || action.equals("feedback") || step.equals("apply") || step.equals("cancel");
        String part = byExecutor ? executorId(task) : creatorId(task);
        if (user != null && !action.equals("disassemble") && !user.equals(part)) {
            throw new Refusal(403, "Only the task's " + (byExecutor ? "executor" : "creator") + ", " + name(task, byExecutor)
                    + ", can do that on \"" + task.get("name") + "\".");
        }
        if (("FINISHED".equals(status) || "END".equals(status)) != action.equals("acceptance")) {
            throw new Refusal(409, action.equals("acceptance") ? "Only a finished task can be checked and rated."
                    : "\"" + task.get("name") + "\" is " + ("END".equals(status) ? "stopped" : "finished") + " and can't be changed any more.");
        }
        if (kind != null && !kind[0].equals("COMPLETE") && (step.equals("agree") || step.equals("reject") || step.equals("cancel"))
                && find(applies, kind[0]) == null) {
            throw new Refusal(409, "\"" + task.get("name") + "\" has no " + kind[8] + " request open.");
        }
        if (action.equals("regain/apply") != "PAUSED".equals(status) && (action.equals("regain/apply") || action.equals("pause/apply"))) {
            throw new Refusal(409, "PAUSED".equals(status) ? "\"" + task.get("name") + "\" is paused already." : "Only a paused task can be restarted.");
        }
        if (action.startsWith("order/") && !"UNSTART".equals(status)) {
            throw new Refusal(409, "\"" + task.get("name") + "\" has been started already; only a new task is accepted or refused.");
        }
        switch (action) {
            case "disassemble":
                task.put("has_items", true);
                return created(newTask(body, (String) task.get("id"), null));
            case "order/accept":
                task.put("status", "EXECUTING");
                return "";
            case "order/reject":
                task.put("status", "END");
                task.put("terminate_time", time(System.currentTimeMillis()));
                return "";
            case "delay/apply":
            case "pause/apply":
            case "regain/apply":
            case "executor_transfer/apply":
                applies.removeIf(a -> kind[0].equals(a.get("type")));
                Map<String, Object> apply = apply(kind[0], body.get("time"), body.get(body.containsKey("reason") ? "reason" : "message"));
                // the executor to whom the task is handed over
                apply.put("executor", body.get("executor"));
                applies.add(apply);
                return "";
            case "delay/agree":
                task.put("end_time", ((Map<String, Object>) take(applies, "DELAY").get("apply_info")).get("time"));
                return "";
            case "pause/agree":
                take(applies, "PAUSE");
                task.put("status", "PAUSED");
                return "";
            case "regain/agree":
                take(applies, "REGAIN");
                task.put("status", "EXECUTING");
                return "";
            case "executor_transfer/agree":
                Map<String, Object> to = (Map<String, Object>) take(applies, "EXECUTOR_TRANSFER").get("executor");
                task.put("executor", body.get("real_executor") != null ? body : to);
                return "";
            case "feedback":
                Map<String, Object> feedback = new LinkedHashMap<>();
                feedback.put("description", body.get("description"));
                feedback.put("links", body.get("links"));
                feedback.put("attachments", body.get("attachments"));
                task.put("feedback", feedback);
                task.put("process", body.get("process_num"));
                task.put("status", "EXECUTING");
                // at 100% the executor applies for its completion
                if (Integer.valueOf(100).equals(body.get("process_num"))) {
                    applies.removeIf(a -> "COMPLETE".equals(a.get("type")));
                    applies.add(apply("COMPLETE", time(System.currentTimeMillis()), String.valueOf(body.get("description"))));
                }
                return "";
            case "complete/agree":
            case "acceptance":
                take(applies, "COMPLETE");
                Map<String, Object> acceptance = new LinkedHashMap<>();
                acceptance.put("evaluation", body.get("evaluation"));
                acceptance.put("opinion", body.get("opinion"));
                task.put("acceptance", acceptance);
                task.put("status", "FINISHED");
                task.putIfAbsent("finish_time", time(System.currentTimeMillis()));
                return "";
            case "complete/reject":
                take(applies, "COMPLETE");
                task.put("status", "EXECUTING");
                if (body.get("time") != null) {
                    task.put("end_time", body.get("time"));
                }
                return "";
            case "terminate":
                task.put("status", "END");
                task.put("terminate_time", time(System.currentTimeMillis()));
                return "";
            default:
                if (kind != null && (step.equals("reject") || step.equals("cancel"))) {
                    take(applies, kind[0]);
                    return "";
                }
                return null;
        }
    }

    /** The task as its detail gives it to the user: with the buttons that he has on it. */
    private Map<String, Object> detail(Map<String, Object> task, String user) {
        Map<String, Object> detail = new LinkedHashMap<>(task);
        detail.put("buttons", buttons(task, user));
        return detail;
    }

    /** The actions that the task's state, the user's part in it and its open applications allow him. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> buttons(Map<String, Object> task, String user) {
        List<Map<String, Object>> buttons = new ArrayList<>();
        List<Map<String, Object>> applies = (List<Map<String, Object>>) task.get("applies");
        String status = (String) task.get("status");
        boolean creator = user != null && user.equals(creatorId(task));
        boolean executor = user != null && user.equals(executorId(task));
        boolean going = "UNSTART".equals(status) || "EXECUTING".equals(status);
        if (executor && !creator && "UNSTART".equals(status)) {
            buttons.add(button(task, "ACCEPT", "Accept", "order/accept", null));
            buttons.add(button(task, "REJECT", "Refuse", null, null));
        }
        if (executor && going) {
            buttons.add(button(task, "FEEDBACK", "Report progress", null, null));
            String[][] offers = {{"COMPLETE", "Complete"}, {"DELAY", "Ask for a delay"}, {"PAUSE", "Ask for a pause"},
                    {"EXECUTOR_TRANSFER", creator ? null : "Hand over"}};
            for (String[] offer : offers) {
                if (offer[1] != null && find(applies, offer[0]) == null) {
                    buttons.add(button(task, offer[0], offer[1], null, null));
                }
            }
        }
        if (executor && "PAUSED".equals(status) && find(applies, "REGAIN") == null) {
            buttons.add(button(task, "REGAIN", "Ask to restart", null, null));
        }
        for (Map<String, Object> apply : applies) {
            String[] kind = kind(String.valueOf(apply.get("type")).toLowerCase(Locale.US));
            if (creator && kind[2] != null) {
                // handing over has no page of its own: its button calls the server with the new executor
                boolean handover = kind[0].equals("EXECUTOR_TRANSFER");
                buttons.add(button(task, kind[2], kind[3], handover ? kind[1] + "/agree" : null,
                        handover ? (Map<String, Object>) apply.get("executor") : null));
                buttons.add(button(task, kind[4], kind[5], null, null));
            }
            if (executor && kind[6] != null) {
                buttons.add(button(task, kind[6], kind[7], kind[1] + "/cancel", null));
            }
        }
        if (creator && (going || "PAUSED".equals(status))) {
            buttons.add(button(task, "TERMINATE", "Stop the task", null, null));
        }
        if (creator && "FINISHED".equals(status)) {
            buttons.add(button(task, "ACCEPTANCE_DETAIL", "Check and rate", null, null));
        }
        return buttons;
    }

    /** A button: LINK for an action whose page the app opens, API with the call on the task that it makes. */
    private Map<String, Object> button(Map<String, Object> task, String code, String name, String call, Map<String, Object> body) {
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("code", code);
        button.put("name", name);
        button.put("type", call == null ? "LINK" : "API");
        if (call != null) {
            Map<String, Object> api = new LinkedHashMap<>();
            api.put("url", baseUrl() + "v0.2/tasks/" + task.get("id") + "/" + call);
            api.put("method", "POST");
            api.put("body", body);
            button.put("api", api);
        }
        return button;
    }

    /** The kind of application whose calls go under the path (delay, pause, ...), or null. */
    private static String[] kind(String path) {
        for (String[] kind : APPLIES) {
            if (kind[1].equals(path)) {
                return kind;
            }
        }
        return null;
    }

    private static Map<String, Object> apply(String type, Object time, Object reason) {
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("type", type);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("time", time == null ? null : time.toString());
        info.put("reason", reason == null ? null : reason.toString());
        apply.put("apply_info", info);
        return apply;
    }

    @SuppressWarnings("unchecked")
    private static String creatorId(Map<String, Object> task) {
        Map<String, Object> creator = (Map<String, Object>) task.get("creator");
        return creator == null ? null : String.valueOf(creator.get("id"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> realExecutor(Map<String, Object> task) {
        Map<String, Object> executor = (Map<String, Object>) task.get("executor");
        return executor == null ? null : (Map<String, Object>) executor.get("real_executor");
    }

    private static String executorId(Map<String, Object> task) {
        return realExecutor(task) == null ? null : String.valueOf(realExecutor(task).get("id"));
    }

    @SuppressWarnings("unchecked")
    private static Object name(Map<String, Object> task, boolean executor) {
        Map<String, Object> person = executor ? realExecutor(task) : (Map<String, Object>) task.get("creator");
        return person == null ? "nobody" : person.get("name");
    }

    private static Map<String, Object> find(List<Map<String, Object>> applies, String type) {
        for (Map<String, Object> apply : applies) {
            if (type.equals(apply.get("type"))) {
                return apply;
            }
        }
        return null;
    }

    /** Drops the open application of the type and gives it (null if there is none). */
    private static Map<String, Object> take(List<Map<String, Object>> applies, String type) {
        Map<String, Object> apply = find(applies, type);
        applies.remove(apply);
        return apply;
    }

    private static Map<String, Object> user(String id, String name) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("name", name);
        return user;
    }

    private static Map<String, Object> belongTo(String id, String name, int type) {
        Map<String, Object> belongTo = user(id, name);
        belongTo.put("type", type);
        return belongTo;
    }

    private static Map<String, Object> executor(String id, String name) {
        Map<String, Object> executor = new LinkedHashMap<>();
        executor.put("executor", belongTo(id, name, 2));
        executor.put("real_executor", user(id, name));
        return executor;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> projects(String type, String user, String keyword) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> project : projects) {
            boolean member = user == null || ((List<String>) project.get("members")).contains(user);
            boolean named = keyword == null || ((String) project.get("name")).contains(keyword);
            if (type.equalsIgnoreCase((String) project.get("type")) && member && named) {
                Map<String, Object> item = new LinkedHashMap<>(project);
                item.remove("members");
                // the pages read the type as a number: 1 a project, 2 a department
                item.put("type", "project".equalsIgnoreCase(type) ? "1" : "2");
                items.add(item);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", items);
        answer.put("count", items.size());
        return answer;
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

    /** The tasks that the user creates or executes, each as its detail gives it to that user (with its buttons). */
    public synchronized List<Map<String, Object>> tasksOf(String userId) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> task : tasks.values()) {
            if (userId.equals(creatorId(task)) || userId.equals(executorId(task))) {
                mine.add(detail(task, userId));
            }
        }
        return mine;
    }
}
