package com.nd.im.friend.ui;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The people that the user may chat with for now without being friends (events addTemporaryFriend, cleared by
 * clearTemporaryFriend when the chat page closes).
 */
public enum TemporaryFriend {
    INSTANCE;

    private final Set<String> mUids = ConcurrentHashMap.newKeySet();

    public void add(String uid) {
        if (uid != null) {
            mUids.add(uid);
        }
    }

    public boolean contains(String uid) {
        return uid != null && mUids.contains(uid);
    }

    public void clear() {
        mUids.clear();
    }
}
