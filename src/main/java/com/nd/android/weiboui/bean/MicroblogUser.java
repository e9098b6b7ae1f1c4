/*
 * Minimal user bean with an id and a nickname taken from the JSON keys "uid" and "nk".
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.io.Serializable;

/**
 * 微博用户
 * <br>
 */
public class MicroblogUser extends MicroblogBaseType implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Gender codes 0 undisclosed, 1 male, 2 female; no field in this class stores them.
	 */
	public static final int SECRECY = 0;//保密
	public static final int MAN = 1; //男
	public static final int WOMAN = 2;//女

	@JsonProperty("uid")
	private long mUid; // 用户的ID

	@JsonProperty("nk")
	private String mNickName; // 用户的呢称

	@JsonIgnore
	public long getUid() {
		return mUid;
	}

	public void setUid(long mUid) {
		this.mUid = mUid;
	}

	@JsonIgnore
	public String getNickname() {
		return mNickName;
	}

	public void setNickname(String mNickName) {
		this.mNickName = mNickName;
	}

}
