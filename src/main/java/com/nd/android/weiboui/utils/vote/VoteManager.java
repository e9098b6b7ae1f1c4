/*
 * Connects the weibo UI to the vote component. Pages are opened through AppFactory page URIs, and
 * the other calls are synchronous named events whose parameters travel in a MapScriptable. Each
 * event call reads only the first returned map and falls back to null, an empty string or an empty
 * list when nothing comes back. The instance holds no state of its own beyond the singleton
 * reference.
 */
package com.nd.android.weiboui.utils.vote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteManager {
	private static VoteManager instance = null;
	/**
	 * Lazily creates the single instance, and the synchronized accessor keeps concurrent callers
	 * to one instance.
	 */
	public static synchronized VoteManager getInstance(){
		if(null == instance){
			instance = new VoteManager();
		}
		return instance;
	}
	
	/* 投票视图生成和刷新*/
	public View updateVoteView(Context context,Object vote,String voteInfo,View oldView,Object viewClickListener,boolean showDelete,Object deleteListener ){
		// vote takes priority: voteInfo is sent only when vote is null, and oldView only when
		// non-null, under the key "view". The result is the "view" entry of the first returned
		// map, or null when the event returns nothing.
		MapScriptable<String, Object> paramsBD = new MapScriptable<String, Object>();
		if(vote != null){
			paramsBD.put("vote", vote);
		}else{
			paramsBD.put("voteInfo",voteInfo);	
		}
		if(oldView!= null){
			paramsBD.put("view",oldView);	
		}

		paramsBD.put("showDelete", showDelete);
		paramsBD.put("viewClickListener",viewClickListener);
		paramsBD.put("deleteListener",deleteListener);
		
		MapScriptable<String, Object>[] res = (MapScriptable<String, Object>[]) AppFactory.instance().getIApfEvent()
				.triggerEventSync(context, "event_ndvote_get_refresh_vote_view", paramsBD);
		if(res != null && res.length > 0){
			return (View)res[0].get("view");
		}
		return null;
	}
	
	/**
	 * 跳转到创建投票页面
	 */
	public void openCreateVoteOnResult(final Activity context, final int requestCode, String draftId) {
		// All parameters are strings. The draft switch is always on, and draftId is added only
		// when non-empty. The anonymous listener supplies the request code and activity for the
		// returned result.
		PageUri pageUri = new PageUri("cmp://com.nd.social.component.ndvote/VotePublish");
		Map<String, String> param = new HashMap<>();
		param.put("scopeType", "3");
		param.put("bizType", "com.nd.social.weibo");
		param.put("draftOnOff", "true");
		if(!TextUtils.isEmpty(draftId)){
			param.put("draftId", draftId); //如果草稿有投票, 先传递过去并打开
		}
		pageUri.setParam(param);
		
		AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {
			@Override
			public int getRequestCode() {
				return requestCode;
			}
			
			@Override
			public Activity getActivityContext() {
				return context;
			}
		});
	}


	public void openDoVote(Activity activity, String uri){
		if (TextUtils.isEmpty(uri)) {
			return;
		}
		StringBuffer voteUri = new StringBuffer().append("cmp://com.nd.social.component.ndvote/VoteDetail");
		voteUri.append("?voteId="+uri);
		AppFactory.instance().getIApfPage().goPage(activity,voteUri.toString());		
	}
	public String createVoteAsync(String voteId) {
		// Despite the name, the event runs synchronously on the application context. The created
		// voteId is returned only when the result code is "0", and any other code is logged. Empty
		// input or no result also gives "".
		if(TextUtils.isEmpty(voteId))return "";
		MapScriptable<String, Object> paramsBD = new MapScriptable<String, Object>();
		paramsBD.put("voteId", voteId);
    	MapScriptable<String, Object>[] res = (MapScriptable<String, Object>[]) AppFactory.instance().getIApfEvent()
    			.triggerEventSync(AppFactory.instance().getIApfApplication().getApplicationContext(), "event_ndvote_create_vote", paramsBD);
    	if(res != null && res.length > 0){
    		String code = (String)res[0].get("code");
    		if("0".equals(code)){
    			return (String)res[0].get("voteId");
    		}else{
    			Logger.e(VoteManager.class, code);
    		}
    	}
    	return "";
	}
	
	public List<Map<String,Object>> getVoteInfo(List<String> voteIds) {
		// An empty id list returns this empty list without firing the event. On success it holds
		// exactly two entries, voteList then voteList_object, and either may be null if its key is
		// missing.
		List<Map<String,Object>> result = new ArrayList<Map<String,Object>>(2);
		if(voteIds.size() == 0){
			return result;
		}
		MapScriptable<String, Object> paramsBD = new MapScriptable<String, Object>();
		paramsBD.put("voteIds", voteIds.toArray(new String[]{}));
    	MapScriptable<String, Object>[] res = (MapScriptable<String, Object>[]) AppFactory.instance().getIApfEvent()
    			.triggerEventSync(AppFactory.instance().getIApfApplication().getApplicationContext(), "event_ndvote_get_votes", paramsBD);
    	if(res != null && res.length > 0){
    		MapScriptable<String, Object> m = res[0];
    		result.add((Map<String,Object>)m.get("voteList"));
    		result.add((Map<String,Object>)m.get("voteList_object"));
    	}
    	return result;
	}
}
