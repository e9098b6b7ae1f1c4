package com.nd.social.auction.event.entity;

/**
 * 报名结果
 */
public class SignUpResult {
    private final long mId;
    private final boolean mSuccess;

    public SignUpResult(long id, boolean success) {
        mId = id;
        mSuccess = success;
    }

    public long getId() {
        return mId;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
