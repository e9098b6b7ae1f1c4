package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * A page of a group's members, and how many it has.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetGroupMemberList {
    @JsonProperty("items")
    private List<GroupMember> list = new ArrayList<>();
    @JsonProperty("count")
    private int total;

    public List<GroupMember> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Tells each member the group that it belongs to, and so its key.
     */
    public void createIds(long gid) {
        if (list == null) {
            return;
        }
        for (GroupMember member : list) {
            member.gid = gid;
            member.createId();
        }
    }
}
