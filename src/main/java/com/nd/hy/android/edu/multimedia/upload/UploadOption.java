/*
 * Holds the upload settings that TokenUploader reads: host, which replaces the default download
 * URL prefix, and privateAccess, which selects private scope 0 instead of public scope 1.
 */
package com.nd.hy.android.edu.multimedia.upload;

/**
 * 多媒体组件上传配置信息
 */
public class UploadOption {

    /** 需要替换的url host */
    private String host;

    /** 是否上传到私有存储 */
    private boolean privateAccess;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isPrivateAccess() {
        return privateAccess;
    }

    public void setPrivateAccess(boolean privateAccess) {
        this.privateAccess = privateAccess;
    }

}
