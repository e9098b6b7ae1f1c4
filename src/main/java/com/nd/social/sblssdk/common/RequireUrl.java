/*
 * Builds endpoint addresses by plain concatenation. BASE_URL ends with the closing brace and no
 * slash, so CONFIG_URL yields ${slbs_baseURL}configs.
 */
package com.nd.social.sblssdk.common;

public class RequireUrl {

	public static final String BASE_URL = "${" + ConstDefine.UrlResourceConst.URL_RESOURCE_KEY + "}";
	
	/*
	 * 获取配置信息URL
	 * =====================================
	 */
	public static final String CONFIG_URL = "configs";
	
	/**
	 * 其他接口
	 * =====================================
	 */
	//位置数据sdk地址
	public static final String SLBS_URL = "slbs";
	
}
