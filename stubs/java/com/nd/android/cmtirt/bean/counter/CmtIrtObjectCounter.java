// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The counts of an object (comments, praises, treads, shares) and what the user did to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounter implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("comment")
    private int comment;
    @JsonProperty("praise")
    private int praise;
    @JsonProperty("tread")
    private int tread;
    @JsonProperty("share")
    private int share;
    @JsonProperty("praised")
    private boolean praised;
    @JsonProperty("praised_already")
    private int praisedAlready;
    @JsonProperty("is_tread")
    private boolean isTread;
    @JsonProperty("comment_switch")
    private boolean commentSwitch;
    @JsonProperty("shared")
    private int shared;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("object_id")
    public String getObjectId() {
        return objectId;
    }

    @JsonProperty("object_id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonProperty("comment")
    public int getComment() {
        return comment;
    }

    @JsonProperty("comment")
    public void setComment(int comment) {
        this.comment = comment;
    }

    @JsonProperty("praise")
    public int getPraise() {
        return praise;
    }

    @JsonProperty("praise")
    public void setPraise(int praise) {
        this.praise = praise;
    }

    @JsonProperty("tread")
    public int getTread() {
        return tread;
    }

    @JsonProperty("tread")
    public void setTread(int tread) {
        this.tread = tread;
    }

    @JsonProperty("share")
    public int getShare() {
        return share;
    }

    @JsonProperty("share")
    public void setShare(int share) {
        this.share = share;
    }

    @JsonProperty("praised")
    public boolean isPraised() {
        return praised;
    }

    @JsonProperty("praised")
    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    @JsonProperty("praised_already")
    public int getPraisedAlready() {
        return praisedAlready;
    }

    @JsonProperty("praised_already")
    public void setPraisedAlready(int praisedAlready) {
        this.praisedAlready = praisedAlready;
    }

    @JsonProperty("is_tread")
    public boolean isTread() {
        return isTread;
    }

    @JsonProperty("is_tread")
    public void setIsTread(boolean isTread) {
        this.isTread = isTread;
    }

    @JsonProperty("comment_switch")
    public boolean isCommentSwitch() {
        return commentSwitch;
    }

    @JsonProperty("comment_switch")
    public void setCommentSwitch(boolean commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    @JsonProperty("shared")
    public int getShared() {
        return shared;
    }

    @JsonProperty("shared")
    public void setShared(int shared) {
        this.shared = shared;
    }

    /** The privilege (function) that the user used on the object, and the user's grant of it. */
    @JsonProperty("function_id")
    private String functionId;
    @JsonProperty("user_function_id")
    private String userFunctionId;
    /** The praises that the object's owner gave it. */
    @JsonProperty("owner_praise_num")
    private int ownerPraiseNum;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getUserFunctionId() {
        return userFunctionId;
    }

    public void setUserFunctionId(String userFunctionId) {
        this.userFunctionId = userFunctionId;
    }

    public int getOwnerPraiseNum() {
        return ownerPraiseNum;
    }
}
