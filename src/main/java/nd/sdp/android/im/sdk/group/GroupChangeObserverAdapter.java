package nd.sdp.android.im.sdk.group;

import java.util.Map;

/**
 * An IGroupChangedObserver that ignores every change: an observer overrides the changes that it follows.
 */
public class GroupChangeObserverAdapter implements IGroupChangedObserver {
    @Override
    public void onGroupListInit() {
    }

    @Override
    public void onGroupInitFailed(Throwable throwable) {
    }

    @Override
    public void onCreateGroup(Group group) {
    }

    @Override
    public void onAddGroup(Group group) {
    }

    @Override
    public void onJoinGroupAccept(Group group) {
    }

    @Override
    public void onRemoveGroup(long groupId) {
    }

    @Override
    public void onGroupInfoChange(Group group, Map<String, Object> maps) {
    }

    @Override
    public void onGroupLevelChanged(Group group) {
    }
}
