/*
 * Runs one batched lookup chosen by requestType (authors, interaction counters, favorite states or
 * microblog counters) and stores the result in the matching public field. When the task completes,
 * the whole task is passed to IGetInfoResult, so the caller reads asyncRequestInfo.requestType to
 * know which field was filled. Fields the chosen branch does not touch keep their initial values:
 * empty maps for users and favorites, and null for both counter lists.
 */
package com.nd.android.weiboui.task;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;

public class ListAsyncGetInfoTask<T> extends WbAsyncTask<AsyncGetHandler.AsyncRequestInfo,
    Void, Void> {

  	/**
  	 * Values for asyncRequestInfo.requestType. Each one selects a single branch of doInBackground
  	 * and the field that branch writes.
  	 */
  	public static final int TASK_GET_USER = 0;
  	public static final int TASK_GET_IRTCOUNTER = 1;
  	public static final int TASK_GET_FAV_COUNTER = 2;
  	public static final int TASK_GET_MICROCOUNTER = 3;

  	public HashMap<Long, MicroblogUser> userMap = new HashMap<Long, MicroblogUser>();
  	public CmtIrtObjectCounterList counterList;
  	public HashMap<String, FavoriteInfo> favoriteMap = new HashMap<String, FavoriteInfo>();
  	public MicroblogCounterList microCounterList;
  	public AsyncGetHandler.AsyncRequestInfo asyncRequestInfo;
  	private  String mBizContextId;
  	
  	private IGetInfoResult mCallback;

  	/**
  	 * A null context is passed up, so this task never creates a progress dialog.
  	 */
  	public ListAsyncGetInfoTask(IGetInfoResult callBack, String mBizContextId) {
    	super(null);
    	mCallback = callBack;
    	this.mBizContextId = mBizContextId;
  	}

  	@Override
  	protected Void doInBackground(AsyncGetHandler.AsyncRequestInfo... params) {
    	// Only the first request is handled. Its paramObject must hold the list type that the
    	// selected branch casts to.
    	asyncRequestInfo = params[0];
    	int requestType = asyncRequestInfo.requestType;
	    
    	switch (requestType) {
	    	case TASK_GET_USER:
	    		@SuppressWarnings("unchecked")
		        ArrayList<Long> uidList = (ArrayList<Long>) asyncRequestInfo.paramObject;
		        userMap = UserExt.getMicroblogUserListFromNet(uidList);
	    		break;
		    	
    		case TASK_GET_IRTCOUNTER:
    			@SuppressWarnings("unchecked")
    			ArrayList<String> idList = (ArrayList<String>) asyncRequestInfo.paramObject;
	    		// An empty objectType means the ids are treated as microblog ids.
	    		if (TextUtils.isEmpty(asyncRequestInfo.objectType)) {
	    			// 未指定对象类型时，按微博获取计数
	    			counterList = ObjectExtProxy.getMicroblogInfoListCounterById(idList,mBizContextId);
	    		} else {
	    			counterList = ObjectExtProxy.getObjectListCounterById(
	    					idList, asyncRequestInfo.objectType,mBizContextId);
	    		}
	    		break;
    		
    		case TASK_GET_FAV_COUNTER:
    			// In guest mode nothing is fetched, and favoriteMap stays the empty map it started
    			// as.
    			if (!GlobalSetting.isGuestMode()) {
    				@SuppressWarnings("unchecked")
        			ArrayList<String> idList2 = (ArrayList<String>) asyncRequestInfo.paramObject;
    				// 只在登录模式下，才去获取收藏信息
        			favoriteMap = CallOtherBridge.getFavoriteInfoList(idList2);
    			}
    			break;
    			
    		case TASK_GET_MICROCOUNTER:
    			@SuppressWarnings("unchecked")
    			ArrayList<String> ids = (ArrayList<String>) asyncRequestInfo.paramObject;
    			// If this call throws, microCounterList stays null and the callback still runs.
    			try {
					microCounterList = MicroblogServiceFactory.INSTANCE.getMicroblogService().getMicroblogCounter(ids, mBizContextId);
				} catch (DaoException e) {
				}
    			break;
		}
    
    	return null;
  	}

  	@Override
  	protected void onPostExecute(Void result) {
    	super.onPostExecute(result);
    	// Runs on the main thread. An unrecognized requestType leaves every field unchanged but
    	// still reaches the callback.
    	if (mCallback != null) {
    		mCallback.onGetInfoResult(this);
    	}
  	}

  	public interface IGetInfoResult {
    	void onGetInfoResult(ListAsyncGetInfoTask getInfoTask);
  	}
}
