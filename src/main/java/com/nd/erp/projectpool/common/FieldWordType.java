/*
 * Two string tags that tell built-in fields from user-defined ones.
 */
package com.nd.erp.projectpool.common;

public class FieldWordType {

	/**
	 * 系统自带
	 */
	public final static String SYSTEM  = "system";
	/**
	 *  自定义
	 */
	public final static String CUSTOM   = "custom";
}
