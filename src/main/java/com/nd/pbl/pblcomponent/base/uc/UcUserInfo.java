package com.nd.pbl.pblcomponent.base.uc;

/**
 * A user as the life component shows them: id and nickname.
 */
public class UcUserInfo {
    private final long mUid;
    private final String mNickName;

    public UcUserInfo(long uid, String nickName) {
        mUid = uid;
        mNickName = nickName;
    }

    public long getUid() {
        return mUid;
    }

    public String getNickName() {
        return mNickName;
    }
}
