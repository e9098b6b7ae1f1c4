// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * An object that the user interacted with, and when last.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterCurUserObject implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("object_id")
    private String objectId;
    @JsonProperty("object_type")
    private String objectType;
    @JsonProperty("last_time")
    private long lastTime;
    @JsonProperty("owner_irt_num")
    private int ownerIrtNum;
    /** What the app puts with the object (the post or comment it stands for); not sent. */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private Object extObject;

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }

    @JsonProperty("object_id")
    public String getObjectId() {
        return objectId;
    }

    @JsonProperty("object_id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JsonProperty("object_type")
    public String getObjectType() {
        return objectType;
    }

    @JsonProperty("object_type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JsonProperty("last_time")
    public long getLastTime() {
        return lastTime;
    }

    @JsonProperty("last_time")
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @JsonProperty("owner_irt_num")
    public int getOwnerIrtNum() {
        return ownerIrtNum;
    }

    @JsonProperty("owner_irt_num")
    public void setOwnerIrtNum(int ownerIrtNum) {
        this.ownerIrtNum = ownerIrtNum;
    }
}
