/*
 * Null-tolerant string helpers: isEmpty is true for null or "", and convertString maps null to ""
 * and returns other strings as given.
 */
package com.nd.cloud.org.util;

import android.text.TextUtils;

public class OrgStringUtil {

	public static boolean isEmpty(String str) {
		 if (TextUtils.isEmpty(str)) {
			return true;
		 }
		 return false;
	}

	public static String convertString(String str) {
		if (str == null) {
			return "";
		}
		return str;
	}
	
}
