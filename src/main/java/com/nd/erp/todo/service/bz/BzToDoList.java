/*
 * Static pass-through that reads a user's sign-out to-do data from a shared DaToDoList.
 */
package com.nd.erp.todo.service.bz;

import com.nd.erp.todo.entity.EnToDoListData;
import com.nd.erp.todo.service.da.DaToDoList;

public class BzToDoList {
	
	public static EnToDoListData getToDoList_SignOut(String strUserID){
		return dal.getToDoList_SignOut(strUserID);
	}
	
	private static DaToDoList dal = new DaToDoList();
}
