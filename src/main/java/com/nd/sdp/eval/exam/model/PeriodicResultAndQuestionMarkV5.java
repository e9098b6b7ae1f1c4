/*
 * Slimmer result holder that Gson fills with the current and last user exam sessions and a
 * manual-mark record. It also keeps a local canAnalysis flag that callers set themselves.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.SerializedName;

public class PeriodicResultAndQuestionMarkV5 {

    @SerializedName("user_exam_session")
    private UserExamSession userExamSession;
    @SerializedName("last_user_exam_session")
    private UserExamSession lastUserExamSession;
    @SerializedName("user_paper_manual_mark_vo")
    private UserPaperManualMark userPaperManualMark;

    @JsonIgnore
    private boolean isCanAnalysis = false;

    public UserPaperManualMark getUserPaperManualMark() {
        return userPaperManualMark;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    public boolean isCanAnalysis() {
        return isCanAnalysis;
    }

    public void setCanAnalysis(boolean canAnalysis) {
        isCanAnalysis = canAnalysis;
    }

    public UserExamSession getLastUserExamSession() {
        return lastUserExamSession;
    }
}
