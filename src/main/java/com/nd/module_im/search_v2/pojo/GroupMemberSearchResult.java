package com.nd.module_im.search_v2.pojo;

/**
 * A group member that the group member search found: the member, the group and the member's role there.
 */
public class GroupMemberSearchResult {
    private final String mUid;
    private final String mGid;
    private final int mRoleId;
    private final String mRoleName;

    public GroupMemberSearchResult(String uid, String gid, int roleId, String roleName) {
        mUid = uid;
        mGid = gid;
        mRoleId = roleId;
        mRoleName = roleName;
    }

    public String getUid() {
        return mUid;
    }

    public String getGid() {
        return mGid;
    }

    public String getRoleName() {
        return mRoleName;
    }
}
