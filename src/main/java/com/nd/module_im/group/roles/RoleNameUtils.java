package com.nd.module_im.group.roles;

import android.content.Context;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * The tags that a group member's row shows by its name: the name of the member's role among the group's roles.
 */
public final class RoleNameUtils {
    private RoleNameUtils() {
    }

    /** The member's role name, or null where the group's roles don't name it. */
    public static CharSequence generateGroupMemberNameTags(Context context, GroupMember member, boolean isGroupDepartment,
                                                           List<RoleInfo> roleInfos) {
        if (roleInfos == null) {
            return null;
        }
        for (RoleInfo role : roleInfos) {
            if (role.getId() == member.getRoleId()) {
                return role.getName();
            }
        }
        return null;
    }
}
