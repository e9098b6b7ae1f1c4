package com.nd.erp.projectpool.common;

/**
 * Declaration order sets ordinal(); ALL covers creator and executor, not viewers.
 */
public enum PeopleType {
	VIEWPEOPLE,//查看人
	CREATER,//创建人
	EXECUTOR,//执行人
	ALL//创建人和执行人
}
