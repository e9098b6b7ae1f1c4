/*
 * Holds the process-wide application Context set by init and also passes it to ContextUtils;
 * getContext() returns null before init.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.network.base.utils.ContextUtils;

/**
 * 获取当前应用的Context
 * 
 */
public final class AppContextUtils {
	private static Context sAppContext;

	private AppContextUtils() {
	}

	/**
	 * 初始化应用的Context
	 * 
	 * @param context
	 *            MAF框架下使用时支持传递Appliation或者Context
	 */
	public static void init(Context context) {
		// Storing the application context, not the caller's, avoids holding a short-lived Context.
		sAppContext = context.getApplicationContext();

		// 同时初始化ContextUtils中的Context
		ContextUtils.init(context);
	}

	/**
	 * 获取Application Context
	 * 
	 * @return Application Context
	 */
	public static Context getContext() {
		return sAppContext;
	}

	/**
	 * 获取Application Context.<br/>
	 * 比init的Context优先级高
	 * 
	 * @param context
	 *            业务传入的context
	 * @return 获取到的context
	 */
	public static Context getContext(Context context) {
		// A caller-supplied context always takes precedence over the stored one.
		if (context == null) {
			return sAppContext;
		}
		return context;
	}

	private static long millTime;

	public static long getMafInitMilTime() {
		return millTime;
	}

	public static void setMafInitMilTime(long mafInitMilTime) {
		millTime = mafInitMilTime;
	}
}
