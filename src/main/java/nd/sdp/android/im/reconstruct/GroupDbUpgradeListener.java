/*
 * Applies schema changes to the group list table, the group member table and the group-role
 * relation table, one version step at a time. onUpgrade picks the change only from oldVersion, so
 * a multi-version upgrade relies on the caller invoking it once per intermediate version in
 * ascending order. Each column and index helper first checks that its table exists, skipping the
 * change when it does not or when the check throws, and runs its SQL through
 * PlutoSqliteInstrumentation.execSQL on dbUtil's database. SQL errors are caught and printed
 * rather than rethrown, so a failed statement does not stop later steps.
 */
package nd.sdp.android.im.reconstruct;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;

public class GroupDbUpgradeListener implements IGroupDbUpdateListener {

    /**
     * newVersion is not read. Example: an upgrade from 10 to 12 done step by step calls this with
     * 10 and then 11, adding _avatar_version and then _avatar_path to the group table.
     */
    @Override
    public void onUpgrade(DbUtils dbUtil, int oldVersion, int newVersion) {

        switch (oldVersion) {
            case 1:
                updateGroupTableFromVersion1(dbUtil);
                break;
            // Steps 2 and 3 both add _addtype to the member table; step 3 checks for the column
            // first, so after step 2 it returns without issuing the ALTER again.
            case 2:
                addGroupMemberTableColumn_AddType(dbUtil);
                break;
            case 3:
                updateGroupMemberTableFromVersion3(dbUtil);
                break;
            case 4:
                addGroupBurnMsgTypeFromVersion4(dbUtil);
                break;
            case 5:
                //删除群组建群时默认角色的缓存
                GroupConfig.getInstance().clear();
                //创建群角色关联表
                createGroupRoleRelation(dbUtil);
                addGroupMemberRoleIdFromVersion5(dbUtil);
                addFieldUpdateTimeAndDefaultRoleSystemRoleIDToGroupTable5(dbUtil);
                break;
            // Cases 6 and 7 share this call and, having no break, also fall into the case 8/9
            // column add, so stepping through 6 to 9 issues the same ALTERs more than once; adding
            // a column that already exists is rejected by the database, and the helpers catch and
            // print that error.
            case 6:
            case 7:
                addFieldLevelIDAndLastLevelIDToGroupTable7(dbUtil);
            case 8:
            case 9:
                addGroupMemberTableColumn_AddTime9(dbUtil);
                break;
            case 10:
                addGroupAvatarVersion(dbUtil);
                break;
            case 11:
                addGroupAvatarPathColumn(dbUtil);
                break;
            default:
                break;
        }
    }

    private void addGroupAvatarVersion(DbUtils dbUtil){
        if(!isGroupTableExist(dbUtil)){
            return;
        }
        // Existing rows get 0 for the new column through the default clause.
        String sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _avatar_version NUMERIC default '0'";
        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addGroupAvatarPathColumn(DbUtils dbUtil){
        if(!isGroupTableExist(dbUtil)){
            return;
        }
        String sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _avatar_path String default ''";
        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isGroupTableExist(DbUtils dbUtil) {
        try {
            // A thrown check counts as a missing table, so the migration that asked is skipped.
            return dbUtil.tableIsExist(Group.class, "contack_sdk_group_list");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }
    private static void updateGroupTableFromVersion1(DbUtils dbUtil) {
        if (!isGroupTableExist(dbUtil))
        {
            return;
        }
        try {

            // IF NOT EXISTS makes a repeat run harmless; if rows already share a _gid, building
            // the unique index fails and the error is only printed, leaving the table without the
            // index.
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase()
                    ,"CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private static boolean isGroupMemberTableExist(DbUtils dbUtil) {
        try {
            return dbUtil.tableIsExist(GroupMember.class, "contack_group_member");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    private static void addGroupMemberTableColumn_AddTime9(DbUtils dbUtil)
    {
        if (!isGroupMemberTableExist(dbUtil))
        {
            return;
        }
        String sql="ALTER TABLE contack_group_member ADD COLUMN add_time String default '0'";

        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(), sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void addGroupMemberTableColumn_AddType(DbUtils dbUtil)
    {
        if (!isGroupMemberTableExist(dbUtil))
        {
            return;
        }
        String sql = "ALTER TABLE contack_group_member ADD COLUMN _addtype INT default '0'";

        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(), sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void updateGroupMemberTableFromVersion3(DbUtils dbUtil)
    {
        if (!isGroupMemberTableExist(dbUtil))
        {
            return;
        }

        // ALTER TABLE ADD COLUMN fails when the column is present, so this check lets step 3
        // follow step 2 without issuing a failing statement.
        if (IMDbUtils.isExistColumn(dbUtil.getDatabase(), "contack_group_member", "_addtype"))
        {
            return;
        }

        String sql="ALTER TABLE contack_group_member ADD COLUMN _addtype INT default '0'";

        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从数据库版本4升级到5
     * @param dbUtil
     */
    private static void addGroupBurnMsgTypeFromVersion4(DbUtils dbUtil)
    {
        if (!isGroupTableExist(dbUtil))
        {
            return;
        }
        String sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _msg_policy INT default '0'";

        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库版本5升级到6
     * @param dbUtil
     */
    private static void addGroupMemberRoleIdFromVersion5(DbUtils dbUtil)
    {
        if (!isGroupMemberTableExist(dbUtil))
        {
            return;
        }
        String sql = "ALTER TABLE contack_group_member ADD COLUMN _role_id INT default '0'";


        try {
            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库版本5升级到6
     * @param dbUtil
     */
    private static void addFieldUpdateTimeAndDefaultRoleSystemRoleIDToGroupTable5(DbUtils dbUtil)
    {
        if (!isGroupTableExist(dbUtil))
        {
            return  ;
        }
        try {
            // All three ALTERs share one try block, so if one throws, the columns after it are not
            // added in this call.
            String sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _role_update_time INT default '0'";

            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);

            sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _default_role_system INT default '0'";

            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);

            sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _role_id INT default '0'";

            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从数据库版本6、7升级
     * @param dbUtil
     */
    private static void addFieldLevelIDAndLastLevelIDToGroupTable7(DbUtils dbUtil){
        LogProxy.w("levelTest","addFieldLevelIDAndLastLevelIDToGroupTable7");

        if (!isGroupTableExist(dbUtil)){
            return;
        }

        // Both ALTERs share one try, so a failure on _level_id also skips _last_level_id; the
        // message is logged as well as printed.
        try{
            LogProxy.w("levelTest","addFieldLevelIDAndLastLevelIDToGroupTable7 add column");
            String sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _level_id INT default '0'";

            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);

            sql = "ALTER TABLE contack_sdk_group_list ADD COLUMN _last_level_id INT default '0'";

            PlutoSqliteInstrumentation.execSQL(dbUtil.getDatabase(),sql);

        }catch (Exception e){
            e.printStackTrace();
            LogProxy.e("levelTest","addFieldLevelIDAndLastLevelIDToGroupTable7 "+e.getMessage());
        }
    }

    /**
     * 创建组-角色关系表
     */
    private static void createGroupRoleRelation(DbUtils dbUtil) {
        // 1.先判断表是否存在
        if (isGroupRoleRelationExist(dbUtil)) {
            // Returns early when the relation table is already there, so repeating step 5 does not
            // recreate it.
            return;
        }
        // 2.创建表
        try {
            dbUtil.createTableIfNotExist(GroupRoleInfo.class, "contact_group_role_relation_new", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断组-角色关系是否存在
     */
    private static boolean isGroupRoleRelationExist(DbUtils dbUtil) {
        try {
            return dbUtil.tableIsExist(GroupRoleInfo.class, "contact_group_role_relation_new");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // As with the other existence checks, an exception here reads as a missing table, so
        // createGroupRoleRelation then tries to create it.
        return false;
    }
}
