package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * Per-user counters and follow flags. uid is a String here, while MicroblogImageSession holds it
 * as a long, so compare ids as text.
 */
public class MicroblogUserCounterInfo extends MicroblogBaseType {

	private static final long serialVersionUID = -4681550680764606899L;

	@JsonProperty("uid")
	private String mUid;

	/**
	 * Returns the user uid.
	 * 
	 * @return user uid.
	 */
	public String getUid() {
		return mUid;
	}

	/**
	 * Set user uid.
	 * 
	 * @param uid user uid.
	 */
	public void setUid(String uid) {
		mUid = uid;
	}

	/**
	 * The counts are primitive ints, so any key missing from the JSON leaves its count at 0.
	 */
	@JsonProperty("microblogs_num")
	private int mMicroblogsNum;

	/**
	 * Returns the number of microblog.
	 * 
	 * @return number of microblog.
	 */
	public int getMicroblogsNum() {
		return mMicroblogsNum;
	}

	/**
	 * Set the number of microblog.
	 * 
	 * @param microblogsNum number of microblog
	 */
	public void setMicroblogsNum(int microblogsNum) {
		mMicroblogsNum = microblogsNum;
	}

	@JsonProperty("idos_num")
	private int mIdosNum;

	/**
	 * Returns the number of idos.
	 * 
	 * @return number of idos
	 */
	public int getIdosNum() {
		return mIdosNum;
	}

	/**
	 * Set number of idos.
	 * 
	 * @param idosNum number of idos.
	 */
	public void setIdosNum(int idosNum) {
		mIdosNum = idosNum;
	}

	@JsonProperty("fans_num")
	private int mFansNum;

	/**
	 * Returns the number of fans.
	 * 
	 * @return number of fans
	 */
	public int getFansNum() {
		return mFansNum;
	}

	/**
	 * Set number of fans.
	 * 
	 * @param fansNum number of fans.
	 */
	public void setFansNum(int fansNum) {
		mFansNum = fansNum;
	}

	/**
	 * followed and followed_me are set independently. When both are true, each user follows the
	 * other.
	 */
	@JsonProperty("followed")
	private boolean mFollowed;

	/**
	 * Return the flag of follow user.
	 * 
	 * @return flag of follow user.
	 */
	public boolean isFollowed() {
		return mFollowed;
	}

	/**
	 * Set flag of follow user.
	 * 
	 * @param followed follow user.
	 */
	public void setFollowed(boolean followed) {
		mFollowed = followed;
	}

	/**
	 * The field is named mFollowMe, but the JSON key is "followed_me". Renaming the field is
	 * harmless, but changing the annotation value breaks parsing.
	 */
	@JsonProperty("followed_me")
	private boolean mFollowMe;

	/**
	 * Return the flag of the user following me.
	 * 
	 * @return flag of the user following me.
	 */
	public boolean isFollowMe() {
		return mFollowMe;
	}

	/**
	 * Set flag of the user following me.
	 * 
	 * @param followMe user follows me.
	 */
	public void setFollowMe(boolean followMe) {
		mFollowMe = followMe;
	}

	/** 用户已使用的scopeType的个数 */
	@JsonProperty("scope_type_num")
	private int scopeTypeNum;

	public int getScopeTypeNum() {
		return scopeTypeNum;
	}

	public void setScopeTypeNum(int scopeTypeNum) {
		this.scopeTypeNum = scopeTypeNum;
	}
}
