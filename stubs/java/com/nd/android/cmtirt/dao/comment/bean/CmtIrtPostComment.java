// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.dao.comment.bean;

import com.nd.android.cmtirt.bean.comment.CmtIrtAtInfo;
import java.util.ArrayList;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A comment to create.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPostComment implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("biz_type")
    private String bizType;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("content")
    private String content;
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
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
    @JsonProperty("client_type")
    private String clientType;
    @JsonProperty("at_infos")
    private ArrayList<CmtIrtAtInfo> cmtIrtAtList;

    @JsonProperty("biz_type")
    public String getBizType() {
        return bizType;
    }

    /** Extra data that the comment carries for its caller. */
    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.addition = addition;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return addition;
    }

    @JsonProperty("biz_type")
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    @JsonProperty("content")
    public String getContent() {
        return content;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.content = content;
    }

    @JsonProperty("scope_type")
    public String getScopeType() {
        return scopeType;
    }

    @JsonProperty("scope_type")
    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    @JsonProperty("scope_id")
    public String getScopeId() {
        return scopeId;
    }

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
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

    @JsonProperty("client_type")
    public String getClientType() {
        return clientType;
    }

    @JsonProperty("client_type")
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonProperty("at_infos")
    public ArrayList<CmtIrtAtInfo> getCmtIrtAtList() {
        return cmtIrtAtList;
    }

    @JsonProperty("at_infos")
    public void setCmtIrtAtList(ArrayList<CmtIrtAtInfo> cmtIrtAtList) {
        this.cmtIrtAtList = cmtIrtAtList;
    }
}
