/*
 * Carries caller arguments through an async request; AsyncGetHandler copies its objectType into
 * counter requests.
 */
package com.nd.android.weiboui.task;

/**
 * @brief 异步请求内容封装类。
 */
public class AsyncRequestToken {
	public int arg1;
	public int arg2;
	public boolean arg3;
	public boolean arg4;
	public Object obj;

	/**
	 * 来源
	 */
	public int requestFrom;

	public String objectType;

	/**
	 * 时间戳
	 */
	public long timeToken;
}
