/*
 * Serializable pair of a session string and a path, with a UUID parsed from the session on first
 * request. The UUID field is transient, so it is not serialized and is parsed again after
 * deserialization.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import java.io.Serializable;
import java.util.UUID;

public class CsContext implements Serializable{

    private static final long serialVersionUID = 1L;

    private String mSession;

    private String mPath;

    private transient UUID mUUID;

    public CsContext(String aSession, String aPath) {
        mSession = aSession;
        mPath = aPath;
    }

    /**
     * Parses mSession on the first call and caches the result. A session that is not in UUID form
     * makes UUID.fromString throw.
     */
    public UUID getUUID() {
        if (mUUID == null) {
            mUUID = UUID.fromString(mSession);
        }
        return mUUID;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String aSession) {
        mSession = aSession;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String aPath) {
        mPath = aPath;
    }
}
