// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget), which no registry serves: the content-service
// session that its tiles upload their files with.
package com.nd.sdp.im.editwidget.filetransmit.data;

public class CSSession {
    private String session;
    private String path;
    private long expireAt;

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

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }
}
