/*
 * Represents the marking of one question for one user, filled by Jackson from JSON and kept as a
 * DBFlow row of EleExpDatabase keyed by id. Only id and the fields annotated @Column are declared
 * as table columns. The list of Sub entries is flattened to a single String through
 * Sub.SubListConverter, which hands the work to ConvertUtils in both directions. The class-level
 * ignore list keeps Jackson from handling the modelAdapter property that comes with BaseModel. Sub
 * and CommentVo are plain Serializable JSON models nested here, and CommentVo carries its own list
 * converter built the same way.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.eval.exam.db.converter.ConvertUtils;
import com.nd.ele.android.exp.data.db.EleExpDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户试题批注
 */
@Table(database = EleExpDatabase.class)
@JsonIgnoreProperties({"modelAdapter"})
public class UserQuestionMark extends BaseModel implements Serializable {

    // Primary key of the row and also the JSON "id"; saving another object with the same id
    // targets the same row.
    @JsonProperty("id")
    @PrimaryKey
    private String id;
    /**
     * 用户答案批注
     */
    @JsonProperty("subs")
    @Column(typeConverter = Sub.SubListConverter.class)
    private List<Sub> subs;
    /**
     * 教师评语
     */
    @JsonProperty("remark")
    private String remark;
    /**
     * 总得分
     */
    @JsonProperty("score")
    @Column
    private double score;
    /**
     * 用户试卷批注ID
     */
    @JsonProperty("user_paper_mark_id")
    @Column
    private String userPaperMarkId;
    /**
     * 试题ID
     */
    @JsonProperty("question_id")
    @Column
    private String questionId;
    /**
     * 试卷ID
     */
    @JsonProperty("paper_id")
    private String paperId;
    /**
     * 考试ID
     */
    @JsonProperty("session_id")
    private String sessionId;
    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;
    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    private String updateTime;
    /**
     * 用户ID
     */
    @JsonProperty("user_id")
    @Column
    private long userId;
    /**
     * 其他信息
     */
    @JsonProperty("addition")
    private String addition;
    /**
     * 状态
     */
    @JsonProperty("status")
    @Column
    private int status;
    /**
     * 创建者ID
     */
    @JsonProperty("create_user")
    private long createUser;
    /**
     * 更新者ID
     */
    @JsonProperty("update_user")
    private long updateUser;

    // Like remark, paperId, sessionId, the two times, addition and the creator and updater ids,
    // this field has no @Column annotation, so only JSON handling is declared for it.
    @JsonProperty("comments")
    private ArrayList<CommentVo> comments;

    // Explicit no-arg constructor: declaring the status constructor below removes Java's implicit
    // default one, and Jackson and DBFlow both need a no-arg constructor to create instances.
    public UserQuestionMark() {
    }

    // Sets only status; every other field keeps its default (null, 0 or 0.0) until set.
    public UserQuestionMark(int status) {
        this.status = status;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public String getCreateTime() {
        return createTime;
    }

    // Returns the stored list itself, not a copy, so changes to it affect this object; null until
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

    public double getScore() {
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

    // Returns the live list, not a copy; null unless set or present in the JSON.
    public ArrayList<CommentVo> getComments() {
        return comments;
    }

    public void setUserPaperMarkId(String userPaperMarkId) {
        this.userPaperMarkId = userPaperMarkId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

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

    public void setScore(double score) {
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

    // One marked sub-part of the answer, linked by responseId; its primitive score and status
    // default to 0 when missing from the JSON.
    public static class Sub implements Serializable {
        /**
         * 得分
         */
        @JsonProperty("score")
        private double score;
        /**
         * 状态
         */
        @JsonProperty("status")
        private int status;
        /**
         * 附加信息
         */
        @JsonProperty("addition")
        private String addition;
        /**
         * 评语
         */
        @JsonProperty("remark")
        private String remark;
        /**
         * 参照答案ID
         */
        @JsonProperty("response_id")
        private String responseId;

        public void setScore(double score) {
            this.score = score;
        }

        public void setAddition(String addition) {
            this.addition = addition;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResponseId(String responseId) {
            this.responseId = responseId;
        }

        public double getScore() {
            return score;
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

        public String getRemark() {
            return remark;
        }

        public String getResponseId() {
            return responseId;
        }

        /**
         * DBFlow converter that stores the whole Sub list in one String column and rebuilds Sub
         * objects when reading; the text format and null handling live in ConvertUtils.
         */
        public static class SubListConverter extends TypeConverter<String, List<Sub>> {

            @Override
            public String getDBValue(List<Sub> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public List<Sub> getModelValue(String data) {
                // Passes Sub.class as the element type to rebuild.
                return ConvertUtils.getModelListValue(data, Sub.class);
            }
        }
    }

    // A single comment on the marking, described by type, content, url and extra info.
    public static class CommentVo implements Serializable {

        /**
         * Compare these with a deserialized type String using equals, since Jackson builds new
         * String instances instead of reusing these constants.
         */
        public static final String TEXT = "text";
        public static final String AUDIO = "audio";

        @JsonProperty("extra_info")
        private String extraInfo;
        @JsonProperty("type")
        private String type;
        @JsonProperty("content")
        private String content;
        @JsonProperty("url")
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

        public String getUrl() {
            return url;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Same String-column pattern as SubListConverter, with CommentVo.class as the element
         * type.
         */
        public static class CommentListConverter extends TypeConverter<String, ArrayList<CommentVo>> {

            @Override
            public String getDBValue(ArrayList<CommentVo> model) {
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public ArrayList<CommentVo> getModelValue(String data) {
                return ConvertUtils.getModelListValue(data, CommentVo.class);
            }
        }
    }
}
