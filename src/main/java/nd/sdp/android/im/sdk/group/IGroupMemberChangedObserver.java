package nd.sdp.android.im.sdk.group;

import java.util.List;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Hears of changes of a group's members: loaded, added, removed, quit, an invitation accepted, roles changed.
 */
public interface IGroupMemberChangedObserver {
    void onGroupMemberInit(long groupId, List<GroupMember> members);

    void onAddGroupMember(long groupId, List<GroupMember> members);

    void onRemoveGroupMember(long groupId, List<String> uids);

    void onGroupMemberQuit(long groupId, String uid);

    void onInviteGroupMemberAccept(long groupId, GroupMember member);

    void onGroupMemberRoleChange(long groupId, List<String> uids, RoleInfo roleInfo);

    void onGroupRoleHierarchyChange(long groupId, List<RoleInfo> roles);
}
