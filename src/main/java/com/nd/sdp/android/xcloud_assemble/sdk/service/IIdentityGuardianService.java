package com.nd.sdp.android.xcloud_assemble.sdk.service;

/**
 * 家长身份
 */
public interface IIdentityGuardianService {
	/**
	 * 设置孩子ID
	 *
	 * @param childId 孩子id
	 */
	void setChildId(String childId);

	/**
	 * 获取 孩子ID
	 */
	String getChildIdCurrent();
}
