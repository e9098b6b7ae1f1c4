// Stand-in for the friend SDK's module (not in the first commit): a new friend is taken from the friend server into
// the local store, and the listeners (the app's friend data provider) hear of it.
package com.nd.im.friend.sdk.friend;

import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FriendModule {
    private static final FriendModule INSTANCE = new FriendModule();

    public interface OnFriendAddListener {
        void onFriendAdd(Friend friend);
    }

    private final List<OnFriendAddListener> listeners = new CopyOnWriteArrayList<>();

    public static FriendModule getInstance() {
        return INSTANCE;
    }

    public void addListener(OnFriendAddListener listener) {
        listeners.add(listener);
    }

    public void onAddFriend(String uri) throws ProxyException {
        Friend friend = MyFriendsImpl.getInstance().getFriendFromServer(uri);
        if (friend == null) {
            return;
        }
        FriendDbUtils.getInstance().saveFriend(friend);
        for (OnFriendAddListener listener : listeners) {
            listener.onFriendAdd(friend);
        }
    }
}
