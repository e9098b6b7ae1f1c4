package nd.sdp.android.im.reconstruct;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;

/**
 * The full sync of the user's groups: the server's list, page by page, replaces the group database's.
 */
public enum GroupSyncUtil {
    INSTANCE;

    private static final int PAGE_SIZE = 100;

    public void fullupdate(GroupOperator operator, Context context) throws Exception {
        List<Group> groups = new ArrayList<>();
        int start = 0;
        while (true) {
            List<Group> page = operator.netGetGroupList(start, PAGE_SIZE);
            groups.addAll(page);
            if (page.size() < PAGE_SIZE) {
                break;
            }
            start += PAGE_SIZE;
        }
        for (Group local : operator.getAllGroupDb()) {
            boolean kept = false;
            for (Group group : groups) {
                kept |= group.getGid() == local.getGid();
            }
            if (!kept) {
                operator.dbDeleteGroup(local.getGid());
            }
        }
        GroupCacheManager.getInstance().reload(operator);
    }
}
