package com.nd.sdp.social3.conference.entity.exhibits;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * An exhibit of a vote, with its votes.
 */
public class Exhibits implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("apply_exhibits_id")
    private String applyExhibitsId;
    @JsonProperty("subject")
    private String subject;
    @JsonProperty("brief")
    private String brief;
    @JsonProperty("attachment")
    private Attachment attachment;
    @JsonProperty("support_times")
    private int supportTimes;
    @JsonProperty("score")
    private double score;
    @JsonProperty("has_voted")
    private boolean hasVoted;
    @JsonProperty("user")
    private ExhibitsUser user;
    /** Shown name, filled in by the client. */
    @JsonIgnore
    private String showNickName;

    /** The works of an exhibit: their dentry ids and the one shown first. */
    public static class Attachment implements Serializable {
        @JsonProperty("dentry_ids")
        private List<String> dentryIds;
        @JsonProperty("preview")
        private String preview;

        public List<String> getDentryIds() {
            return dentryIds;
        }

        public void setDentryIds(List<String> dentryIds) {
            this.dentryIds = dentryIds;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public int getSupportTimes() {
        return supportTimes;
    }

    public void setSupportTimes(int supportTimes) {
        this.supportTimes = supportTimes;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isHasVoted() {
        return hasVoted;
    }

    public void setHasVoted(boolean hasVoted) {
        this.hasVoted = hasVoted;
    }

    public String getApplyExhibitsId() {
        return applyExhibitsId;
    }

    public void setApplyExhibitsId(String applyExhibitsId) {
        this.applyExhibitsId = applyExhibitsId;
    }

    public ExhibitsUser getUser() {
        return user;
    }

    public void setUser(ExhibitsUser user) {
        this.user = user;
    }

    public String getShowNickName() {
        return showNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        this.showNickName = showNickName == null ? null : showNickName.toString();
    }
}
