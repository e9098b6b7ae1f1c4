/*
 * Appends orgId and vorgId query parameters to a URL. It uses "?" when the URL has none and "&"
 * otherwise, and the String overload wraps the URL and delegates.
 */
package com.nd.android.weibo.util;

import android.text.TextUtils;

public class VirtualOrgHelper {
	public static String addVirtualOrg(StringBuilder sb,long orgId,long virtualOrgId){
		if(sb == null){
			return null;
		}
		// An id of -1 means no virtual org, so the text comes back unchanged.
		if(TextUtils.isEmpty(sb) || orgId == -1 || virtualOrgId == -1){
			return sb.toString();
		}
		if(sb.indexOf("?") ==-1){
			sb.append("?");
		}else{
			sb.append("&");
		}
		sb.append("orgId=").append(orgId).append("&vorgId=").append(virtualOrgId);
		return sb.toString();
	}
	public static String addVirtualOrg(String url,long orgId,long virtualOrgId){
		if(TextUtils.isEmpty(url) || orgId == -1 || virtualOrgId == -1){
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		return addVirtualOrg(sb, orgId, virtualOrgId);
	}
	
}
