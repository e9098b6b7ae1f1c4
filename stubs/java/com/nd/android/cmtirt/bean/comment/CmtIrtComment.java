// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.comment;

import java.util.ArrayList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A comment as its server sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtComment implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("cmt_id")
    private long cmtId;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_uid")
    private long objectUid;
    @JsonProperty("parent_object_type")
    private String parentObjectType;
    @JsonProperty("parent_object_id")
    private String parentObjectId;
    @JsonProperty("parent_object_uid")
    private long parentObjectUid;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("op_time")
    private Date opTime;
    @JsonProperty("content")
    private String content;
    @JsonProperty("client_type")
    private String clientType;
    @JsonProperty("geo")
    private String geo;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("display_name")
    private String displayName;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("object_info")
    private CmtIrtComment objectInfo;
    @JsonProperty("sub_cmt")
    private ArrayList<CmtIrtComment> subCmt;
    @JsonProperty("sub_cmt_count")
    private int subCmtCount;
    @JsonProperty("at_infos")
    private ArrayList<CmtIrtAtInfo> atInfos;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("cmt_id")
    public long getCmtId() {
        return cmtId;
    }

    @JsonProperty("cmt_id")
    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    @JsonProperty("biz_type")
    public String getBizType() {
        return bizType;
    }

    @JsonProperty("biz_type")
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @JsonProperty("object_type")
    public String getObjectType() {
        return objectType;
    }

    @JsonProperty("object_type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JsonProperty("object_id")
    public String getObjectId() {
        return objectId;
    }

    @JsonProperty("object_id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonProperty("object_uid")
    public long getObjectUid() {
        return objectUid;
    }

    @JsonProperty("object_uid")
    public void setObjectUid(long objectUid) {
        this.objectUid = objectUid;
    }

    @JsonProperty("parent_object_type")
    public String getParentObjectType() {
        return parentObjectType;
    }

    @JsonProperty("parent_object_type")
    public void setParentObjectType(String parentObjectType) {
        this.parentObjectType = parentObjectType;
    }

    @JsonProperty("parent_object_id")
    public String getParentObjectId() {
        return parentObjectId;
    }

    @JsonProperty("parent_object_id")
    public void setParentObjectId(String parentObjectId) {
        this.parentObjectId = parentObjectId;
    }

    @JsonProperty("parent_object_uid")
    public long getParentObjectUid() {
        return parentObjectUid;
    }

    @JsonProperty("parent_object_uid")
    public void setParentObjectUid(long parentObjectUid) {
        this.parentObjectUid = parentObjectUid;
    }

    @JsonProperty("uid")
    public long getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonProperty("op_time")
    public Date getOpTime() {
        return opTime;
    }

    @JsonProperty("op_time")
    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("client_type")
    public String getClientType() {
        return clientType;
    }

    @JsonProperty("client_type")
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonProperty("geo")
    public String getGeo() {
        return geo;
    }

    @JsonProperty("geo")
    public void setGeo(String geo) {
        this.geo = geo;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return addition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.addition = addition;
    }

    @JsonProperty("display_name")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("display_name")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return scopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return scopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    @JsonProperty("object_info")
    public CmtIrtComment getObjectInfo() {
        return objectInfo;
    }

    @JsonProperty("object_info")
    public void setObjectInfo(CmtIrtComment objectInfo) {
        this.objectInfo = objectInfo;
    }

    @JsonProperty("sub_cmt")
    public ArrayList<CmtIrtComment> getSubCmt() {
        return subCmt;
    }

    @JsonProperty("sub_cmt")
    public void setSubCmt(ArrayList<CmtIrtComment> subCmt) {
        this.subCmt = subCmt;
    }

    @JsonProperty("sub_cmt_count")
    public int getSubCmtCount() {
        return subCmtCount;
    }

    @JsonProperty("sub_cmt_count")
    public void setSubCmtCount(int subCmtCount) {
        this.subCmtCount = subCmtCount;
    }

    @JsonProperty("at_infos")
    public ArrayList<CmtIrtAtInfo> getAtInfos() {
        return atInfos;
    }

    @JsonProperty("at_infos")
    public void setAtInfos(ArrayList<CmtIrtAtInfo> atInfos) {
        this.atInfos = atInfos;
    }

    /** What the screens attach to a comment (a marker of the rows that aren't comments); not sent. */
    private transient String extObject;

    @com.fasterxml.jackson.annotation.JsonIgnore
    public String getExtObject() {
        return extObject;
    }

    public void setExtObject(String extObject) {
        this.extObject = extObject;
    }
}
