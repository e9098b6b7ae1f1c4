// Stand-in for the maker's content service SDK (com.nd.smartcan.content.model): the extra data of an upload, of
// which the callers read the remote path and the file's other name.
package com.nd.smartcan.content.model;

public class ExtendUploadData {
    private String filePath;
    private String otherName;
    private int scope;

    public ExtendUploadData() {
    }

    public ExtendUploadData(String dentryId, String filePath, String md5, String serviceName, String otherName, int scope,
                            String expireAt) {
        this.filePath = filePath;
        this.otherName = otherName;
        this.scope = scope;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOtherName() {
        return otherName;
    }

    private int expireDays;
    private java.util.UUID dentryId;

    /** Days until the uploaded file expires (0: never). */
    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    /** The id of the dentry that the upload replaces. */
    public void setDentryId(java.util.UUID dentryId) {
        this.dentryId = dentryId;
    }
}
