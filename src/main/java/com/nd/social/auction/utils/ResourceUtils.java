/*
 * Looks up a string resource through the application context, returning null when the context is
 * missing or the lookup throws.
 */
package com.nd.social.auction.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 资源工具
 * 
 */
public class ResourceUtils {

	public static String getString(int resId) {
		try {
			Context context = AppFactory.instance().getApplicationContext();
			String res = context.getString(resId);
			return res;
		} catch (Exception e) {
			return null;
		}
	}

}
