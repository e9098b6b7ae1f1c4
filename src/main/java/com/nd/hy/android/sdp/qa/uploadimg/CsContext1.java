package com.nd.hy.android.sdp.qa.uploadimg;

import java.io.Serializable;
import java.util.UUID;

public class CsContext1 implements Serializable {
    private static final long serialVersionUID = 1l;
    /**
     * 授权码
     */
    private String mSession;
    /**
     * Transient, so it is null after deserialization and getUUID rebuilds it from mSession.
     */
    private transient UUID mUUID;
    /**
     * 上传路径
     */
    private String mPath;
    /**
     * content_server url
     */
    private String mServerUrl;
    public CsContext1(String session, String path) {
        mSession = session;
        mPath = path;
    }
    public CsContext1(String session, String path, String serverUrl) {
        mSession = session;
        mPath = path;
        mServerUrl = serverUrl;
    }
    public UUID getUUID() {
        if (mUUID == null) {
            // Parsed on first call and cached; mSession must be in UUID string form or fromString
            // throws IllegalArgumentException.
            mUUID = UUID.fromString(mSession);
        }
        return mUUID;
    }
    /**
     * @return the session
     */
    public String getSession() {
        return mSession;
    }
    /**
     * @param session the session to set
     */
    public void setSession(String session) {
        mSession = session;
    }
    /**
     * @return the path
     */
    public String getPath() {
        return mPath;
    }
    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        mPath = path;
    }
    /**
     * @return the serverUrl
     */
    public String getServerUrl() {
        return mServerUrl;
    }
    /**
     * @param serverUrl the serverUrl to set
     */
    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }
}
