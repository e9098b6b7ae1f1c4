/*
 * Carries one user's follow data as Jackson fills it from JSON: idol and fan counts, two follow
 * flags, an fid, a uid and a timestamp. The getter and setter for the timestamp each clone the
 * Date, so the caller's object and the stored one are separate instances. Both counts default to 0
 * and both flags to false when their keys are missing.
 */
package com.nd.android.weibo.bean.relation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.Date;

public class MicroblogFriendshipUserInfo extends MicroblogBaseType {
	private static final long serialVersionUID = -5394665776980519549L;
	
	@JsonProperty("idols_num")
	private int mIdosNum;
	
	@JsonProperty("fans_num")
	private int mFansNum;
	
	@JsonProperty("followed")
	private boolean mFollowed;
	
	@JsonProperty("followed_me")
	private boolean mFollowedMe;
	
	@JsonProperty("fid")
	private long mFid;
	
	@JsonProperty("uid")
	private long mUid;
	
	@JsonProperty("timestamp")
    private Date mTimeStamp;

    public int getIdosNum() {
        return mIdosNum;
    }

    public void setIdosNum(int idosNum) {
        this.mIdosNum = idosNum;
    }

    public int getFansNum() {
        return mFansNum;
    }

    public void setFansNum(int fansNum) {
        this.mFansNum = fansNum;
    }

    public boolean isFollowed() {
        return mFollowed;
    }

    public void setFollowed(boolean followed) {
        this.mFollowed = followed;
    }

    public boolean isFollowedMe() {
        return mFollowedMe;
    }

    public void setFollowedMe(boolean followedMe) {
        this.mFollowedMe = followedMe;
    }

    public long getFid() {
        return mFid;
    }

    public void setFid(long fid) {
        this.mFid = fid;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public Date getTimeStamp() {
        // Returns a copy, so changing the returned Date leaves the stored time untouched; a null
        // time is returned as null.
        return (mTimeStamp != null) ? (Date) mTimeStamp.clone() : null;
    }

    public void setTimeStamp(Date timeStamp) {
        // Stores a copy, so later changes the caller makes to its own Date do not reach this
        // object; passing null clears the time.
        if (timeStamp != null) {
            this.mTimeStamp = (Date) timeStamp.clone();
        } else {
            this.mTimeStamp = null;
        }
    }
}
