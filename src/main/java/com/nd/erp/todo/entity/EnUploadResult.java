/*
 * Describes one uploaded attachment: file paths, a size in both numeric and text form, a success
 * flag and an upload date. Each accessor is pinned by fastjson to a key equal to the field name.
 * Lists of this type are carried by Feedback and EnTransItem.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

/**
 * Description:附件
 * <p>
 */

public class EnUploadResult {


    private String NewFilePath;
    private String OldFilePath;
    private String UploadSizeStr;
    private String ThumFilePath;
    private String RealName;
    /**
     * Held as a long, so sizes beyond the int range fit. It defaults to 0 and UploadSizeStr to
     * null, and nothing here keeps the two in step.
     */
    private long UploadSize;
    private boolean IsSuccess;
    private Date UploadDate;


    @JSONField(name = "NewFilePath")
    public String getNewFilePath() {
        return NewFilePath;
    }

    @JSONField(name = "NewFilePath")
    public void setNewFilePath(String newFilePath) {
        NewFilePath = newFilePath;
    }

    @JSONField(name = "OldFilePath")
    public String getOldFilePath() {
        return OldFilePath;
    }

    @JSONField(name = "OldFilePath")
    public void setOldFilePath(String oldFilePath) {
        OldFilePath = oldFilePath;
    }

    @JSONField(name = "UploadSizeStr")
    public String getUploadSizeStr() {
        return UploadSizeStr;
    }

    @JSONField(name = "UploadSizeStr")
    public void setUploadSizeStr(String uploadSizeStr) {
        UploadSizeStr = uploadSizeStr;
    }

    @JSONField(name = "UploadSize")
    public long getUploadSize() {
        return UploadSize;
    }

    @JSONField(name = "UploadSize")
    public void setUploadSize(long uploadSize) {
        UploadSize = uploadSize;
    }

    /**
     * The getter is named isIsSuccess; the annotation keeps the key IsSuccess for reading and
     * writing instead of a name derived from the accessor.
     */
    @JSONField(name = "IsSuccess")
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    @JSONField(name = "IsSuccess")
    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    @JSONField(name = "UploadDate")
    public Date getUploadDate() {
        return UploadDate;
    }

    @JSONField(name = "UploadDate")
    public void setUploadDate(Date uploadDate) {
        UploadDate = uploadDate;
    }

    @JSONField(name = "ThumFilePath")
    public String getThumFilePath() {
        return ThumFilePath;
    }

    @JSONField(name = "ThumFilePath")
    public void setThumFilePath(String thumFilePath) {
        ThumFilePath = thumFilePath;
    }

    @JSONField(name = "RealName")
    public String getRealName() {
        return RealName;
    }

    @JSONField(name = "RealName")
    public void setRealName(String realName) {
        RealName = realName;
    }
}
