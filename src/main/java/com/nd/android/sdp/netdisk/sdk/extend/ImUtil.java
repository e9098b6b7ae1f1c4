/*
 * Reads the signed-in user's id from UCManager in two forms, a decimal string that falls back to
 * "" and a long that falls back to 0, and checks whether a component is registered under the IM
 * name. Every method catches exceptions and returns its fallback (empty string, 0, null or false)
 * instead of throwing, so callers must treat those values as "no user" or "not available".
 */
package com.nd.android.sdp.netdisk.sdk.extend;

import android.util.Log;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Sdk与im交互的类
 * 
 */
public class ImUtil {

	private static final String LOG_TAG = "ImUtil";

	private ImUtil() {
	}

	/**
	 * 获取uid
	 * 
	 * @return 当前用户uid，取不到时返回空串
	 */
	public static String getCurrentUserUid() {
		try {
			CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
			if (currentUser != null) {
				User user = currentUser.getUser();
				if (user != null) {
					// The numeric uid is turned into text with String.valueOf, so uid 42 becomes
					// "42"; a null CurrentUser or User falls through to the empty string.
					return String.valueOf(user.getUid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 出现异常都返回null
	 * 
	 * @return 当前CurrentUser
	 */
	private final static CurrentUser getCurrentUser() {
		try {
			return UCManager.getInstance().getCurrentUser();
		} catch (Exception e) {
			Log.w(LOG_TAG, "getCurrentUser Exception", e);
			return null;
		}
	}
	
	/**
	 * @return 当前用户id，出现异常都返回0
	 */
	public static long getCurrentUid() {
		try {
			CurrentUser currentUser = getCurrentUser();
			// Both the CurrentUser and its User must be non-null. getCurrentUser already turns its
			// own exceptions into null, so this catch covers failures inside getUser or getUid.
			if (currentUser != null && currentUser.getUser() != null) {
				return currentUser.getUser().getUid();
			}
		} catch (Exception e) {
			Log.w(LOG_TAG, "getCurrentUid Exception", e);
		}
		return 0;
	}

	/**
	 * 检测im模块是否可用（检测“com.nd.social.im”这个组件是否存在）
	 * 
	 * @return 可用返回true，否则返回false
	 */
	public static boolean hasIMComponentAvailable() {

		boolean result = false;
		try {
			// Any non-null object returned for the name counts as available. An exception from the
			// lookup is printed and reported as false.
			Object iComponent = AppFactory.instance().getComponent(
					"com.nd.social.im");
			if (iComponent != null) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
