/*
 * Jackson-mapped body of a group roles response. It carries role entries under "items", a version
 * number under "version" and an "is_default" flag. Unknown JSON fields are ignored, so extra
 * fields sent by the server do not fail deserialization.
 */
package nd.sdp.android.im.sdk.group.roles.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.Serializable;
import java.util.List;

/**
 * 群角色列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupRoleList implements Serializable {
    /**
     * contentAs makes Jackson build each list element as a RoleInfo.
     */
    @JsonProperty(value = "items")
    @JsonDeserialize(contentAs = RoleInfo.class)
    private List<RoleInfo> mRoleList;

    /**
     * Stays 0 when the response has no "version". There is no setter, so Jackson writes this field
     * through its annotation.
     */
    @JsonProperty(value = "version")
    private long version=0;

    @JsonProperty(value = "is_default")
    private int mDefaultRoleSystem=0;

    public List<RoleInfo> getRoleList() {
        return mRoleList;
    }

    public void setRoleList(List<RoleInfo> roleList) {
        mRoleList = roleList;
    }

    public int getDefaultRoleSystem() {
        return mDefaultRoleSystem;
    }

    public void setDefaultRoleSystem(int defaultRoleSystem) {
        this.mDefaultRoleSystem = defaultRoleSystem;
    }

    public long getVersion() {
        return version;
    }
}
