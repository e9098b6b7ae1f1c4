/*
 * Fetches a group's role list over HTTP through BaseGroupDao's get, either in full or against a
 * locally stored version. The versioned path also caches the response and its version in
 * GroupCommonConfig, under keys suffixed with the group id. getByUpdate reads the stored version
 * before the request and writes the new one after it. Each versioned call therefore sends the
 * version from the last non-empty response it saved.
 */
package nd.sdp.android.im.sdk.group.roles.http.dao;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import nd.sdp.android.im.contact.group.dao.BaseGroupDao;
import nd.sdp.android.im.contact.group.model.GroupCommonConfig;
import nd.sdp.android.im.group.GroupException;
import nd.sdp.android.im.sdk.group.roles.http.GroupRoleList;

/**
 * 群角色信息
 */
public class GetGroupRolesDao extends BaseGroupDao<GroupRoleList> {
    /**
     * Base keys for the cached role JSON and its version; groupKey appends the group id to each.
     */
    private static final String KEY_GROUP_ROLES_DATA= "KEY_GROUP_ROLES_DATA";
    private static final String KEY_GROUP_ROLES_VERSION= "KEY_GROUP_ROLES_VERSION";

    public GetGroupRolesDao() {
    }

    /**
     * Full fetch, for example resourceUri + "/groups/42/roles". Nothing is cached, so the version
     * used by getByUpdate is left unchanged.
     */
    public GroupRoleList get(String gid) throws GroupException {
        //1.全量更新
        return get(new StringBuilder(getResourceUri())
                .append("/groups/")
                .append(gid)
                .append("/roles")
                .toString(), null, GroupRoleList.class);
    }


    public GroupRoleList getByUpdate(String gid) throws GroupException {
        //2.增量更新
        StringBuilder sb = new StringBuilder(getResourceUri())
                .append("/groups/")
                .append(gid)
                .append("/roles");
        long  version = GroupCommonConfig.getLong(groupKey(KEY_GROUP_ROLES_VERSION, gid));
        // A missing or non-positive stored version is sent as -1. For example, a stored 0 produces
        // "/groups/42/roles?version=-1".
        if (version<=0){
            version=-1;
        }
        GroupRoleList roleList=get(sb.append("?version=")
                .append(version).toString(), null, GroupRoleList.class);

        // The response is saved before it is returned, so the next getByUpdate sends this
        // response's version.
        saveGroupRole(gid, roleList);
        return roleList;

    }

    /**
     * For example, groupKey("KEY_GROUP_ROLES_VERSION", "42") gives "KEY_GROUP_ROLES_VERSION_42".
     */
    private static String groupKey(String base, String gid) {
        return base + "_" + gid;
    }

    private void saveGroupRole(String gid, GroupRoleList list){
        // Only responses with at least one role are saved. A null or empty result keeps the
        // previous data and version, and that older version is sent again next time.
        if (list!=null&&list.getRoleList()!=null&&list.getRoleList().size()>0) {
            try {
                // The whole object is written as JSON by a new ObjectMapper. If serialization
                // throws, saveLong is skipped, so data and version are never updated apart.
                GroupCommonConfig.saveString(groupKey(KEY_GROUP_ROLES_DATA, gid), new ObjectMapper().writeValueAsString(list));
                GroupCommonConfig.saveLong(groupKey(KEY_GROUP_ROLES_VERSION, gid),list.getVersion());
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }
}
