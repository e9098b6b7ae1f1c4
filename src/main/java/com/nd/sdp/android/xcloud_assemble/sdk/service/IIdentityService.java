package com.nd.sdp.android.xcloud_assemble.sdk.service;

import com.nd.sdp.android.xcloud_assemble.sdk.entity.Identity;

/**
 * 身份相关
 */
public interface IIdentityService {
	/**
	 * 用户身份
	 */
	Identity getCurrentUserIdentity();

	/**
	 * 用户身份 授课(扩展)
	 */
	@Deprecated
	Identity getCurrentUserIdentityClass();

}
