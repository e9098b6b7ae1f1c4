/*
 * Holds shared constants; URL_RESOURCE_CONTENT wraps URL_RESOURCE_KEY in ${...}, which gives the
 * same text as RequireUrl.BASE_URL.
 */
package com.nd.social.sblssdk.common;

public class ConstDefine {
	public final static String FORUM_CLIENT_TYPE = "Android";
	public static class UrlResourceConst {
        public final static String URL_RESOURCE_KEY = "slbs_baseURL";
        public final static String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";
    }
}
