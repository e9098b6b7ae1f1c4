/*
 * Pairs a paper with the user's marks for its questions and a flag saying whether analysis may be
 * shown, all filled by Gson and read through getters only. canAnalysis is a primitive, so a
 * missing key reads as false.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineResultAndQuestionMark {
    @SerializedName("paper")
    private Paper paper;
    @SerializedName("user_question_marks")
    private List<UserQuestionMark> userQuestionMarks;
    @SerializedName("can_analysis")
    private boolean canAnalysis;

    public boolean isCanAnalysis() {
        return canAnalysis;
    }

    public Paper getPaper() {
        return paper;
    }

    public List<UserQuestionMark> getUserQuestionMarks() {
        return userQuestionMarks;
    }
}
