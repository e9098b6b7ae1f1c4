package com.erp.service.entity;

import java.io.Serializable;

/**
 * A picture to upload: its local path and size.
 */
public class FilePicEntity implements Serializable {

    private String mPicPath;
    private long fileSize;

    public String getmPicPath() {
        return mPicPath;
    }

    public void setmPicPath(String picPath) {
        mPicPath = picPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
