package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * An IGroupMemberChangedObserver that ignores every change: an observer overrides the changes that it follows.
 */
public class GroupMemberChangedObserverAdapter implements IGroupMemberChangedObserver {
    @Override
    public void onGroupMemberInit(long groupId, List<GroupMember> members) {
    }

    @Override
    public void onAddGroupMember(long groupId, List<GroupMember> members) {
    }

    @Override
    public void onRemoveGroupMember(long groupId, List<String> uids) {
    }

    @Override
    public void onGroupMemberQuit(long groupId, String uid) {
    }

    @Override
    public void onInviteGroupMemberAccept(long groupId, GroupMember member) {
    }

    @Override
    public void onGroupMemberRoleChange(long groupId, List<String> uids, RoleInfo roleInfo) {
    }

    @Override
    public void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roles) {
    }
}
