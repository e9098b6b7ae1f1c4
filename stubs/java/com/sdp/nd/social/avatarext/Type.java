// Stand-in for the maker's avatar extension (com.sdp.nd.social.avatarext), which no registry serves: the kinds of entity
// whose default avatar a support gives.
package com.sdp.nd.social.avatarext;

public enum Type {
    USER(0),
    GROUP(1);

    private final int mType;

    Type(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
