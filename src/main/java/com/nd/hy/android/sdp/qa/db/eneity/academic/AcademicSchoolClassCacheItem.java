package com.nd.hy.android.sdp.qa.db.eneity.academic;

import java.io.Serializable;

/**
 * A row of t_ele_qa_school_class_cache: the user's school with its classes (data, JSON) as last fetched, and until when it holds.
 */
public class AcademicSchoolClassCacheItem implements Serializable {
    private String id;

    private String uid;

    private String schoolId;

    private String data;

    private long expires;

    private long createTime;

    private long modifyTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
