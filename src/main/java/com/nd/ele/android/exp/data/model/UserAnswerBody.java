package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of a question that is sent to the answer service and kept in the table
 * user_answer_body until it is submitted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAnswerBody implements Serializable {

    @JsonProperty("question_id")
    private String questionId;

    @JsonProperty("cost_seconds")
    private int costSeconds;

    @JsonProperty("answer")
    private String answer;

    @JsonProperty("attachments")
    private List<Attachment> attachments;

    @JsonProperty("subs")
    private List<Sub> subs;

    private long primaryId;

    private String sessionId;

    private String userId;

    private boolean submitted;

    private int version;

    @JsonProperty("qt_version")
    private long qtVersion;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public void setCostSeconds(int costSeconds) {
        this.costSeconds = costSeconds;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getQtVersion() {
        return qtVersion;
    }

    public void setQtVersion(long qtVersion) {
        this.qtVersion = qtVersion;
    }

    /**
     * The answer of a sub-question, a JSON object as text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Sub implements Serializable {

        @JsonProperty("answer")
        private String answer;

        public Sub() {
        }

        public Sub(String answer) {
            this.answer = answer;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @JsonProperty("is_mark_cando")
        private Boolean isMarkCando;

        @JsonProperty("attachments")
        private List<Attachment> attachments;

        public Boolean isMarkCando() {
            return isMarkCando;
        }

        public void setIsMarkCando(Boolean isMarkCando) {
            this.isMarkCando = isMarkCando;
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }
    }

    /**
     * A file attached to the answer.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Attachment implements Serializable {

        @JsonProperty("id")
        private String id;

        @JsonProperty("name")
        private String name;

        @JsonProperty("type")
        private String type;

        @JsonProperty("url")
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @JsonProperty("verify_code")
        private String verifyCode;

        @JsonProperty("percent")
        private int percent;

        @JsonProperty("status")
        private int status;

        public String getVerifyCode() {
            return verifyCode;
        }

        public int getPercent() {
            return percent;
        }

        public int getStatus() {
            return status;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
