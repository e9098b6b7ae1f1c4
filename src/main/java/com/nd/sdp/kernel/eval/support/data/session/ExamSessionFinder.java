package com.nd.sdp.kernel.eval.support.data.session;

/**
 * Which session of a user ExamSessionManager.selectExamSession looks for: the one with that id (asked of the cloud),
 * or without an id, the user's local session of the exam.
 */
public class ExamSessionFinder {

    private final long userId;
    private final String examId;
    private final String sessionId;

    public ExamSessionFinder(long userId, String examId) {
        this(userId, examId, null);
    }

    public ExamSessionFinder(long userId, String examId, String sessionId) {
        this.userId = userId;
        this.examId = examId;
        this.sessionId = sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
