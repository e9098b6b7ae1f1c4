/*
 * Reports a microblog user action to app-factory analytics. Each call triggers
 * "appfactory_data_analytics_event" with a parameter map holding the operation name, the event id
 * and the current user id. The string constants are the event ids callers pass in.
 */
package com.nd.android.weiboui.business.analyze;

import android.content.Context;

import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class EventStatistics {
	
	/**浏览公共微博*/
	public static final String EVENT_VIEW_PUBLIC_WEIBO = "microblog_view_public_microblog";
	/**浏览我的关注微博*/
	public static final String EVENT_VIEW_MY_FOLLOW_WEIBO = "microblog_view_my_follow";
	/**浏览微博详情*/
	public static final String EVENT_VIEW_WEIBO_DETAIL = "microblog_view_microblog_detail";
	/**发微博*/
	public static final String EVENT_POST_WEIBO = "microblog_send_microblog";
	/**转发微博*/
	public static final String EVENT_FORWARD_WEIBO = "microblog_forward_microblog";
	/**评论微博*/
	public static final String EVENT_COMMENT_WEIBO = "microblog_comment_microblog";
	/**赞微博*/
	public static final String EVENT_PRAISE_WEIBO = "microblog_praise_microblog";
	/**取消赞*/
	public static final String EVENT_CANCEL_PRAISE_WEIBO = "microblog_cancel_praise_microblog";
	/**喜欢微博*/
	public static final String EVENT_FAVORITE_WEIBO = "microblog_favorite_microblog";
	/**取消喜欢*/
	public static final String EVENT_CANCEL_FAVORITE_WEIBO = "microblog_cancel_favorite_microblog";
	

	/**
	 * Returns at once because the trigger runs on a new thread created for each call. The order in
	 * which two calls reach analytics is therefore not fixed, and the context stays referenced
	 * until that thread finishes.
	 */
	public static void onEventValue(final Context context, final String eventId) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				WeiboLogTool.d("EventStatistics", "onEventValue " + eventId);
				MapScriptable<String, Object> param = new MapScriptable<String, Object>();
				param.put("operate_name", "onEventValue");
				param.put("operate_param", eventId);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("user_id", GlobalSetting.getUid()); //业务线需要传当前用户的ID
				param.put("operate_param_map", map);
				AppFactory.instance().triggerEvent(context,
						"appfactory_data_analytics_event", param);
			}
		}).start();

	}

}
