/*
 * Bundles a marked user exam session, an optional previous session and a flag for whether analysis
 * may be shown.
 */
package com.nd.sdp.eval.exam.model;

import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;

import java.io.Serializable;

public class ExamMarkResult implements Serializable {

    private ExamUserSessionVo userExamSession;
    private ExamUserSessionVo lastUserExamSession;
    /**
     * Starts false and no constructor changes it; only setCanAnalysis turns it on.
     */
    private boolean isCanAnalysis = false;

    /**
     * Leaves lastUserExamSession null; use the two-argument constructor or setLastUserExamSession
     * when a previous session exists.
     */
    public ExamMarkResult(ExamUserSessionVo userExamSession) {
        this.userExamSession = userExamSession;
    }

    public ExamMarkResult(ExamUserSessionVo userExamSession, ExamUserSessionVo lastUserExamSession) {
        this.userExamSession = userExamSession;
        this.lastUserExamSession = lastUserExamSession;
    }

    public ExamUserSessionVo getUserExamSession() {
        return userExamSession;
    }

    public void setUserExamSession(ExamUserSessionVo userExamSession) {
        this.userExamSession = userExamSession;
    }

    public ExamUserSessionVo getLastUserExamSession() {
        return lastUserExamSession;
    }

    public void setLastUserExamSession(ExamUserSessionVo lastUserExamSession) {
        this.lastUserExamSession = lastUserExamSession;
    }

    public boolean isCanAnalysis() {
        return isCanAnalysis;
    }

    public void setCanAnalysis(boolean canAnalysis) {
        isCanAnalysis = canAnalysis;
    }
}
