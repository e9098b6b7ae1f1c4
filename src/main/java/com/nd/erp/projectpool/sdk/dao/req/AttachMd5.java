package com.nd.erp.projectpool.sdk.dao.req;

import java.io.Serializable;

/**
 * A file chosen for upload: its name, size and MD5.
 */
public class AttachMd5 implements Serializable {
    private String name;
    private long size;
    private String md5;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
