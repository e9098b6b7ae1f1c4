package com.nd.android.coresdk.message.body.impl;

/**
 * The body of a message that can't be read: it keeps the content as it came.
 */
public class EmptyBody extends BaseBody {

    public EmptyBody() {
        mContentType = "unknown";
    }
}
