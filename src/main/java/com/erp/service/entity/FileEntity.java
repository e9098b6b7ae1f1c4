package com.erp.service.entity;

import java.io.Serializable;

/**
 * An uploaded file: its local name, its name before the upload, the name the server gave it, and its size.
 */
public class FileEntity implements Serializable {

    private String sFileName;
    private String sOldFileName;
    private String sNewFileName;
    private long lFileSize;

    public String getsFileName() {
        return sFileName;
    }

    public void setsFileName(String sFileName) {
        this.sFileName = sFileName;
    }

    public String getsOldFileName() {
        return sOldFileName;
    }

    public void setsOldFileName(String sOldFileName) {
        this.sOldFileName = sOldFileName;
    }

    public String getsNewFileName() {
        return sNewFileName;
    }

    public void setsNewFileName(String sNewFileName) {
        this.sNewFileName = sNewFileName;
    }

    public long getlFileSize() {
        return lFileSize;
    }

    public void setlFileSize(long lFileSize) {
        this.lFileSize = lFileSize;
    }
}
