/*
 * Records one follow link between a fan uid and an idol uid, with an fid and a timestamp, filled
 * from JSON by Jackson. The timestamp is cloned by both its getter and its setter, so this object
 * and its callers never hold the same Date instance.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.Date;

public class MicroblogIdol extends MicroblogBaseType {
    
    private static final long serialVersionUID = 5607117804420986093L;
    
    @JsonProperty("fid")
    private long mFid;
    @JsonProperty("fans_uid")
    private long mFansUid;
    @JsonProperty("idol_uid")
    private long mIdolUid;
    @JsonProperty("timestamp")
    private Date mTimeStamp;
    
    public long getFid() {
        return mFid;
    }
    public void setFid(long fid) {
        this.mFid = fid;
    }
    public long getFansUid() {
        return mFansUid;
    }
    public void setFansUid(long fansUid) {
        this.mFansUid = fansUid;
    }
    public long getIdolUid() {
        return mIdolUid;
    }
    public void setIdolUid(long idolUid) {
        this.mIdolUid = idolUid;
    }
    public Date getTimeStamp() {
        // Callers may modify the returned copy freely; a null time is returned as null.
        return (mTimeStamp != null) ? (Date) mTimeStamp.clone() : null;
    }
    public void setTimeStamp(Date timeStamp) {
        if (timeStamp != null) {
            this.mTimeStamp = (Date) timeStamp.clone();
        } else { 
            this.mTimeStamp = null;
        }
    }

}
