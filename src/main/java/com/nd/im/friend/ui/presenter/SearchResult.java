package com.nd.im.friend.ui.presenter;

/** A friend that a search found: the uid and the name that the list shows. */
public class SearchResult {
    private final String mUid;
    private final String mName;

    public SearchResult(String uid, String name) {
        mUid = uid;
        mName = name;
    }

    public String getUid() {
        return mUid;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
