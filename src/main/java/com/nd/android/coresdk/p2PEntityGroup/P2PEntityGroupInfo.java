/*
 * Wraps a group list response: total holds the JSON total count and members holds the items array
 * as P2PEntityGroup records, with unknown keys ignored.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class P2PEntityGroupInfo {

    @JsonProperty("total")
    @JsonDeserialize(contentAs = Integer.class)
    private int total;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = P2PEntityGroup.class)
    private List<P2PEntityGroup> members;

    public P2PEntityGroupInfo() {
    }

    /**
     * Returns the total count, not a group.
     */
    public int getEntityGroup() {
        return total;
    }

    /**
     * Null when the response has no items key; P2PEntityGroupCom checks for both null and empty.
     */
    public List<P2PEntityGroup> getMembers() {
        return members;
    }

    public void setEntityGroup(int total) {
        this.total = total;
    }

    public void setMembers(List<P2PEntityGroup> members) {
        this.members = members;
    }
}
