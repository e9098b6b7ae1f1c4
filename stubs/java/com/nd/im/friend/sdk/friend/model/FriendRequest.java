// Stand-in for the friend SDK's friend request (not in the first commit): who asks (uri) and what they wrote (extra);
// Result is the server's list of the requests to the user.
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendRequest {
    @JsonProperty("uri")
    public String uri;
    @JsonProperty("extra")
    public String extra;
    /** The asker's name to show, which the page fills in. */
    @JsonIgnore
    public String name;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {
        @JsonProperty("items")
        public List<FriendRequest> items = new ArrayList<>();
    }
}
