package com.nd.im.friend.ui.presenter.impl;

import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.ui.presenter.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Finds the user's friends whose name (the remark name, else the user's name) or uid holds the words. */
public class FriendSearchProvider {

    public List<SearchResult> search(String query) {
        String words = query.toLowerCase(Locale.getDefault());
        List<SearchResult> found = new ArrayList<>();
        for (Friend friend : MyFriendsImpl.getInstance().getFriends()) {
            String name = displayName(friend);
            if (name.toLowerCase(Locale.getDefault()).contains(words) || friend.getFriendUri().contains(words)) {
                found.add(new SearchResult(friend.getFriendUri(), name));
            }
        }
        return found;
    }

    /** Blocks until the name is known: call it off the main thread. */
    public static String displayName(Friend friend) {
        if (friend.getRemarkName() != null && !friend.getRemarkName().isEmpty()) {
            return friend.getRemarkName();
        }
        return ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, friend.getFriendUri())
                .toBlocking().first().toString();
    }
}
