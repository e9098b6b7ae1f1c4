package nd.sdp.android.im.contact.group;

import android.content.Context;

import com.nd.android.coresdk.common.Instance;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize.GroupConversationSynchronize;
import nd.sdp.android.im.reconstruct.GroupSyncUtil;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

/**
 * The load of the user's groups from the server (MyGroupsProxy's synchronisation): whether one runs, whether the last
 * one succeeded, and a load in the background or on the caller's thread.
 */
public enum GroupInnerUtil {
    INSTANCE;

    private volatile boolean mLoading;
    private volatile boolean mLoadSuccess;

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    /** Loads the groups of the user (uri) in the background. */
    public void update(Context context, String uri) {
        new Thread(() -> updateSynchronized(context, uri), "GroupInnerUtil").start();
    }

    /** Loads the groups of the user (uri) now; null when the load failed. */
    public synchronized List<Group> updateSynchronized(Context context, String uri) {
        mLoading = true;
        try {
            GroupSyncUtil.INSTANCE.fullupdate(GroupFactory.getDefaultOperator(), context);
            mLoadSuccess = true;
            List<Group> groups = MyGroupsProxy.getInstance().getGroupList();
            Instance.get(GroupConversationSynchronize.class).onSynchronizeFinished(groups);
            return groups;
        } catch (Exception e) {
            mLoadSuccess = false;
            return null;
        } finally {
            mLoading = false;
        }
    }
}
