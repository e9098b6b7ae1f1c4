/*
 * Reports the outcome of one file upload: the new and old file paths, the uploaded size and a
 * success flag, each bound to a fastjson key.
 */
package nd.erp.android.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class UploadResult {

    /**
     * 新地址
     */
    private String NewFilePath;

    /**
     * 老地址
     */
    private String OldFilePath;

    /**
     * UploadSize 实际大小
     */
    private long UploadSize;

    /**
     * IsSuccess 是否成功
     */
    private boolean IsSuccess;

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

    @JSONField(name = "UploadSize")
    public long getUploadSize() {
        return UploadSize;
    }

    @JSONField(name = "UploadSize")
    public void setUploadSize(long uploadSize) {
        UploadSize = uploadSize;
    }

    /**
     * The getter is named isIsSuccess, so without this annotation its property name would come
     * from the method name. The annotation pins the key IsSuccess on both getter and setter. Being
     * a primitive boolean, the field reads false when a reply omits the key.
     */
    @JSONField(name = "IsSuccess")
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    @JSONField(name = "IsSuccess")
    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

}
