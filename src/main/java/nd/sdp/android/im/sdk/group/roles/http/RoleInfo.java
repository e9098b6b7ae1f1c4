package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A role of a group (an item of the group server's role list): its id, which a group member's role_id names, its
 * name and the permissions that it gives (perm_list: codes such as EDIT_INVITATION).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo implements Serializable {
    @JsonProperty("role_id")
    private int mId;

    @JsonProperty("role_name")
    private String mName;

    @JsonProperty("perm_list")
    private List<String> mPermList = new ArrayList<>();

    public RoleInfo() {
    }

    public RoleInfo(int id, String name) {
        mId = id;
        mName = name;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public List<String> getPermList() {
        return mPermList;
    }

    public void setPermList(List<String> permList) {
        mPermList = permList == null ? new ArrayList<String>() : permList;
    }

    /** Whether the role may edit the group's invitation. */
    public boolean isAllowEditInvitation() {
        return mPermList.contains("EDIT_INVITATION");
    }

    /** Whether the role may remove members from the group. */
    public boolean isAllowRemoveMember() {
        return mPermList.contains("REMOVE_MEMBER");
    }
}
