/*
 * Chains message handlers: each handler processes a Message itself first, then passes the same
 * Message to its parent, so a message climbs from child to root.
 */
package com.nd.android.weiboui.utils.weibo;

import android.os.Message;

public abstract class WeiboHandler{
	public static final int WEIBO_HANDLER_CIRCLE_FOCUSE_NEW_MICROBLOG_COUNT = 1;
	
	private WeiboHandler mParentHandler;
	public WeiboHandler(WeiboHandler parentHandler){
		mParentHandler = parentHandler;
	}
	
	public void setParentHandler(WeiboHandler parentHandler){
		mParentHandler = parentHandler;
	}
	
	public void handleMessage(Message msg){
		doHandleMessage(msg);
		
		if(mParentHandler != null){
			mParentHandler.handleMessage(msg);
		}
	}
	
	protected abstract void doHandleMessage(Message msg);
}
