// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: a bean of
// its server's answers or requests, with the members that the microblog screens use.
package com.nd.android.cmtirt.bean.comment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user that a comment mentions (way "at") or replies to (way "reply").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtAtInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JsonProperty("uid")
    private String uid;
    @JsonProperty("display_name")
    private String displayName;
    @JsonProperty("way")
    private String way;

    public CmtIrtAtInfo() {
    }

    public CmtIrtAtInfo(String uid, String displayName, String way) {
        this.uid = uid;
        this.displayName = displayName;
        this.way = way;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("display_name")
    public String getDisplayName() {
        return displayName;
    }

    @JsonProperty("display_name")
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @JsonProperty("way")
    public String getWay() {
        return way;
    }

    @JsonProperty("way")
    public void setWay(String way) {
        this.way = way;
    }
}
