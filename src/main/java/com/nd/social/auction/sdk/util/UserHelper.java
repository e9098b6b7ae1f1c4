/*
 * Reads the logged-in user's id from UCManager, returning 0 when there is no current user or it
 * holds no user object.
 */
package com.nd.social.auction.sdk.util;

import com.nd.smartcan.accountclient.UCManager;

/**
 * 用户相关
 * 
 */
public class UserHelper {

	/**
	 * 获取用户Id
	 * 
	 * @return uid，未登陆或登陆失败时返回0
	 */
	public static long getUid() {
		if (null != UCManager.getInstance().getCurrentUser()
				&& null != UCManager.getInstance().getCurrentUser().getUser()) {
			return UCManager.getInstance().getCurrentUser().getUser().getUid();
		}
		return 0;
	}
}
