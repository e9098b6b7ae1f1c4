package com.nd.module_im.group.views;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * A view of the user's groups that the group list keeps current: it shows the groups that it is given, and a group
 * whose level changed anew.
 */
public interface IGroupSyncListener {
    void refresh(List<Group> list);

    void onGroupLevelChange(Group group);
}
