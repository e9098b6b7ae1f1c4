// Stand-in for the exam services (the online exam gateway, the exam service and the answer service), which can't be
// had: a small HTTP server on 127.0.0.1 that keeps its online exams and the user's exam sessions in memory and answers
// the exam player's calls: an exam's data for the evaluation kernel, an online exam's detail and the user's data of it (the latest session, its paper answer and
// how many sessions the user has had, and the id of the session of the best score; under the exam player's names and the evaluation part's), the access check that an exam's action rule names (it lets the person in
// unless the exam is closed to them, and then says why), creating a session of an exam while chances remain (with the exam's paper: one part of
// the questions that have a right answer, which the resource gateway's paper and question calls give), its paper answer, starting its paper and
// submitting it, which marks the session against the questions' right answers (its score, accuracy and whether it
// passed, which the session and its result for the score page then give), or keeps the result that the device reports
// for a session that it marked (a practice's); the questions of the resource gateway as QTI items that hold their right
// values; the user's sessions of an exam for its history (each with its time used, from its creation to its hand-in; those of the exam's one session a page at a time), and those that a list of finders (user and session id) names; and the mark service's search of the user's question marks, which answers the marks that its filter
// ("user_id eq 7 and session_id eq s and question_id in ('a','b')") selects, a page at a time, and the paper marks
// (how each was marked) of the marked sessions that a list of session ids names. It does not learn the
// user from the requests: the sessions are those of the one user of the app, whom setUser names.
package com.nd.ele.android.exp.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExamServer {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Pattern DETAIL = Pattern.compile("/v5/online_exam_details/([^/]+)(/user_data)?");
    private static final Pattern ACCESS = Pattern.compile("/v1/online_exam_access/([^/]+)");
    private static final Pattern CONDITION = Pattern.compile("(\\w+) (eq|in) (?:\\('(.*)'\\)|(\\S+))");
    private static final Pattern KERNEL_EXAM = Pattern.compile("/v1/exams/([^/]+)");
    private static final Pattern PAPER_ACTION = Pattern.compile("/v1/user_paper_answers/([^/]+)/actions/(start|submit)");
    private static final Pattern SESSION = Pattern.compile("/v1/user_exam_sessions/([^/]+)");
    private static final Pattern REPORT = Pattern.compile("/v1/user_exam_sessions/([^/]+)/actions/report");
    private static final Pattern PAPER = Pattern.compile("/v6/paper/([^/]+)");
    private static final Pattern PAPER_ANSWER = Pattern.compile("/v1/user_paper_answers/([^/]+)");
    private static final Pattern RESULT = Pattern.compile("/v5/online_exam_user/user_exam_session/([^/]+)/results");
    private static final Pattern FIELD = Pattern.compile("/v1/online_exam_session_and_user_exam_sessions/([^/]+)-session");

    /** A paper answer's states: created, being answered, done. */
    static final int PAPER_NEW = 0, PAPER_ANSWERING = 1, PAPER_DONE = 2;
    /** A session's states: being answered, finished. */
    static final int SESSION_ANSWERING = 0, SESSION_FINISHED = 2;

    private final HttpServer server;
    private final Map<String, Map<String, Object>> exams = new LinkedHashMap<>();
    /** The user's sessions of each exam, oldest first. */
    private final Map<String, List<Map<String, Object>>> sessions = new HashMap<>();
    /** The paper answers by id, with the session they belong to. */
    private final Map<String, Map<String, Object>> papers = new HashMap<>();
    private final Map<String, Map<String, Object>> paperSession = new HashMap<>();
    /** Why an exam is closed to the user, by exam. */
    private final Map<String, String> refusals = new HashMap<>();
    /** The question marks that the mark service holds, in the order they were given. */
    private final List<Map<String, Object>> marks = new ArrayList<>();
    /** The right answer of each question that the service marks, with the score it gives, by exam. */
    private final Map<String, Map<String, Object[]>> answerKeys = new HashMap<>();
    /** The user's answers by user paper answer, then by question. */
    private final Map<String, Map<String, Map<String, Object>>> answers = new HashMap<>();
    private long nextId = 1;
    /** The signed-in user, whose sessions these are. */
    private long user;

    public ExamServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** The base address of the online exam gateway, the exam service and the answer service. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes an online exam with one session that is open from an hour ago for a day, and the chances it gives. */
    public synchronized void addOnlineExam(String id, String name, int chance) {
        addOnlineExam(id, name, chance, -3_600_000L);
    }

    /** Publishes an online exam whose one session opens that many milliseconds from now and closes a day after. */
    public synchronized void addOnlineExam(String id, String name, int chance, long opensIn) {
        long opens = System.currentTimeMillis() + opensIn;
        Map<String, Object> exam = new LinkedHashMap<>();
        exam.put("id", id);
        exam.put("name", name);
        exam.put("chance", chance);
        exam.put("enable", true);
        exam.put("business_type", "online_exam");
        exam.put("start_time", utc(opens));
        exam.put("end_time", utc(opens + 86_400_000L));
        // an hour to answer (seconds)
        exam.put("answer_time", 3600);
        exams.put(id, exam);
        sessions.put(id, new ArrayList<>());
    }

    /** Publishes a practice: an online exam of the practice kind (not "online_exam"), which the device marks. */
    public synchronized void addPractice(String id, String name, int chance) {
        addOnlineExam(id, name, chance);
        exams.get(id).put("business_type", "practice");
    }

    /** The exam is passed with at least that accuracy (percent of questions right). */
    public synchronized void setPassAccuracy(String id, int accuracy) {
        exams.get(id).put("pass_model", 1);
        exams.get(id).put("pass_accuracy", accuracy);
    }

    /** The right answer of a question of an exam, which a handed-in paper is marked against, and what it scores. */
    public synchronized void setAnswerKey(String examId, String questionId, String answer, double score) {
        answerKeys.computeIfAbsent(examId, k -> new LinkedHashMap<>()).put(questionId, new Object[]{answer, score});
    }

    /** The user whom the sessions created from now on belong to. */
    public synchronized void setUser(long user) {
        this.user = user;
    }

    /** Closes the exam to the user: its access check refuses with that message. */
    public synchronized void refuseAccess(String id, String message) {
        refusals.put(id, message);
    }

    /** The mark that the user's answer of a question in an evaluation session was given. */
    public synchronized void addQuestionMark(long userId, String sessionId, String questionId, double score) {
        Map<String, Object> mark = new LinkedHashMap<>();
        mark.put("id", "mark-" + nextId++);
        mark.put("user_id", userId);
        mark.put("session_id", sessionId);
        mark.put("question_id", questionId);
        mark.put("score", score);
        marks.add(mark);
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        Object answer;
        Matcher m;
        if ("POST".equals(exchange.getRequestMethod()) && "/v2/user_question_marks/search".equals(path)) {
            answer = searchMarks(MAPPER.readValue(body, Map.class));
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = DETAIL.matcher(path)).matches()) {
            Map<String, Object> exam = exams.get(m.group(1));
            if (exam == null) {
                reply(exchange, 404, error("EXAM/ONLINE_EXAM_NOT_FOUND", "no online exam " + m.group(1)));
                return;
            }
            answer = m.group(2) == null ? detail(exam) : userData(exam);
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = KERNEL_EXAM.matcher(path)).matches()
                && exams.containsKey(m.group(1))) {
            Map<String, Object> exam = new LinkedHashMap<>();
            exam.put("id", m.group(1));
            exam.put("name", exams.get(m.group(1)).get("name"));
            for (String key : new String[]{"pass_model", "pass_accuracy", "chance", "start_time", "end_time", "answer_time"}) {
                if (exams.get(m.group(1)).containsKey(key)) {
                    exam.put(key, exams.get(m.group(1)).get(key));
                }
            }
            answer = exam;
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = ACCESS.matcher(path)).matches()
                && exams.containsKey(m.group(1)) && "online_exam_access".equals(query.get("action"))) {
            Map<String, Object> check = new LinkedHashMap<>();
            String refusal = refusals.get(m.group(1));
            check.put("result", refusal == null);
            if (refusal != null) {
                Map<String, Object> action = new LinkedHashMap<>();
                action.put("code", "message");
                action.put("message", refusal);
                check.put("action", action);
            }
            answer = check;
        } else if ("POST".equals(exchange.getRequestMethod()) && "/v1/user_exam_sessions".equals(path)) {
            Map<String, Object> exam = exams.get(query.get("exam_id"));
            if (exam == null) {
                reply(exchange, 404, error("EXAM/EXAM_NOT_FOUND", "no exam " + query.get("exam_id")));
                return;
            }
            List<Map<String, Object>> list = sessions.get(exam.get("id"));
            if (!list.isEmpty() && (int) last(list).get("status") == SESSION_ANSWERING) {
                answer = last(list);
            } else if (list.size() >= (int) exam.get("chance")) {
                reply(exchange, 403, error("EXAM/CHANCE_USED_UP", "You have used all " + exam.get("chance") + " chances of this exam"));
                return;
            } else {
                answer = createSession(exam);
            }
        } else if ("POST".equals(exchange.getRequestMethod()) && (m = PAPER_ACTION.matcher(path)).matches()) {
            Map<String, Object> paper = papers.get(m.group(1));
            if (paper == null) {
                reply(exchange, 404, error("ANSWER/USER_PAPER_ANSWER_NOT_FOUND", "no paper answer " + m.group(1)));
                return;
            }
            if ("start".equals(m.group(2))) {
                if ((int) paper.get("status") == PAPER_NEW) {
                    paper.put("status", PAPER_ANSWERING);
                    paper.put("start_time", utc(System.currentTimeMillis()));
                }
            } else {
                paper.put("status", PAPER_DONE);
                paper.put("submit_time", utc(System.currentTimeMillis()));
                Map<String, Object> session = paperSession.get(m.group(1));
                session.put("status", SESSION_FINISHED);
                session.put("submit_time", paper.get("submit_time"));
                session.put("update_time", paper.get("submit_time"));
                costTime(session);
                mark(session, answers.getOrDefault(m.group(1), new LinkedHashMap<>()));
            }
            answer = paper;
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = SESSION.matcher(path)).matches()
                && sessionById(m.group(1)) != null) {
            answer = sessionById(m.group(1));
        } else if ("PUT".equals(exchange.getRequestMethod()) && (m = REPORT.matcher(path)).matches()
                && sessionById(m.group(1)) != null) {
            // a session marked on the device (a practice): the service keeps the result that the device reports
            Map<String, Object> session = sessionById(m.group(1));
            Map<?, ?> report = MAPPER.readValue(body, Map.class);
            for (String key : new String[]{"total_question_number", "answer_question_number", "correct_question_number",
                    "score", "objective_score", "subjective_score", "accuracy", "passed"}) {
                if (report.containsKey(key)) {
                    session.put(key, report.get(key));
                }
            }
            session.put("status", SESSION_FINISHED);
            session.put("mark_time", utc(System.currentTimeMillis()));
            // reported when the person hands it in
            session.putIfAbsent("submit_time", session.get("mark_time"));
            costTime(session);
            answer = session;
        } else if ("POST".equals(exchange.getRequestMethod()) && "/v2/user_exam_sessions/actions/list".equals(path)) {
            // the sessions that the finders name, each by its user and its id
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object finder : MAPPER.readValue(body, List.class)) {
                Map<String, Object> session = sessionById(String.valueOf(((Map<?, ?>) finder).get("session_id")));
                if (session != null && String.valueOf(session.get("user_id")).equals(String.valueOf(((Map<?, ?>) finder).get("user_id")))) {
                    found.add(session);
                }
            }
            answer = found;
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = RESULT.matcher(path)).matches()
                && sessionById(m.group(1)) != null) {
            answer = result(sessionById(m.group(1)));
        } else if ("GET".equals(exchange.getRequestMethod()) && "/v1/online_exam_session_and_user_exam_sessions".equals(path)
                && exams.containsKey(query.get("online_exam_id"))) {
            answer = history(exams.get(query.get("online_exam_id")), Integer.parseInt(query.get("user_exam_session_size")));
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = FIELD.matcher(path)).matches() && exams.containsKey(m.group(1))) {
            // the exam's one session with a page of the user's sessions of it
            int size = Integer.parseInt(query.get("user_exam_session_size"));
            int from = Integer.parseInt(query.get("user_exam_session_page")) * size;
            Map<String, Object> item = (Map<String, Object>) ((List<?>) history(exams.get(m.group(1)), from + size).get("items")).get(0);
            Map<String, Object> mine = (Map<String, Object>) item.get("user_exam_session_vo_pager_result");
            List<?> items = (List<?>) mine.get("items");
            mine.put("items", items.subList(Math.min(from, items.size()), items.size()));
            answer = item;
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = PAPER_ANSWER.matcher(path)).matches()
                && papers.containsKey(m.group(1))) {
            answer = papers.get(m.group(1));
        } else if ("GET".equals(exchange.getRequestMethod()) && (m = PAPER.matcher(path)).matches()
                && m.group(1).endsWith(PAPER_SUFFIX) && exams.containsKey(examOfPaper(m.group(1)))) {
            answer = paper(examOfPaper(m.group(1)));
        } else if ("POST".equals(exchange.getRequestMethod())
                && ("/v6/question/actions/list".equals(path) || "/v6/question/stem/actions/list".equals(path))) {
            List<Map<String, Object>> questions = new ArrayList<>();
            for (Object wanted : MAPPER.readValue(body, List.class)) {
                questions.add(question(String.valueOf(((Map<?, ?>) wanted).get("resource_id"))));
            }
            answer = questions;
        } else if ("PUT".equals(exchange.getRequestMethod())
                && ("/v3/user_question_answers".equals(path) || "/v2/user_question_answers".equals(path))) {
            answer = putAnswers(query.get("user_paper_answer_id"), MAPPER.readValue(body, List.class));
        } else if ("POST".equals(exchange.getRequestMethod()) && "/v1/user_paper_marks/sessions/batch".equals(path)) {
            // the paper marks of the sessions sent that are marked: their keyed (objective) questions were marked
            // automatically, and the papers hold no other kind
            List<Map<String, Object>> found = new ArrayList<>();
            for (Object id : MAPPER.readValue(body, List.class)) {
                Map<String, Object> session = sessionById(String.valueOf(id));
                if (session != null && session.containsKey("mark_time")) {
                    Map<String, Object> strategy = new LinkedHashMap<>();
                    strategy.put("objective_mark_strategy", 1);
                    strategy.put("subjective_mark_strategy", 1);
                    Map<String, Object> mark = new LinkedHashMap<>();
                    mark.put("session_id", id);
                    mark.put("strategy", strategy);
                    found.add(mark);
                }
            }
            answer = found;
        } else {
            reply(exchange, 404, error("EXAM/NOT_FOUND", "not served: " + exchange.getRequestMethod() + " " + path));
            return;
        }
        reply(exchange, 200, answer);
    }

    /**
     * A question of the resource gateway: one objective response, shown by the QTI player, whose content (the QTI item)
     * holds the right values (the answer key's, apart with commas) when an exam keys the question.
     */
    private synchronized Map<String, Object> question(String id) {
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("id", id);
        for (Map<String, Object[]> keys : answerKeys.values()) {
            if (keys.containsKey(id)) {
                List<String> right = new ArrayList<>();
                for (String value : String.valueOf(keys.get(id)[0]).split(",")) {
                    right.add(value.trim());
                }
                Map<String, Object> responses = new LinkedHashMap<>();
                responses.put("RESPONSE_1-1", right);
                question.put("content", Collections.singletonMap("responses", responses));
                Map<String, Object> qtInfo = new LinkedHashMap<>();
                qtInfo.put("player_mode", "qti");
                qtInfo.put("is_objective", true);
                question.put("qt_info", qtInfo);
                Map<String, Object> subType = new LinkedHashMap<>();
                subType.put("response_id", "RESPONSE_1-1");
                subType.put("qt_info", qtInfo);
                question.put("sub_types", Collections.singletonList(subType));
            }
        }
        return question;
    }

    /** Keeps the answers of a user paper answer, each in place of the last of its question, and gives them back. */
    private List<Map<String, Object>> putAnswers(String userPaperAnswerId, List<Map<String, Object>> sent) {
        Map<String, Map<String, Object>> kept = answers.computeIfAbsent(userPaperAnswerId, k -> new LinkedHashMap<>());
        List<Map<String, Object>> taken = new ArrayList<>();
        for (Map<String, Object> one : sent) {
            if (one.get("question_id") != null) {
                one.put("user_paper_answer_id", userPaperAnswerId);
                kept.put(String.valueOf(one.get("question_id")), one);
                taken.add(one);
            }
        }
        return taken;
    }

    /**
     * Marks a handed-in session against the answer keys: a question scores when the values of its answer (each
     * response's "value") read, joined, as its key (case and outer spaces aside); the accuracy is the share of
     * keyed questions right, and the session passes with the exam's pass accuracy.
     */
    private void mark(Map<String, Object> session, Map<String, Map<String, Object>> given) throws IOException {
        double score = 0;
        int correct = 0;
        Map<String, Object[]> keys = answerKeys.getOrDefault(session.get("exam_id"), new LinkedHashMap<>());
        for (Map.Entry<String, Object[]> key : keys.entrySet()) {
            Map<String, Object> answer = given.get(key.getKey());
            if (answer != null && String.valueOf(key.getValue()[0]).trim().equalsIgnoreCase(values(answer))) {
                score += (double) key.getValue()[1];
                correct++;
            }
        }
        int total = keys.size();
        int accuracy = total == 0 ? 0 : correct * 100 / total;
        session.put("score", score);
        session.put("correct_question_number", correct);
        session.put("total_question_number", total);
        session.put("answer_question_number", given.size());
        session.put("accuracy", accuracy);
        Object passAccuracy = exams.get(session.get("exam_id")).get("pass_accuracy");
        session.put("passed", passAccuracy == null || accuracy >= (int) passAccuracy);
        session.put("mark_time", utc(System.currentTimeMillis()));
    }

    /** The values that an answer's subs give, joined with commas. */
    private static String values(Map<String, Object> answer) throws IOException {
        List<String> values = new ArrayList<>();
        Object subs = answer.get("subs");
        if (subs instanceof List) {
            for (Object sub : (List<?>) subs) {
                Object text = sub instanceof Map ? ((Map<?, ?>) sub).get("answer") : null;
                if (text == null) {
                    continue;
                }
                for (Object response : MAPPER.readValue(String.valueOf(text), Map.class).values()) {
                    Object value = response instanceof Map ? ((Map<?, ?>) response).get("value") : null;
                    if (value instanceof List) {
                        for (Object one : (List<?>) value) {
                            values.add(String.valueOf(one).trim());
                        }
                    }
                }
            }
        }
        return String.join(",", values);
    }

    private Map<String, Object> sessionById(String id) {
        for (List<Map<String, Object>> list : sessions.values()) {
            for (Map<String, Object> session : list) {
                if (id.equals(session.get("id"))) {
                    return session;
                }
            }
        }
        return null;
    }

    /** The answers that the service keeps of a user paper answer, by question. */
    public synchronized Map<String, Map<String, Object>> answers(String userPaperAnswerId) {
        return answers.getOrDefault(userPaperAnswerId, new LinkedHashMap<>());
    }

    /** The marks that every condition of the filter selects, from the offset up to the limit, with their count. */
    private Map<String, Object> searchMarks(Map<?, ?> search) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> mark : marks) {
            boolean selected = true;
            for (String condition : String.valueOf(search.get("filter")).split(" and ")) {
                Matcher c = CONDITION.matcher(condition.trim());
                Object field = c.matches() ? mark.get(c.group(1)) : null;
                String value = String.valueOf(field);
                selected &= field != null && ("eq".equals(c.group(2)) ? value.equals(c.group(4))
                        : java.util.Arrays.asList(c.group(3).split("','")).contains(value));
            }
            if (selected) {
                found.add(mark);
            }
        }
        int offset = ((Number) search.get("offset")).intValue();
        int limit = ((Number) search.get("limit")).intValue();
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
        page.put("count", found.size());
        return page;
    }

    private Map<String, Object> detail(Map<String, Object> exam) {
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("id", exam.get("id") + "-session");
        session.put("start_time", exam.get("start_time"));
        session.put("end_time", exam.get("end_time"));
        session.put("enable", true);
        Map<String, Object> sessionExam = new LinkedHashMap<>();
        sessionExam.put("id", exam.get("id"));
        sessionExam.put("name", exam.get("name"));
        sessionExam.put("chance", exam.get("chance"));
        session.put("exam", sessionExam);
        // the paper that the service serves makes the exam's count of questions and full score; a new session takes a
        // paper of the exam (retraining strategy 0)
        Map<String, Object> onlineExam = new LinkedHashMap<>(exam);
        Map<String, Object[]> keys = answerKeys.getOrDefault(exam.get("id"), new LinkedHashMap<>());
        double total = 0;
        for (Object[] key : keys.values()) {
            total += (double) key[1];
        }
        onlineExam.put("question_number", keys.size());
        onlineExam.put("total_score", (int) total);
        onlineExam.put("retraining_strategy", java.util.Collections.singletonMap("type", 0));
        for (String key : new String[]{"pass_model", "pass_accuracy"}) {
            if (exam.containsKey(key)) {
                sessionExam.put(key, exam.get(key));
            }
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("online_exam", onlineExam);
        detail.put("online_exam_session", session);
        Map<String, Object> accessRule = new LinkedHashMap<>();
        accessRule.put("code", "ONLINE_EXAM_ACCESS");
        accessRule.put("version", 1);
        // the client binds the check's action into the address
        accessRule.put("remote_url", baseUrl() + "/v1/online_exam_access/" + exam.get("id") + "?action=${action}");
        List<Map<String, Object>> rules = new ArrayList<>();
        rules.add(accessRule);
        detail.put("action_rules", rules);
        return detail;
    }

    /** The exam's one session with the user's sessions of it, the newest first, up to that many. */
    private Map<String, Object> history(Map<String, Object> exam, int size) {
        List<Map<String, Object>> mine = new ArrayList<>(sessions.get(exam.get("id")));
        java.util.Collections.reverse(mine);
        Map<String, Object> userSessions = new LinkedHashMap<>();
        userSessions.put("items", mine.subList(0, Math.min(size, mine.size())));
        userSessions.put("total", mine.size());
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("online_exam_session_vo", detail(exam).get("online_exam_session"));
        item.put("exam_vo", exam);
        item.put("user_exam_session_vo_pager_result", userSessions);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", java.util.Collections.singletonList(item));
        page.put("total", 1);
        return page;
    }

    /** A session's result for its score page: the session, and the user's session of the exam before it (none for the first). */
    private Map<String, Object> result(Map<String, Object> session) {
        List<Map<String, Object>> list = sessions.get(session.get("exam_id"));
        int index = list.indexOf(session);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("user_exam_session", session);
        result.put("last_user_exam_session", index > 0 ? list.get(index - 1) : null);
        return result;
    }

    /** The user's latest session of the exam with its paper answer, and the count of sessions; empty before the first. */
    private Map<String, Object> userData(Map<String, Object> exam) {
        List<Map<String, Object>> list = sessions.get(exam.get("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        if (list.isEmpty()) {
            return data;
        }
        Map<String, Object> latest = last(list);
        Map<String, Object> sessionUser = new LinkedHashMap<>();
        sessionUser.put("user_exam_session_count", list.size());
        data.put("online_exam_session_user", sessionUser);
        data.put("user_exam_session", latest);
        // the evaluation part's pages read the same session under these names
        data.put("current_user_exam_session", latest);
        data.put("current_user_exam_session_id", latest.get("id"));
        data.put("user_paper_answer_vo", papers.get(latest.get("user_paper_answer_id")));
        // the marked session of the best score (the first of equals), which the pages look up by its id
        Map<String, Object> best = null;
        for (Map<String, Object> session : list) {
            if (session.get("score") != null && (best == null
                    || ((Number) session.get("score")).doubleValue() > ((Number) best.get("score")).doubleValue())) {
                best = session;
            }
        }
        if (best != null) {
            data.put("highest_score_user_exam_session_id", best.get("id"));
        }
        return data;
    }

    /** The exam's paper: one part of the questions that have a right answer (setAnswerKey), in that order. */
    private Map<String, Object> paper(String examId) {
        List<Map<String, Object>> questions = new ArrayList<>();
        for (String id : answerKeys.getOrDefault(examId, new LinkedHashMap<>()).keySet()) {
            Map<String, Object> question = new LinkedHashMap<>();
            question.put("id", id);
            questions.add(question);
        }
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("id", examId + "-part");
        part.put("question_count", questions.size());
        part.put("paper_questions", questions);
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("id", examId + PAPER_SUFFIX);
        paper.put("title", exams.get(examId).get("name"));
        paper.put("question_count", questions.size());
        paper.put("parts", java.util.Collections.singletonList(part));
        return paper;
    }

    private static final String PAPER_SUFFIX = "-paper";

    private static String examOfPaper(String paperId) {
        return paperId.substring(0, paperId.length() - PAPER_SUFFIX.length());
    }

    private Map<String, Object> createSession(Map<String, Object> exam) {
        // the session's paper answer goes under the session's id, as the evaluation kernel asks for it
        String paperId = "session-" + nextId++;
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("id", paperId);
        session.put("exam_id", exam.get("id"));
        session.put("user_id", user);
        session.put("paper_id", exam.get("id") + PAPER_SUFFIX);
        session.put("user_paper_answer_id", paperId);
        session.put("status", SESSION_ANSWERING);
        session.put("create_time", utc(System.currentTimeMillis()));
        session.put("update_time", session.get("create_time"));
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("id", paperId);
        paper.put("session_id", session.get("id"));
        paper.put("user_id", user);
        paper.put("paper_id", session.get("paper_id"));
        paper.put("status", PAPER_NEW);
        papers.put(paperId, paper);
        paperSession.put(paperId, session);
        sessions.get(exam.get("id")).add(session);
        return session;
    }

    private static Map<String, Object> last(List<Map<String, Object>> list) {
        return list.get(list.size() - 1);
    }

    /** The session's time used, from its creation to its hand-in, in seconds, under both names that the pages read. */
    private static void costTime(Map<String, Object> session) throws IOException {
        try {
            long used = (utcFormat().parse(String.valueOf(session.get("submit_time"))).getTime()
                    - utcFormat().parse(String.valueOf(session.get("create_time"))).getTime()) / 1000;
            session.put("cost_time", used);
            session.put("fix_cost_time", used);
        } catch (java.text.ParseException e) {
            throw new IOException(e);
        }
    }

    private static String utc(long time) {
        return utcFormat().format(new Date(time));
    }

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("message", message);
        return error;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
