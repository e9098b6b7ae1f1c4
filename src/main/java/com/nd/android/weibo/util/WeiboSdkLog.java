/*
 * Logs slow requests. writeLog measures milliseconds since a caller-supplied start time and, only
 * when that reaches MIN_TIME, writes a warning with the formatted start time, the URL with
 * ${MicroBlogUrl} filled in, and the duration.
 */
package com.nd.android.weibo.util;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboSdkLog {
	private static final String TAG = "WEIBOSDK";

	/**
	 * Threshold in milliseconds, 1000 unless setMinTime changes it.
	 */
	private static long MIN_TIME = 1000;

	private static final String LOG_FORMAT = "[%1s] : %2s : 耗时:%3s";
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * SimpleDateFormat is not thread-safe, so formatTime lazily gives each thread its own
	 * instance.
	 */
	private static ThreadLocal<SimpleDateFormat> threadLocal = new ThreadLocal<SimpleDateFormat>();

	public static void setMinTime(long minTime) {
		MIN_TIME = minTime;
	}

	private static String formatTime(long time) {
		try {
			SimpleDateFormat formatter = threadLocal.get();
			if (formatter == null) {
				formatter = new SimpleDateFormat(TIME_FORMAT);
				threadLocal.set(formatter);
			}
			return formatter.format(new Date(time));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void writeLog(String url, long startTime) {
		try {
			long endTime = System.currentTimeMillis();
			long period = endTime - startTime;
			// Example: with threshold 1000, a period of 1000 is logged and 999 is skipped.
			if (period < MIN_TIME) {
				return;
			}
			url = url.replace("${MicroBlogUrl}", MicroblogConfigManager.INSTANCE
					.getMicroblogUrl());
			Logger.w(TAG,
					String.format(LOG_FORMAT, formatTime(startTime), url,
							String.valueOf(period)));

		} catch (Exception e) {
			// Any failure, including a null url, is only printed, never thrown to the caller.
			e.printStackTrace();
		}
	}

}
