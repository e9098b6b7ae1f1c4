// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.dao.interaction.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An interaction to send.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtPostInterAction implements Serializable {
    private static final long serialVersionUID = 1L;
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
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("irt_num")
    private int irtNum;
    @JsonProperty("reward")
    private Reward reward;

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

    @JsonProperty("irt_num")
    public int getIrtNum() {
        return irtNum;
    }

    @JsonProperty("irt_num")
    public void setIrtNum(int irtNum) {
        this.irtNum = irtNum;
    }

    @JsonProperty("reward")
    public Reward getReward() {
        return reward;
    }

    @JsonProperty("reward")
    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
