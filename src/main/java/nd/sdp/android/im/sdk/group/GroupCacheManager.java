package nd.sdp.android.im.sdk.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.contact.group.GroupOperator;

/**
 * The user's groups in memory, as the group database holds them once they are synchronised.
 */
public final class GroupCacheManager {
    private static final GroupCacheManager INSTANCE = new GroupCacheManager();

    private final Map<Long, Group> mGroups = new ConcurrentHashMap<>();
    private volatile boolean mSynerOk;

    private GroupCacheManager() {
    }

    public static GroupCacheManager getInstance() {
        return INSTANCE;
    }

    /** Takes the group database's groups; the cache is synchronised from then on. */
    public void reload(GroupOperator operator) throws Exception {
        mGroups.clear();
        for (Group group : operator.getAllGroupDb()) {
            mGroups.put(group.getGid(), group);
        }
        mSynerOk = true;
    }

    public boolean isSynerOk() {
        return mSynerOk;
    }

    public Group getGroupById(long gid) {
        return mGroups.get(gid);
    }

    public List<Group> getMyAllGroup() {
        return new ArrayList<>(mGroups.values());
    }

    public void update(Group group) {
        if (group != null) {
            mGroups.put(group.getGid(), group);
        }
    }

    public void remove(long gid) {
        mGroups.remove(gid);
    }

    public void clear() {
        mGroups.clear();
        mSynerOk = false;
    }
}
