/*
 * Reads boolean properties registered for this component from the cloud configuration manager,
 * returning the given default when the property is not set.
 */
package com.nd.erp.projectpool.common;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

public class EventConstants {

	/** 是否使用IM的选人控件 */
	public static String USER_SELECT_KEY = "isUseIMSelectUser";
	/** CPM里注册的组件ID */
	public static final String CPM_ID = "com.nd.erp.todo";

	/**
	 * 获取组件设置的属性boolean
	 */
	public static boolean getComPropertyBool(String strKey, boolean bDefault) {
		CloudConfigManager m = CloudConfigManager.getInstance();
		return m.getComPropertyBool(CPM_ID, strKey, bDefault);
	}

	/**
	 * 使用在线环境
	 */
	public static boolean isCloudServerUrl(){
		// The key passed here is CPM_ID itself, with false as the default.
		return getComPropertyBool(CPM_ID,false);
	}
}
