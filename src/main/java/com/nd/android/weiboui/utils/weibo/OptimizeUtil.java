/*
 * Times slow operations and writes them to the log. A caller takes a start stamp from getCurTime,
 * does its work, then passes a label and that stamp to log, which emits a warning only when more
 * than two seconds have passed. ContextPoint holds fixed Chinese text labels grouped into follow
 * actions, list pages and microblog operations.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OptimizeUtil {   
	/**
	 * Threshold in milliseconds; log reports only elapsed times strictly above it.
	 */
	private static final long WELL_HANDLE_TIME = 2 * 1000;
	private static final String COMPONENT_VERSION = "--1.1";
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public static long getCurTime() {
		// Wall-clock milliseconds, the same clock log reads, so this result is the pastTime that
		// log expects.
		return System.currentTimeMillis();
	}
	
	/**
	 * 根据耗时打印日志
	 * @param msg
	 * @param pastTime
	 */
	public static void log(String msg, long pastTime) {
		final long curTime = System.currentTimeMillis();   
		// Elapsed time; e.g. a stamp taken 2500 ms earlier gives 2500 and is logged, while exactly
		// 2000 is not.
		final long handleTime = curTime - pastTime;
		if (handleTime > WELL_HANDLE_TIME) {   
			final Calendar curTimeStr = Calendar.getInstance(); //取得当前时间   
			// A new formatter is made on each call, because SimpleDateFormat instances are not
			// thread-safe to share.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String strTime = "[" + sdf.format(curTimeStr.getTime()) + "]"; //获取时间
			
			// Line shape: "[yyyy-MM-dd HH:mm:ss]:" then msg, the version suffix, the elapsed-time
			// label, the milliseconds and "ms" with CRLF, at warn level under tag sdk_time.
			Logger.w("sdk_time", strTime + ":" + msg + COMPONENT_VERSION + ":耗时:" + handleTime + "ms\r\n");
		}
	}
	
	public static class ContextPoint {
		// 关注
		public static final String WB_ACTION_FOLLOW = "关注";
		public static final String WB_ACTION_UN_FOLLOW = "取消关注";
		
		// 发表微博
		public static final String WB_POST_MICRO_BLOG = "发布微博";
		
		// 列表页
		public static final String WB_FOLLOW_USER_LIST = "关注列表";
		
		public static final String WB_FANS_USER_LIST = "粉丝列表";
		
		public static final String WB_FAVOR_MICRO_BLOG_LIST = "收藏的微博列表";
		
		public static final String WB_FORWARD_MICRO_BLOG_LIST = "转发微博列表";
		
		public static final String WB_AT_ME_MICRO_BLOG_LIST = "@我的微博列表";
		
		public static final String WB_AT_ME_COMMENT_LIST = "@我的评论列表";
		
		public static final String WB_COMMENT_ME_LIST = "我的微博的评论列表";
		
		public static final String WB_PRAISE_ME_USER_LIST = "赞我的微博的用户列表";
		
		public static final String WB_PRISE_USER_LIST = "指定微博的赞用户列表";
		
		public static final String WB_CIRCLE_MICRO_BLOG_LIST = "广场微博列表";
		/**
		 * Same text as WB_CIRCLE_MICRO_BLOG_LIST, so the two produce identical labels.
		 */
		public static final String WB_SQUARE_MICRO_BLOG_LIST = "广场微博列表";
		
		public static final String WB_FOLLOW_MICRO_BLOG_LIST = "关注人的微博列表";
		
		public static final String WB_USER_MICRO_BLOG_LIST = "个人微博列表";
		
		public static final String WB_TOPIC_MICRO_BLOG_LIST = "话题微博列表";
		
		public static final String WB_COMMENT_LIST = "指定微博的评论列表";
		
		// 业务流程
		public static final String WB_FAVOR_MICRO_BLOG = "收藏微博";
		public static final String WB_UN_FAVOR_MICRO_BLOG = "取消收藏微博";
		
		public static final String WB_PRAISE_MICRO_BLOG = "赞微博";
		public static final String WB_UN_PRAISE_MICRO_BLOG = "取消赞微博";
		
		public static final String WB_COMMENT_MICRO_BLOG = "评论微博";
		
		public static final String WB_FORWARD_MICRO_BLOG = "转发微博";
		
		public static final String WB_COMMENT_FORWARD_MICRO_BLOG = "评论并转发微博";
		
		public static final String WB_FORWARD_COMMENT_MICRO_BLOG = "转发并评论微博";
		
		public static final String WB_GET_UNREAD_INFO = "未读计数信息";
		
		public static final String WB_GET_USER_PAGE_INFO = "个人主页信息";
		
		public static final String WB_GET_MICRO_BLOG_DETAIL = "获取微博详情";
		
		public static final String WB_DELETE_MICRO_BLOG = "删除微博";
		public static final String WB_DELETE_COMMENT = "删除评论";
		
		public static final String WB_REPORT_MICRO_BLOG = "举报微博";
	}
	
	
}
