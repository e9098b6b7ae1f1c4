/*
 * Holds the mark a user received for one question: the question-level score, remark and addition,
 * a list of Sub marks for its sub-answers keyed by responseId, and a list of CommentVo comments
 * typed as text or audio. Unlike the other mark models it has setters, so code can fill one in as
 * well as read one that was received. Gson maps the snake_case keys, and the Jackson annotation
 * makes Jackson skip any modelAdapter property. Setters store the given references directly, so a
 * list passed to setSubs or setComments stays shared with the caller.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户试题分对象 Description
 *
 */
@JsonIgnoreProperties(value = { "modelAdapter" })
public class UserQuestionMark implements Serializable{

    /**
     * 答卷成绩id
     */
    @SerializedName("user_paper_mark_id")
    private String userPaperMarkId;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    private String createTime;

    /**
     * 题目列表评分
     */
    @SerializedName("subs")
    private List<Sub> subs;

    /**
     * session id
     */
    @SerializedName("session_id")
    private String sessionId;

    /**
     * 评语
     */
    @SerializedName("remark")
    private String remark;

    /**
     * 试卷id
     */
    @SerializedName("paper_id")
    private String paperId;

    /**
     * 试题id
     */
    @SerializedName("question_id")
    private String questionId;

    /**
     * 评分
     */
    @SerializedName("score")
    private float score;

    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;

    /**
     * 更新用户id
     */
    @SerializedName("update_user")
    private long updateUser;

    /**
     * 用户id
     */
    @SerializedName("user_id")
    private long userId;

    /**
     * 记录id
     */
    @SerializedName("id")
    private String id;

    /**
     * 创建用户id
     */
    @SerializedName("create_user")
    private long createUser;

    /**
     * 状态
     */
    @SerializedName("status")
    private int status;

    /**
     * 追加评分
     */
    @SerializedName("addition")
    private String addition;

    /**
     * 评语列表
     */
    @SerializedName("comments")
    private ArrayList<CommentVo> comments;

    // Leaves every field at its default: null for references, 0 for longs and ints, 0f for score.
    public UserQuestionMark() {
    }

    // Sets only status; every other field keeps its default until a setter or deserialization
    // fills it.
    public UserQuestionMark(int status) {
        this.status = status;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getCreateTime() {
        return createTime;
    }

    // Returns the stored list itself, which is null when no subs key was received and nothing was
    // set.
    public List<Sub> getSubs() {
        return subs;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRemark() {
        return remark;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getQuestionId() {
        return questionId;
    }

    // The question-level score is stored on its own; nothing in this class sums or checks it
    // against the Sub scores.
    public float getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUpdateUser() {
        return updateUser;
    }

    public long getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public long getCreateUser() {
        return createUser;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddition() {
        return addition;
    }

    // Typed as ArrayList rather than List, so setComments also accepts only an ArrayList.
    public ArrayList<CommentVo> getComments() {
        return comments;
    }

    /** set 方法 */
    public void setUserPaperMarkId(String userPaperMarkId) {
        this.userPaperMarkId = userPaperMarkId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    // Keeps the caller's list without copying, so later changes to that list show up in this mark.
    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(long updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateUser(long createUser) {
        this.createUser = createUser;
    }

    public void setAddition(String addition) {
        this.addition = addition;
    }

    public void setComments(ArrayList<CommentVo> comments) {
        this.comments = comments;
    }

    /**
     * 用户小题分对象
     *
     */
    public static class Sub implements Serializable{
        /**
         * 小题id
         */
        @SerializedName("response_id")
        private String responseId;

        /**
         * 小题评分
         */
        @SerializedName("score")
        private float score;

        /**
         * 评语
         */
        @SerializedName("remark")
        private String remark;

        /**
         * 评分状态
         */
        @SerializedName("status")
        private int status;

        /**
         * 追加评分
         */
        @SerializedName("addition")
        private String addition;

        /*** set方法 */
        public void setScore(float score) {
            // Sub has no constructor taking values, so its fields come only from these setters or
            // from deserialization.
            this.score = score;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * responseId ties this sub-mark to one sub-answer; nothing here checks it against the
         * parent mark's questionId.
         */
        public void setResponseId(String responseId) {
            this.responseId = responseId;
        }

        public float getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        /**
         * A sub-mark's status is stored independently of the parent mark's status; neither setter
         * updates the other.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getAddition() {
            return addition;
        }

        public String getRemark() {
            return remark;
        }

        public String getResponseId() {
            return responseId;
        }

    }

    // A single comment entry. Unlike Sub it has no setters, so its fields are filled only when it
    // is deserialized.
    public static class CommentVo implements Serializable {
        /**
         * Expected values for type. getType returns the raw string, so compare it with equals
         * against these constants.
         */
        public static final String AUDIO = "audio";
        public static final String TEXT = "text";

        /**
         * 评语拓展信息
         */
        @SerializedName("extra_info")
        private String extraInfo;

        /**
         * 评语内容
         */
        @SerializedName("content")
        private String content;

        /**
         * 评语类型，{@link #AUDIO} 或 {@link #TEXT}
         */
        @SerializedName("type")
        private String type;
        /**
         * CS url
         */
        @SerializedName("url")
        private String url;

        public String getExtraInfo() {
            return extraInfo;
        }

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        /**
         * url comes from the url key as a plain string; this class does not tie it to the value of
         * type.
         */
        public String getUrl() {
            return url;
        }
    }
}
