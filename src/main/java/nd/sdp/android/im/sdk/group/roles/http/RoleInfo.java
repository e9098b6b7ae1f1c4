package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A role of a group (an item of the group server's role list): its id, which a group member's role_id names, and its
 * name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleInfo implements Serializable {
    @JsonProperty("role_id")
    private int mId;

    @JsonProperty("role_name")
    private String mName;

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
}
