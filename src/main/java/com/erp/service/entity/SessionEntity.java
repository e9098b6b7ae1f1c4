package com.erp.service.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * SessionEntity as the server sends it and the screens read it.
 */
public class SessionEntity {

    private String contentType;
    private String path;
    private String session;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

}
