/*
 * Serializable pair of an original path and a uri for a video; the constructor sets both, and the
 * setters can replace them.
 */
package com.nd.android.weiboui.bean;

import java.io.Serializable;

public class AttachVideoInfo implements Serializable {
    String oriPath;
    String uri;

    public AttachVideoInfo(String oriPath, String uri) {
        super();
        this.oriPath = oriPath;
        this.uri = uri;
    }

    public String getOriPath() {
        return oriPath;
    }

    public void setOriPath(String oriPath) {
        this.oriPath = oriPath;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
