// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user who praised an object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtUserPraiseInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private long uid;
    @JsonProperty("op_time")
    private long opTime;

    @JsonProperty("uid")
    public long getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(long uid) {
        this.uid = uid;
    }

    @JsonProperty("op_time")
    public long getOpTime() {
        return opTime;
    }

    @JsonProperty("op_time")
    public void setOpTime(long opTime) {
        this.opTime = opTime;
    }
}
