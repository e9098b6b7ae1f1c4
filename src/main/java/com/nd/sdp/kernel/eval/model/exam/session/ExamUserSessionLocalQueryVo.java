package com.nd.sdp.kernel.eval.model.exam.session;

import java.io.Serializable;

/**
 * A query of the local exam sessions: a user's session of an exam.
 */
public class ExamUserSessionLocalQueryVo implements Serializable {

    private final long userId;
    private final String examId;

    public ExamUserSessionLocalQueryVo(long userId, String examId) {
        this.userId = userId;
        this.examId = examId;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }
}
