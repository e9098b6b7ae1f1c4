package com.nd.module_im.group.activity.group_contact.presenter;

import java.io.Serializable;
import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * What a member list of the group contact page shows: the group, and its roles.
 */
public class ContactGroupMemberConfig implements Serializable {
    private final long mGid;
    private final List<RoleInfo> mRoleInfoList;

    public ContactGroupMemberConfig(long gid, List<RoleInfo> roleInfoList) {
        mGid = gid;
        mRoleInfoList = roleInfoList;
    }

    public long getGid() {
        return mGid;
    }

    public List<RoleInfo> getRoleInfoList() {
        return mRoleInfoList;
    }
}
