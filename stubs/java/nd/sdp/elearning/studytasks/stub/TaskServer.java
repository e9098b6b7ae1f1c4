// Stand-in for the compulsory-study services, which can't be had: a small HTTP server on 127.0.0.1 that keeps tasks
// and each user's progress in their sub-tasks in memory and answers the task module's calls: the task gateway
// (GatewayClientApi: the caller's tasks underway or completed from an offset, a task with its progress, its sub-tasks,
// marking a task read), the compulsory-study service's banner of recommendations (ClientApi, none), the operations
// service's take-over of a user (EomsApi) and the study-task web app's page (h5_host), which lists the tasks. A
// task's progress, status and counts are computed from the user's sub-task statuses (0 not started, 1 underway,
// 2 not passed, 3 passed); a task whose end has passed has ended (4). The caller is the user named by the X-User-Id
// header.
package nd.sdp.elearning.studytasks.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TaskServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern TASK = Pattern.compile("/v1/user/tasks/([^/]+)(/sub_tasks|/actions/read)?");
    private static final Pattern SYNC = Pattern.compile("/v1/users/([^/]+)/actions/sync");

    private final HttpServer server;
    /** Tasks by id: name, intro, cover, end time, whether sub-tasks go in order, sub-tasks (id to name and type). */
    private final Map<String, Map<String, Object>> tasks = new LinkedHashMap<>();
    /** user + "/" + sub-task id to the user's status in it. */
    private final Map<String, Integer> progress = new HashMap<>();
    /** user + "/" + task id of the tasks that the user has read. */
    private final Set<String> read = new HashSet<>();
    private final Set<String> synced = new HashSet<>();

    public TaskServer() throws IOException {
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

    /** Adds a task that every user has; end is when it ends (ms), 0 for never. */
    public synchronized void addTask(String id, String name, String intro, long end, boolean inOrder) {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("name", name);
        task.put("intro", intro);
        task.put("end", end);
        task.put("order", inOrder ? 1 : 0);
        task.put("subs", new LinkedHashMap<String, String[]>());
        tasks.put(id, task);
    }

    /** Adds a sub-task (of a type such as qti, examinationpapers or custom) that the link opens. */
    @SuppressWarnings("unchecked")
    public synchronized void addSubTask(String taskId, String subTaskId, String name, String type, String link) {
        ((Map<String, String[]>) tasks.get(taskId).get("subs")).put(subTaskId, new String[]{name, type, link});
    }

    /** Records the user's status in a sub-task, as the learning services report it. */
    public synchronized void setStatus(long user, String subTaskId, int status) {
        progress.put(user + "/" + subTaskId, status);
    }

    public synchronized boolean isRead(long user, String taskId) {
        return read.contains(user + "/" + taskId);
    }

    public synchronized boolean isSynced(String user) {
        return synced.contains(user);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        String uid = exchange.getRequestHeaders().getFirst("X-User-Id");
        long user = uid == null ? 0L : Long.parseLong(uid);
        try {
            synchronized (this) {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        query(exchange.getRequestURI().getRawQuery()), user);
            }
        } catch (NotFound e) {
            status = 404;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", "ELEARNING-TASK-API/NOT_FOUND");
            error.put("message", e.getMessage());
            answer = error;
        }
        boolean html = answer instanceof String;
        byte[] out = html ? ((String) answer).getBytes(StandardCharsets.UTF_8) : MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String method, String path, Map<String, String> query, long user) {
        Matcher task = TASK.matcher(path);
        Matcher sync = SYNC.matcher(path);
        if ("GET".equals(method) && path.equals("/v1/user/tasks/search")) {
            boolean completed = "1".equals(query.get("status"));
            int offset = parse(query.get("offset"), 0);
            int limit = parse(query.get("limit"), 20);
            List<Map<String, Object>> found = new ArrayList<>();
            for (String id : tasks.keySet()) {
                Map<String, Object> vo = taskVo(id, user);
                if (((Integer) vo.get("status") == 3) == completed) {
                    found.add(vo);
                }
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("items", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
            page.put("count", found.size());
            return page;
        } else if (task.matches() && tasks.containsKey(task.group(1))) {
            String id = task.group(1);
            if ("GET".equals(method) && task.group(2) == null) {
                return taskVo(id, user);
            } else if ("GET".equals(method) && "/sub_tasks".equals(task.group(2))) {
                return subTasks(id, user);
            } else if ("PUT".equals(method) && "/actions/read".equals(task.group(2))) {
                read.add(user + "/" + id);
                return new LinkedHashMap<>();
            }
        } else if (task.matches()) {
            throw new NotFound("There is no task " + task.group(1));
        } else if ("GET".equals(method) && path.equals("/v1/recommends/banner")) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("items", new ArrayList<>());
            banner.put("total", 0);
            return banner;
        } else if ("POST".equals(method) && sync.matches()) {
            synced.add(sync.group(1));
            return "";
        } else if ("GET".equals(method) && path.endsWith("/study-task-webapp/task/101mobile/index.html")) {
            StringBuilder page = new StringBuilder("<html><head><title>Study tasks</title></head><body><ul>");
            for (Map.Entry<String, Map<String, Object>> e : tasks.entrySet()) {
                page.append("<li id=\"").append(e.getKey()).append("\">").append(e.getValue().get("name")).append("</li>");
            }
            return page.append("</ul></body></html>").toString();
        }
        throw new NotFound("no such call: " + method + " " + path);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> taskVo(String id, long user) {
        Map<String, Object> task = tasks.get(id);
        Map<String, String[]> subs = (Map<String, String[]>) task.get("subs");
        int passed = 0;
        boolean started = false;
        for (String sub : subs.keySet()) {
            int s = status(user, sub);
            passed += s == 3 ? 1 : 0;
            started |= s != 0;
        }
        long end = (Long) task.get("end");
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("task_id", id);
        vo.put("task_name", task.get("name"));
        vo.put("task_intro", task.get("intro"));
        vo.put("end_time", end == 0 ? null : iso(end));
        vo.put("sub_task_count", subs.size());
        vo.put("finish_sub_task_count", passed);
        vo.put("process", subs.isEmpty() ? 0 : passed * 100 / subs.size());
        vo.put("order_require", task.get("order"));
        vo.put("is_read", read.contains(user + "/" + id) ? 1 : 0);
        vo.put("status", !subs.isEmpty() && passed == subs.size() ? 3
                : end != 0 && end < System.currentTimeMillis() ? 4 : started ? 1 : 0);
        return vo;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> subTasks(String id, long user) {
        Map<String, Object> task = tasks.get(id);
        long end = (Long) task.get("end");
        boolean inOrder = (Integer) task.get("order") == 1;
        boolean before = true;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> e : ((Map<String, String[]>) task.get("subs")).entrySet()) {
            int s = status(user, e.getKey());
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("task_id", id);
            vo.put("sub_task_id", e.getKey());
            vo.put("name", e.getValue()[0]);
            vo.put("type", e.getValue()[1]);
            vo.put("link", e.getValue()[2]);
            vo.put("period", 1);
            vo.put("end_time", end == 0 ? null : iso(end));
            vo.put("ended", end != 0 && end < System.currentTimeMillis());
            // in order, a sub-task opens once every one before it is passed
            vo.put("lock", inOrder && !before);
            vo.put("status", s);
            before &= s == 3;
            list.add(vo);
        }
        return list;
    }

    private int status(long user, String subTaskId) {
        Integer s = progress.get(user + "/" + subTaskId);
        return s == null ? 0 : s;
    }

    private static String iso(long time) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(time));
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }
}
