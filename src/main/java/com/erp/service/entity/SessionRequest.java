package com.erp.service.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * SessionRequest as the server sends it and the screens read it.
 */
public class SessionRequest {

    private String expires;
    private String path;
    private String role;
    private String service_id;
    private String uid;

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
