package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The roles of one group, and whether the group uses the default role system.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SingleGroupRoleDetail {
    @JsonProperty("gid")
    private long gid;
    @JsonProperty("is_default")
    private int defaultRoleSystem;
    @JsonProperty("items")
    private List<RoleInfo> roleList;

    public long getGid() {
        return gid;
    }

    public int getDefaultRoleSystem() {
        return defaultRoleSystem;
    }

    public List<RoleInfo> getRoleList() {
        return roleList;
    }
}
