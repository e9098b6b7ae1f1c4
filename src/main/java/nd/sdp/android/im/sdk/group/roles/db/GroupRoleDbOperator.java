package nd.sdp.android.im.sdk.group.roles.db;

import android.content.Context;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.reconstruct.GroupDbUtils;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The groups' roles in the group database.
 */
public enum GroupRoleDbOperator {
    INSTANCE;

    private static DbUtils db(Context context) {
        return GroupDbUtils.getInstance().createDbUtil(context);
    }

    public void deleteRoleInfos(Context context, long gid) throws DbException {
        db(context).delete(GroupRoleInfo.class, WhereBuilder.b(GroupRoleInfo.COLUMN_GID, "=", gid), null);
    }

    public void saveOrUpdateRoleInfos(Context context, long gid, List<RoleInfo> roleInfos) throws DbException {
        if (roleInfos == null) {
            return;
        }
        List<GroupRoleInfo> rows = new ArrayList<>();
        for (RoleInfo info : roleInfos) {
            rows.add(new GroupRoleInfo(gid, info));
        }
        db(context).saveOrUpdateAll(rows, null);
    }

    public void saveAllRoleInfo(Context context, String gid, GroupRoleList roles) throws DbException {
        if (roles != null) {
            saveOrUpdateRoleInfos(context, Long.parseLong(gid), roles.getRoleList());
        }
    }

    public List<GroupRoleInfo> getAllRoleInfo(Context context, long gid) {
        try {
            return db(context).findAll(Selector.from(GroupRoleInfo.class).where(GroupRoleInfo.COLUMN_GID, "=", gid));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public GroupRoleInfo getGroupRoleInfo(Context context, long gid, int roleId) {
        try {
            return db(context).findFirst(Selector.from(GroupRoleInfo.class).where(GroupRoleInfo.COLUMN_GID, "=", gid)
                    .and(GroupRoleInfo.COLUMN_ROLE_ID, "=", roleId));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }
}
