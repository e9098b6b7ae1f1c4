package com.nd.module_im.common.utils;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * The IM module's way to the contact SDK's groups.
 */
public final class ContactSdkUtil {
    private ContactSdkUtil() {
    }

    /** The user's group of that id: the one kept on the device, else the group SDK's (from the server); null if none. */
    public static Group getGroupByGid(long gid) {
        Group group = MyGroups.getInstance().getLocalGroupByGid(gid);
        return group != null ? group : MyGroups.getInstance().getGroup(gid);
    }
}
