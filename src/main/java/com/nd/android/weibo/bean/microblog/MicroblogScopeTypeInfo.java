package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A circle: a kind of scope that posts are published to, with its newest posts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogScopeTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("name")
    private String name;
    @JsonProperty("desc")
    private String desc;
    @JsonProperty("icon")
    private String icon;
    @JsonProperty("no_text")
    private boolean noText;
    @JsonProperty("create_time")
    private Date createTime;
    @JsonProperty("create_uid")
    private String createUid;
    @JsonProperty("official")
    private boolean official;
    @JsonProperty("active_time")
    private Date activeTime;
    @JsonProperty("lastest_microblog_id")
    private String lastestMicroblogId;
    @JsonProperty("pageview")
    private int pageview;
    @JsonProperty("has_hot_list")
    private boolean hasHotList;
    @JsonProperty("microblogs")
    private List<MicroblogInfo> microblogs;
    @JsonProperty("follow")
    private boolean follow;
    @JsonProperty("status")
    private int status;
    @JsonProperty("audit_comment")
    private String auditComment;

    public MicroblogScopeTypeInfo() {
    }

    public MicroblogScopeTypeInfo(String id, String scopeType, String name, String desc, String icon, boolean noText, Date createTime, String createUid, boolean official, Date activeTime, String lastestMicroblogId, int pageview, boolean hasHotList, List<MicroblogInfo> microblogs, boolean follow, int status, String auditComment) {
        this.id = id;
        this.scopeType = scopeType;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
        this.noText = noText;
        this.createTime = createTime;
        this.createUid = createUid;
        this.official = official;
        this.activeTime = activeTime;
        this.lastestMicroblogId = lastestMicroblogId;
        this.pageview = pageview;
        this.hasHotList = hasHotList;
        this.microblogs = microblogs;
        this.follow = follow;
        this.status = status;
        this.auditComment = auditComment;
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return scopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("desc")
    public String getDesc() {
        return desc;
    }

    @JsonProperty("desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JsonProperty("icon")
    public String getIcon() {
        return icon;
    }

    @JsonProperty("icon")
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @JsonProperty("no_text")
    public boolean isNoText() {
        return noText;
    }

    @JsonProperty("no_text")
    public void setNoText(boolean noText) {
        this.noText = noText;
    }

    @JsonProperty("create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @JsonProperty("create_time")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @JsonProperty("create_uid")
    public String getCreateUid() {
        return createUid;
    }

    @JsonProperty("create_uid")
    public void setCreateUid(String createUid) {
        this.createUid = createUid;
    }

    @JsonProperty("official")
    public boolean isOfficial() {
        return official;
    }

    @JsonProperty("official")
    public void setOfficial(boolean official) {
        this.official = official;
    }

    @JsonProperty("active_time")
    public Date getActiveTime() {
        return activeTime;
    }

    @JsonProperty("active_time")
    public void setActiveTime(Date activeTime) {
        this.activeTime = activeTime;
    }

    @JsonProperty("lastest_microblog_id")
    public String getLastestMicroblogId() {
        return lastestMicroblogId;
    }

    @JsonProperty("lastest_microblog_id")
    public void setLastestMicroblogId(String lastestMicroblogId) {
        this.lastestMicroblogId = lastestMicroblogId;
    }

    @JsonProperty("pageview")
    public int getPageview() {
        return pageview;
    }

    @JsonProperty("pageview")
    public void setPageview(int pageview) {
        this.pageview = pageview;
    }

    @JsonProperty("has_hot_list")
    public boolean isHasHotList() {
        return hasHotList;
    }

    @JsonProperty("has_hot_list")
    public void setHasHotList(boolean hasHotList) {
        this.hasHotList = hasHotList;
    }

    @JsonProperty("microblogs")
    public List<MicroblogInfo> getMicroblogs() {
        return microblogs;
    }

    @JsonProperty("microblogs")
    public void setMicroblogs(List<MicroblogInfo> microblogs) {
        this.microblogs = microblogs;
    }

    @JsonProperty("follow")
    public boolean isFollow() {
        return follow;
    }

    @JsonProperty("follow")
    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JsonProperty("audit_comment")
    public String getAuditComment() {
        return auditComment;
    }

    @JsonProperty("audit_comment")
    public void setAuditComment(String auditComment) {
        this.auditComment = auditComment;
    }
}
