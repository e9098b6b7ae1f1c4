/*
 * Represents one user's mark for a paper question in the Gson field layout, and converts it to and
 * from UserQuestionMark. importV3Object copies the scalar fields and walks the subs and comments
 * lists, handing each element to EvalUserSubQuestionMarkVo or EvalUserQuestionCommentVo;
 * exportV3Object does the reverse through their exportV3Object methods. Only the fields named in
 * those two methods take part in conversion, so markSessionId, paperContainerId,
 * questionContainerId, questionIndex and answerVersion are filled only by Gson and are not passed
 * to UserQuestionMark.
 */
package com.nd.sdp.kernel.eval.model.mark;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题得分
 */
public class EvalUserQuestionMarkVo implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("user_id")
    private long userId;
    /**
     * The JSON key session_id maps to evalSessionId here and to getSessionId and setSessionId on
     * the UserQuestionMark side.
     */
    @SerializedName("session_id")
    private String evalSessionId;
    @SerializedName("mark_session_id")
    private String markSessionId;
    @SerializedName("user_paper_mark_id")
    private String userPaperMarkId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_container_id")
    private String paperContainerId;
    @SerializedName("question_id")
    private String questionId;
    @SerializedName("question_container_id")
    private String questionContainerId;
    /**
     * Set only by Gson, because neither conversion method reads or writes questionIndex or
     * answerVersion, so both stay 0 after importV3Object.
     */
    @SerializedName("question_index")
    private int questionIndex;
    @SerializedName("answer_version")
    private int answerVersion;
    /**
     * A primitive double, so an absent JSON score reads as 0.0 rather than null.
     */
    @SerializedName("score")
    private double score;
    @SerializedName("create_user")
    private long createUser;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_user")
    private long updateUser;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("status")
    private int status;
    @SerializedName("remark")
    private String remark;
    @SerializedName("addition")
    private String addition;
    /**
     * Null when the JSON or the source object has no subs, because conversion keeps a null list as
     * null instead of creating an empty one.
     */
    @SerializedName("subs")
    private List<EvalUserSubQuestionMarkVo> subQuestionMarks;
    @SerializedName("comments")
    private List<EvalUserQuestionCommentVo> comments;

    /**
     * Returns null for null input. Each call builds fresh lists of newly converted elements, so
     * later changes to the source lists do not reach this object.
     */
    public static final EvalUserQuestionMarkVo importV3Object(UserQuestionMark v3Obj) {
        if (v3Obj != null) {
            EvalUserQuestionMarkVo evalObj = new EvalUserQuestionMarkVo();
            evalObj.id = v3Obj.getId();
            evalObj.userId = v3Obj.getUserId();
            evalObj.evalSessionId = v3Obj.getSessionId();
            evalObj.userPaperMarkId = v3Obj.getUserPaperMarkId();
            evalObj.paperId = v3Obj.getPaperId();
            evalObj.questionId = v3Obj.getQuestionId();
            evalObj.createUser = v3Obj.getCreateUser();
            evalObj.createTime = v3Obj.getCreateTime();
            evalObj.updateUser = v3Obj.getUpdateUser();
            evalObj.updateTime = v3Obj.getUpdateTime();
            evalObj.score = v3Obj.getScore();
            evalObj.status = v3Obj.getStatus();
            evalObj.remark = v3Obj.getRemark();
            evalObj.addition = v3Obj.getAddition();

            // Keeps element order and nulls, so a source list [a, null, b] becomes [A, null, B]
            // and positions still line up with the source.
            if (v3Obj.getSubs() != null) {
                List<EvalUserSubQuestionMarkVo> evalList = new ArrayList<>();
                for (UserQuestionMark.Sub subQustionMark : v3Obj.getSubs()) {
                    // Sub comments are not carried over here, because
                    // EvalUserSubQuestionMarkVo.importV3Object copies only its scalar fields.
                    evalList.add((subQustionMark != null) ?
                            EvalUserSubQuestionMarkVo.importV3Object(subQustionMark) : null);
                }
                evalObj.subQuestionMarks = evalList;
            }

            if (v3Obj.getComments() != null) {
                List<EvalUserQuestionCommentVo> evalList = new ArrayList<>();
                for (UserQuestionMark.CommentVo commentVo : v3Obj.getComments()) {
                    evalList.add((commentVo != null) ?
                            EvalUserQuestionCommentVo.importV3Object(commentVo) : null);
                }
                evalObj.comments = evalList;
            }

            return evalObj;
        }

        return null;
    }

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getEvalSessionId() {
        return evalSessionId;
    }

    public String getMarkSessionId() {
        return markSessionId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionContainerId() {
        return questionContainerId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public int getAnswerVersion() {
        return answerVersion;
    }

    public double getScore() {
        return score;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public List<EvalUserSubQuestionMarkVo> getSubQuestionMarks() {
        return subQuestionMarks;
    }

    /**
     * Builds a new UserQuestionMark from the same set of fields that importV3Object reads; a null
     * list field leaves the matching setter uncalled.
     */
    public UserQuestionMark exportV3Object() {
        UserQuestionMark v3Obj = new UserQuestionMark();
        v3Obj.setId(id);
        v3Obj.setUserId(userId);
        v3Obj.setSessionId(evalSessionId);
        v3Obj.setUserPaperMarkId(userPaperMarkId);
        v3Obj.setPaperId(paperId);
        v3Obj.setQuestionId(questionId);
        v3Obj.setCreateUser(createUser);
        v3Obj.setCreateTime(createTime);
        v3Obj.setUpdateUser(updateUser);
        v3Obj.setUpdateTime(updateTime);
        v3Obj.setScore(score);
        v3Obj.setStatus(status);
        v3Obj.setRemark(remark);
        v3Obj.setAddition(addition);

        // Uses the same walk as on import, keeping order and nulls, and each sub is exported
        // without its comments.
        if (subQuestionMarks != null) {
            List<UserQuestionMark.Sub> v3List = new ArrayList<>();
            for (EvalUserSubQuestionMarkVo evalObj : subQuestionMarks) {
                v3List.add((evalObj != null) ? evalObj.exportV3Object() : null);
            }
            v3Obj.setSubs(v3List);
        }

        // Comments become a fresh ArrayList of new CommentVo objects, so the returned
        // UserQuestionMark shares no list with this object.
        if (comments != null) {
            ArrayList<UserQuestionMark.CommentVo> v3List = new ArrayList<>();
            for (EvalUserQuestionCommentVo evalObj : comments) {
                v3List.add((evalObj != null) ? evalObj.exportV3Object() : null);
            }
            v3Obj.setComments(v3List);
        }

        return v3Obj;
    }
}
