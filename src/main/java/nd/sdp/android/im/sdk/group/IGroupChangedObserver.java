package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * Hears of changes of the user's groups: the list loaded (or not), a group created, joined, added, left, changed.
 */
public interface IGroupChangedObserver {
    void onGroupListInit();

    void onGroupInitFailed(Throwable throwable);

    void onCreateGroup(Group group);

    void onAddGroup(Group group);

    void onJoinGroupAccept(Group group);

    void onRemoveGroup(long groupId);

    void onGroupInfoChange(Group group, Map<String, Object> maps);

    void onGroupLevelChanged(Group group);
}
