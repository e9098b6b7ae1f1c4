/*
 * Bundles into a single Gson-decoded response what is known about one online exam session: the
 * session itself, its exam, the current user's summary for it and a page of that user's attempts.
 * Any part whose key is absent stays null, so callers must check each getter.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

public class OnlineExamSessionWithUserExamSession {

    @SerializedName("online_exam_session_vo")
    private OnlineExamSessionVo onlineExamSessionVo;

    @SerializedName("exam_vo")
    private OnlineExam examVo;

    @SerializedName("online_exam_session_user_vo")
    private OnlineExamSessionUserVo onlineExamSessionUserVo;

    /**
     * Despite the field name this is a paged container, not a plain list, read from the
     * pager-result key.
     */
    @SerializedName("user_exam_session_vo_pager_result")
    private PagerContainer<UserExamSession> userExamSessionList;

    public void setOnlineExamSessionVo(OnlineExamSessionVo onlineExamSessionVo) {
        this.onlineExamSessionVo = onlineExamSessionVo;
    }

    public void setExamVo(OnlineExam examVo) {
        this.examVo = examVo;
    }

    public void setOnlineExamSessionUserVo(OnlineExamSessionUserVo onlineExamSessionUserVo) {
        this.onlineExamSessionUserVo = onlineExamSessionUserVo;
    }

    public void setUserExamSessionList(PagerContainer<UserExamSession> userExamSessionList) {
        this.userExamSessionList = userExamSessionList;
    }

    public OnlineExamSessionVo getOnlineExamSessionVo() {
        return onlineExamSessionVo;
    }

    public OnlineExam getExamVo() {
        return examVo;
    }

    public OnlineExamSessionUserVo getOnlineExamSessionUserVo() {
        return onlineExamSessionUserVo;
    }

    public PagerContainer<UserExamSession> getUserExamSessionList() {
        return userExamSessionList;
    }
}
