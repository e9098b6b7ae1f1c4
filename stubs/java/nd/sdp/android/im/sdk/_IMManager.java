// Stand-in for the maker's IM SDK (nd.sdp.android.im.sdk), which no registry serves, nor its IM
// server: the conversations that the IM host has opened. The host is not rebuilt, so it knows the
// conversations that are added to it; the IM connection's state and its changes are the core SDK's.
package nd.sdp.android.im.sdk;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.MessageDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import rx.functions.Action1;

public final class _IMManager {
    public static final _IMManager instance = new _IMManager();

    private final Map<String, IConversation> conversations = new ConcurrentHashMap<>();

    private final Set<IIMObserver> observers = new CopyOnWriteArraySet<>();
    private IIMDbUpgradeListener dbUpdateListener;

    private _IMManager() {
        MessageDispatcher.instance.getIMConnectionStatus().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                for (IIMObserver observer : observers) {
                    observer.onIMConnectionStatusChanged(IMConnectionStatus.fromCore(status));
                }
            }
        });
    }

    public IMConnectionStatus getIMConnectStatus() {
        return IMConnectionStatus.fromCore(CoreSdkImpl.getConnectService().getConnectionStatus());
    }

    public void addIMObserver(IIMObserver observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public void removeIMObserver(IIMObserver observer) {
        observers.remove(observer);
    }

    /** The listener of the IM database's upgrades (the stand-in keeps no database of its own to upgrade). */
    public void setDbUpdateListener(IIMDbUpgradeListener listener) {
        dbUpdateListener = listener;
    }

    public IConversation getConversation(String conversationId) {
        return conversationId == null ? null : conversations.get(conversationId);
    }

    /** The host's conversation with a contact (a user's or a group's uri) of the given kind, if it has opened one. */
    public IConversation getConversation(String contactId, EntityGroupType type) {
        for (IConversation conversation : conversations.values()) {
            if (conversation.getEntityGroupTypeValue() == type.getValue()
                    && conversation.getChatterURI().equals(contactId)) {
                return conversation;
            }
        }
        return null;
    }

    /** The conversations that the host knows. */
    public List<IConversation> getAllConversations() {
        return new ArrayList<>(conversations.values());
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
