package nd.sdp.android.im.sdk.group.roles.db;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * A role of a group as the group database keeps it (key: the group and the role).
 */
@Table(name = "contact_group_role_relation_new")
public class GroupRoleInfo {
    public static final String COLUMN_GID = "_gid";
    public static final String COLUMN_ROLE_ID = "_role_id";

    @Id(column = "_id")
    @NoAutoIncrement
    String id;

    @Column(column = COLUMN_GID)
    long gid;

    @Column(column = COLUMN_ROLE_ID)
    int roleId;

    @Column(column = "_role_name")
    String roleName;

    /** The role's permissions, a comma list. */
    @Column(column = "_perm_list")
    String permList;

    public GroupRoleInfo() {
    }

    public GroupRoleInfo(long gid, RoleInfo info) {
        this.gid = gid;
        this.roleId = info.getId();
        this.roleName = info.getName();
        this.permList = android.text.TextUtils.join(",", info.getPermList());
        this.id = gid + "_" + roleId;
    }

    public RoleInfo getRoleInfo() {
        RoleInfo info = new RoleInfo(roleId, roleName);
        if (permList != null && !permList.isEmpty()) {
            info.setPermList(new java.util.ArrayList<>(java.util.Arrays.asList(permList.split(","))));
        }
        return info;
    }
}
