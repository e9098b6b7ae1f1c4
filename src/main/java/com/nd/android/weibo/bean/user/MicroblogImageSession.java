/*
 * Holds a user id, a session string and a path that Jackson reads from and writes to the JSON keys
 * "uid", "session" and "path", with plain getters and setters around each field.
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogImageSession extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * A primitive long, so a response without "uid" leaves this at 0 rather than null.
     */
    @JsonProperty("uid")
    private long            mUid;

    public long getUid() {
        return mUid;
    }

    public void setUid(long mUid) {
        this.mUid = mUid;
    }

    @JsonProperty("session")
    private String          mSession;

    public String getSession() {
        return mSession;
    }

    public void setSession(String mSession) {
        this.mSession = mSession;
    }

    @JsonProperty("path")
    private String          mPath;

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }
}
