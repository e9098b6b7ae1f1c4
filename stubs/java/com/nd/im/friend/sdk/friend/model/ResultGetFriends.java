// Stand-in for the friend SDK's friend list answer (not in the first commit): the friends of one page.
package com.nd.im.friend.sdk.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.im.friend.sdk.friend.Friend;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFriends {
    @JsonProperty("items")
    private List<Friend> items = new ArrayList<>();

    public List<Friend> getItems() {
        return items;
    }

    public void setItems(List<Friend> items) {
        this.items = items;
    }
}
