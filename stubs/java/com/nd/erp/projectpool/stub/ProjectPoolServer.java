// Stand-in for the project pool's task server (the to-do list's "project_transaction_pool_host"), which can't be had:
// a small HTTP server on 127.0.0.1 that keeps tasks and projects in memory and answers the task SDK's calls (TaskDao,
// under v0.2/): a new task (tasks) or a sub-task (tasks/{id}/disassemble) gets an id and starts UNSTART with its
// creator, executor, deadline and estimated hours as sent; a task's detail (detail_new) and its sub-tasks (detail_children); the
// applications on a task: delay, pause and regain are kept in its "applies" until agreed (a delay moves the deadline
// to the applied time, a pause makes it PAUSED, a regain EXECUTING again) or rejected (dropped); feedback keeps its
// text, links, attachments and progress and makes the task EXECUTING; completing is agreed (FINISHED, with the
// evaluation and opinion as its acceptance) or rejected (EXECUTING); terminating makes it END. The projects (or
// departments) of a type (ownerships/{project|department}/my_participation), those whose name holds a keyword
// (ownerships/{type}/list), each of them only those that the requesting user (SDP-USER-ID) takes part in; the fields
// that a project or department configures for its tasks (transporter_types/{type}/{id}/TASK/DOCUMENT: none).
// Other calls get 404.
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
import java.util.Iterator;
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
        synchronized (this) {
            Matcher task = TASK.matcher(path);
            Matcher ownership = OWNERSHIP.matcher(path);
            Matcher fields = FIELDS.matcher(path);
            if ("POST".equals(method) && path.equals("/v0.2/tasks")) {
                answer = created(newTask(body, null));
            } else if (task.matches() && tasks.containsKey(task.group(1))) {
                answer = onTask(method, tasks.get(task.group(1)), task.group(2), body);
            } else if ("GET".equals(method) && fields.matches()) {
                // no project or department here configures fields of its own: the pages keep their standard rows
                Map<String, Object> config = new LinkedHashMap<>();
                config.put("belong_to", fields.group(2));
                config.put("field_json", "[]");
                answer = config;
            } else if ("GET".equals(method) && ownership.matches()) {
                answer = projects(ownership.group(1), exchange.getRequestHeaders().getFirst("SDP-USER-ID"),
                        "list".equals(ownership.group(2)) ? query.get("keyword") : null);
            }
        }
        if (answer == null) {
            status = 404;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "NOT_FOUND");
            error.put("message", "no such call: " + method + " " + path);
            answer = error;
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
    private Map<String, Object> newTask(Map<String, Object> body, String parentId) {
        Map<String, Object> task = new LinkedHashMap<>();
        String id = "t" + nextId++;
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
    private Object onTask(String method, Map<String, Object> task, String action, Map<String, Object> body) {
        List<Map<String, Object>> applies = (List<Map<String, Object>>) task.get("applies");
        if ("GET".equals(method)) {
            if (action.equals("detail_new")) {
                return task;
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
        switch (action) {
            case "disassemble":
                task.put("has_items", true);
                return created(newTask(body, (String) task.get("id")));
            case "delay/apply":
            case "pause/apply":
            case "regain/apply":
                String type = action.substring(0, action.indexOf('/')).toUpperCase(Locale.US);
                applies.removeIf(a -> type.equals(a.get("type")));
                Map<String, Object> apply = new LinkedHashMap<>();
                apply.put("type", type);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("time", String.valueOf(body.get("time")));
                info.put("reason", String.valueOf(body.get("reason")));
                apply.put("apply_info", info);
                applies.add(apply);
                return "";
            case "delay/agree":
                Map<String, Object> delay = take(applies, "DELAY");
                if (delay == null) {
                    return null;
                }
                task.put("end_time", ((Map<String, Object>) delay.get("apply_info")).get("time"));
                return "";
            case "pause/agree":
                if (take(applies, "PAUSE") == null) {
                    return null;
                }
                task.put("status", "PAUSED");
                return "";
            case "regain/agree":
                if (take(applies, "REGAIN") == null) {
                    return null;
                }
                task.put("status", "EXECUTING");
                return "";
            case "delay/reject":
            case "pause/reject":
            case "regain/reject":
                return take(applies, action.substring(0, action.indexOf('/')).toUpperCase(Locale.US)) == null ? null : "";
            case "feedback":
                Map<String, Object> feedback = new LinkedHashMap<>();
                feedback.put("description", body.get("description"));
                feedback.put("links", body.get("links"));
                feedback.put("attachments", body.get("attachments"));
                task.put("feedback", feedback);
                task.put("process", body.get("process_num"));
                task.put("status", "EXECUTING");
                return "";
            case "complete/agree":
                Map<String, Object> acceptance = new LinkedHashMap<>();
                acceptance.put("evaluation", body.get("evaluation"));
                acceptance.put("opinion", body.get("opinion"));
                task.put("acceptance", acceptance);
                task.put("status", "FINISHED");
                task.put("finish_time", time(System.currentTimeMillis()));
                return "";
            case "complete/reject":
                task.put("status", "EXECUTING");
                return "";
            case "terminate":
                task.put("status", "END");
                task.put("terminate_time", time(System.currentTimeMillis()));
                return "";
            default:
                return null;
        }
    }

    private static Map<String, Object> take(List<Map<String, Object>> applies, String type) {
        for (Iterator<Map<String, Object>> it = applies.iterator(); it.hasNext(); ) {
            Map<String, Object> apply = it.next();
            if (type.equals(apply.get("type"))) {
                it.remove();
                return apply;
            }
        }
        return null;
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

    /** The tasks that the user creates or executes, as they are held. */
    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> tasksOf(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> task : tasks.values()) {
            Map<String, Object> creator = (Map<String, Object>) task.get("creator");
            Map<String, Object> executor = (Map<String, Object>) task.get("executor");
            if (creator != null && userId.equals(creator.get("id"))
                    || executor != null && userId.equals(((Map<String, Object>) executor.get("real_executor")).get("id"))) {
                list.add(task);
            }
        }
        return list;
    }
}
