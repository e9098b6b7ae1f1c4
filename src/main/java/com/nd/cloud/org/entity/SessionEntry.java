package com.nd.cloud.org.entity;

/**
 * An upload session of the content service: its id and the folder that uploads go to.
 */
public class SessionEntry {

    private String session;
    private String path;

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
