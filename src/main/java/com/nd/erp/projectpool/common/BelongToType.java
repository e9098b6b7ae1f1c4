/*
 * Integer codes for what an item belongs to: project, person or department.
 */
package com.nd.erp.projectpool.common;

public class BelongToType {
	//工程
	public final static int PROJECT = 1;
	//人员
	public final static int PERSON = 2;
	//部门
	public final static int DEPARTMENT = 4;
	
}
