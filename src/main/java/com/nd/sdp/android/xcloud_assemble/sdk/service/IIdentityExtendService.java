/*
 * Declares remind checks, each keyed by a string id and paired with a setter.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service;

/**
 * 身份信息
 */
public interface IIdentityExtendService {


	/**
	 * 是否需要新家长提醒
	 */
	boolean needNewGuardianRemind(String childrenId);


	void setNewGuardianRemind(String childrenId, boolean isRemind);


	/**
	 * 是否需要新身份提醒
	 */
	boolean needNewIdentityRemind(String oldId);
	/**
	 * Setter for the check above, taking the same key.
	 */
	void setNewIdentityRemind(String oldId, boolean isRemind);

}
