package com.nd.im.friend.ui.presenter;

/** A person whom the search by mobile number found: the user id, the account and the name to show. */
public class ExactSearchResult {
    private final long mUserid;
    private final long mAccountId;
    private final String mNickName;

    public ExactSearchResult(long userid, long accountId, String nickName) {
        mUserid = userid;
        mAccountId = accountId;
        mNickName = nickName;
    }

    public long getUserid() {
        return mUserid;
    }

    public long getAccountId() {
        return mAccountId;
    }

    public String getNickName() {
        return mNickName;
    }
}
