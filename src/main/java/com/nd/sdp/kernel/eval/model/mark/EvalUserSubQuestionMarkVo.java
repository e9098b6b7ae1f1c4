/*
 * Holds the mark for one sub-question response in the Gson field layout, and converts it to and
 * from UserQuestionMark.Sub by copying responseId, score, status, remark and addition in both
 * directions. The comments list takes no part in either conversion, so it is filled only when Gson
 * reads this object and is dropped on export.
 */
package com.nd.sdp.kernel.eval.model.mark;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;
import java.util.List;

public class EvalUserSubQuestionMarkVo implements Serializable {

    @SerializedName("response_id")
    private String responseId;
    @SerializedName("score")
    private double score;
    @SerializedName("status")
    private int status;
    @SerializedName("remark")
    private String remark;
    @SerializedName("addition")
    private String addition;
    @SerializedName("comments")
    private List<EvalUserQuestionCommentVo> comments;

    /**
     * Returns null for null input, and comments stays null on every object built here.
     */
    public static final EvalUserSubQuestionMarkVo importV3Object(UserQuestionMark.Sub v3Obj) {
        if (v3Obj != null) {
            EvalUserSubQuestionMarkVo evalObj = new EvalUserSubQuestionMarkVo();
            evalObj.responseId = v3Obj.getResponseId();
            evalObj.score = v3Obj.getScore();
            evalObj.status = v3Obj.getStatus();
            evalObj.remark = v3Obj.getRemark();
            evalObj.addition = v3Obj.getAddition();
            return evalObj;
        }

        return null;
    }

    public String getResponseId() {
        return responseId;
    }

    public double getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddition() {
        return addition;
    }

    public List<EvalUserQuestionCommentVo> getComments() {
        return comments;
    }

    /**
     * Always returns a new Sub; score and status are primitives, so a default object exports 0.0
     * and 0.
     */
    public UserQuestionMark.Sub exportV3Object() {
        UserQuestionMark.Sub v3Obj = new UserQuestionMark.Sub();
        v3Obj.setResponseId(responseId);
        v3Obj.setScore(score);
        v3Obj.setStatus(status);
        v3Obj.setRemark(remark);
        v3Obj.setAddition(addition);
        return v3Obj;
    }
}
