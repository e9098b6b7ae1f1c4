// Stand-in for the friend SDK's local store (not in the first commit): the signed-in user's friends and black list
// as last synchronised; destroy() forgets them (at sign-out).
package com.nd.im.friend.sdk.baseSupplier.db;

import com.nd.im.friend.sdk.friend.Friend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FriendDbUtils {
    private static final FriendDbUtils INSTANCE = new FriendDbUtils();

    final Map<String, Friend> friends = new LinkedHashMap<>();
    final Set<String> blackList = ConcurrentHashMap.newKeySet();

    public static FriendDbUtils getInstance() {
        return INSTANCE;
    }

    public synchronized Map<String, Friend> getFriends() {
        return new LinkedHashMap<>(friends);
    }

    public synchronized Friend getFriend(String uri) {
        return friends.get(uri);
    }

    public synchronized void saveFriend(Friend friend) {
        friends.put(friend.getFriendUri(), friend);
    }

    public synchronized void saveFriends(Iterable<Friend> all) {
        friends.clear();
        for (Friend friend : all) {
            friends.put(friend.getFriendUri(), friend);
        }
    }

    public Set<String> getBlackList() {
        return blackList;
    }

    public synchronized void destroy() {
        friends.clear();
        blackList.clear();
    }
}
