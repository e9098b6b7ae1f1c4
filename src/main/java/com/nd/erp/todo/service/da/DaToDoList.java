package com.nd.erp.todo.service.da;

import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnToDoListData;

public class DaToDoList {
	private static final String TAG = "ERPMobile_IM_DaToDoList";

	/**
	 * 获得离职待办事项
	 * @param userCode 员工代码
	 * @return 代办事项
	 */
	public EnToDoListData getToDoList_SignOut(String userCode){
		
		EnToDoListData enToDoListData = new EnToDoListData();				
		String action = "getToDoList_SignOut_newV2";
		
		String url = SysContext.getServerUrl("ToDoList", action);
		HttpParams httpParams = new HttpParams();
		httpParams.add("userID", userCode);
		
		try{
			// If the request throws, the error is printed and the empty instance created above is
			// returned instead.
			enToDoListData = CloudBizJSONRequest.sendForEntity(url, httpParams,EnToDoListData.class);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return enToDoListData;
	}
	

}
