/*
 * Wraps the shared Logger so every weibo log tag gets the weibo_log_ prefix; for example, tag Feed
 * is logged as weibo_log_Feed at the matching level.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

public class WeiboLogTool {
	public static final String WEIBO_LOG_PREFIX = "weibo_log_";

	public static void v(String logTag, String msg) {
		Logger.v(WEIBO_LOG_PREFIX + logTag , msg);
	}

	public static void d(String logTag, String msg) {
		Logger.d(WEIBO_LOG_PREFIX + logTag , msg);
	}

	public static void i(String logTag, String msg) {
		Logger.i(WEIBO_LOG_PREFIX + logTag , msg);
	}

	public static void w(String logTag, String msg) {
		Logger.w(WEIBO_LOG_PREFIX + logTag , msg);
	}

	public static void e(String logTag, String msg) {
		Logger.e(WEIBO_LOG_PREFIX + logTag , msg);
	}
}
