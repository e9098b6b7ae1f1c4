package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import com.nd.android.coresdk.common.singleInstanceInterface.Removable;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * The synchronisation of the user's group conversations with the server (one a sign-in): finished once the group
 * SDK has loaded the user's groups; then the messages that waited for their group's conversation are handled again.
 */
public class GroupConversationSynchronize implements Removable {
    private volatile boolean mSynchronizeFinished;

    public boolean isSynchronizeFinished() {
        return mSynchronizeFinished;
    }

    /** The user's groups are loaded from the server. */
    public void onSynchronizeFinished(List<Group> groups) {
        mSynchronizeFinished = true;
        for (Group group : groups) {
            UnknownMessagePool.getInstance().processMessage(group.getConvid());
        }
    }
}
