// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.interaction;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.Date;

/**
 * An interaction (a praise, a tread, a mention) of a user with an object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterAction implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("irt_id")
    private long irtId;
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
    @JsonProperty("at_uid")
    private long atUid;
    @JsonProperty("mid")
    private long mid;
    @JsonProperty("cmt_id")
    private String cmtId;
    @JsonProperty("irt_type")
    private String irtType;
    @JsonProperty("op_time")
    private Date opTime;
    @JsonProperty("geo")
    private String geo;
    @JsonProperty("client_type")
    private String clientType;
    @JsonProperty("addition")
    private String addition;
    @JsonProperty("comment")
    private CmtIrtComment comment;
    @JsonProperty("irt_num")
    private int irtNum;
    @JsonProperty("display_name")
    private String displayName;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("irt_id")
    public long getIrtId() {
        return irtId;
    }

    @JsonProperty("irt_id")
    public void setIrtId(long irtId) {
        this.irtId = irtId;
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

    @JsonProperty("at_uid")
    public long getAtUid() {
        return atUid;
    }

    @JsonProperty("at_uid")
    public void setAtUid(long atUid) {
        this.atUid = atUid;
    }

    @JsonProperty("mid")
    public long getMid() {
        return mid;
    }

    @JsonProperty("mid")
    public void setMid(long mid) {
        this.mid = mid;
    }

    @JsonProperty("cmt_id")
    public String getCmtId() {
        return cmtId;
    }

    @JsonProperty("cmt_id")
    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    @JsonProperty("irt_type")
    public String getIrtType() {
        return irtType;
    }

    @JsonProperty("irt_type")
    public void setIrtType(String irtType) {
        this.irtType = irtType;
    }

    @JsonProperty("op_time")
    public Date getOpTime() {
        return opTime;
    }

    @JsonProperty("op_time")
    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }

    @JsonProperty("geo")
    public String getGeo() {
        return geo;
    }

    @JsonProperty("geo")
    public void setGeo(String geo) {
        this.geo = geo;
    }

    @JsonProperty("client_type")
    public String getClientType() {
        return clientType;
    }

    @JsonProperty("client_type")
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return addition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.addition = addition;
    }

    @JsonProperty("comment")
    public CmtIrtComment getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(CmtIrtComment comment) {
        this.comment = comment;
    }

    @JsonProperty("irt_num")
    public int getIrtNum() {
        return irtNum;
    }

    @JsonProperty("irt_num")
    public void setIrtNum(int irtNum) {
        this.irtNum = irtNum;
    }

    @JsonProperty("display_name")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("display_name")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
