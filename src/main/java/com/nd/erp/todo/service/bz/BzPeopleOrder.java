/*
 * Builds the paged to-do list by optionally pulling incremental changes from the server into the
 * local store, then reading the requested page from that store through DaPeopleOrder. The server
 * request sends three last-synced codes (order, feedback, confirm) kept in per-user key-pair
 * config. Local data is only written when the server returns something new. Refresh failures are
 * printed and swallowed, so callers still get whatever the store already holds.
 */
package com.nd.erp.todo.service.bz;

import android.text.TextUtils;

import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnPeopleOrders;
import com.nd.erp.todo.service.da.DaPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;

import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;

public class BzPeopleOrder{

	/**
	 * One shared data-access object serves both the page reads and the saves of server results.
	 */
	private static DaPeopleOrder dap = new DaPeopleOrder();
	
	public static List<EnPeopleOrder> syncToDoData(boolean needsync, int pageIndex, int pageSize, String title, String userId, 
			String filterType, int type, String mycode){
		try{
			if(needsync){
				try{
					// Exceptions from the refresh stop here, so the read below still runs on stale
					// local data.
					refreshToDoFromServer(mycode);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Throwable e){
			getDataFromDB(pageIndex, pageSize, title, userId, filterType, type, mycode);
			throw e;
		}
		return getDataFromDB(pageIndex, pageSize, title, userId, filterType, type, mycode);
	}
	
	private static List<EnPeopleOrder> getDataFromDB(int pageIndex, int pageSize, String title, String userId, 
			String filterType, int type, String mycode){
		return dap.getList(pageIndex, pageSize, title, userId, filterType, type, mycode);
	}
	
    //刷新待办列表数据
    private static synchronized boolean refreshToDoFromServer(String userId) throws Exception {
    	// A null or empty userId is sent to the server as the current user.
    	String requestUserId = TextUtils.isEmpty(userId) ? UserWrapper.getCurrentUserId() : userId;
    	String uri = SysContext.getServerUrl("refreshTask");
    	HttpParams paras = new HttpParams().add("userID", requestUserId);
    	
    	// "0" is the value sent for a code that has never been saved in config.
    	String wantedMaxCode = "0"; 
    	String maxFeedBack = "0"; 
    	String maxConfirmCode = "0"; 
    	// With a userId, codes live under the key "<currentUser>_<userId>", so each viewed user
    	// keeps separate sync progress. Without one, codes live in the current user's own config.
    	if(userId != null){
        	wantedMaxCode = BzUserKeyPairConfig.getUserKeyPairConfig(
        			UserWrapper.getCurrentUserId() + "_" + userId, "LastSyncCode", "0").getValue();
        	
        	maxFeedBack = BzUserKeyPairConfig.getUserKeyPairConfig(
        			UserWrapper.getCurrentUserId() + "_" + userId, "LastSyncFeedbackCode", "0").getValue();

        	maxConfirmCode = BzUserKeyPairConfig.getUserKeyPairConfig(
        			UserWrapper.getCurrentUserId() + "_" + userId, "LastSyncConfirmCode", "0").getValue();
    	}else{
        	wantedMaxCode = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("LastSyncCode", "0");
        	
        	maxFeedBack = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("LastSyncFeedbackCode", "0");

        	maxConfirmCode = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser("LastSyncConfirmCode", "0");
    	}

		paras.add("maxCode", wantedMaxCode).add("maxFeedBackAuto", maxFeedBack)
				.add("maxConfirmAuto", maxConfirmCode);

    	EnPeopleOrders returnData = CloudBizJSONRequest.sendForEntity(uri, paras, EnPeopleOrders.class);
    	
    	//服务器端无数据返回
    	if( (returnData.getAddOrders() == null || returnData.getAddOrders().size() == 0) &&
    			(returnData.getFeedBacks() == null || returnData.getFeedBacks().size() == 0) &&
    			(returnData.getUpdateOrders() == null || returnData.getUpdateOrders().size() == 0)
    			){
    		return false;
    	}else{
    		// Saves under the caller's userId, which may be null, matching the config key branch
    		// above.
    		dap.savePeopleOrders(returnData, userId);
    		return true;
    	}
    }
}
