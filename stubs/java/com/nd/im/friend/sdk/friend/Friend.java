// Stand-in for the friend SDK's friend (not in the first commit): a friend's uid (uri) and the remark name that the
// user gave them.
package com.nd.im.friend.sdk.friend;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Friend {
    @JsonProperty("friend_uri")
    private String friendUri;
    @JsonProperty("remark_name")
    private String remarkName;

    public String getFriendUri() {
        return friendUri;
    }

    public void setFriendUri(String friendUri) {
        this.friendUri = friendUri;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
