// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves, nor its IM
// server: the conversations that the IM host has opened. The host is not rebuilt, so it knows the
// conversations that are added to it.
package nd.sdp.android.im.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public final class _IMManager {
    public static final _IMManager instance = new _IMManager();

    private final Map<String, IConversation> conversations = new ConcurrentHashMap<>();

    private _IMManager() {
    }

    public IConversation getConversation(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    public void addConversation(IConversation conversation) {
        conversations.put(conversation.getConversationId(), conversation);
    }

    /** The signed-in user's groups (the group SDK). */
    public MyGroups getMyGroups() {
        return MyGroups.INSTANCE;
    }

    /** Starts the IM host for the app (the host is not rebuilt: nothing to connect). */
    public void init(Context context) {
    }

    /** Stops the IM host: the conversations that it knew are gone. */
    public void stopIM() {
        conversations.clear();
    }
}
