// Stand-in for the maker's photo picker (com.nd.android.sdp.common.photopicker): the kinds of picked media, with the
// codes that the e-learning multimedia view keeps for them.
package com.nd.android.sdp.common.photopicker.entity;

public enum MediaType {
    IMAGE(1), AUDIO(2), VIDEO(3);

    private final int mValue;

    MediaType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
