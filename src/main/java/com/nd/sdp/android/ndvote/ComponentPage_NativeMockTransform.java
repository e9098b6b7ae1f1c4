/*
 * Sends the vote component's native mock-transform page through StartPage2MockCmpManager.
 * startToVoteMockPage opens it with the caller's intent and a config that turns the home arrow
 * off. getPage and goPage later read the session id and that flag back from the page parameters
 * and hand both to the same manager.
 */
package com.nd.sdp.android.ndvote;

import android.content.Context;
import android.content.Intent;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

public class ComponentPage_NativeMockTransform {

	/** 页面名称*/
	public static final String PAGE_NAME = "vote_native_mock_transform";
	
	/** 
	 * 是否显示home键向左箭头.<br/>
	 * ActionBar中使用.<br/>
	 * <li> false: 值为0时,不显示.
	 * <li> true: 值为1时,显示.
	 */
	public static final String DISPLAY_HOME_AS_UP_ENABLED = "displayHomeAsUpEnabled"; 
	
	/**
	 * 转化成MockPage
	 * */
	public static void startToVoteMockPage(Context context, Intent intent){
		final Map<String, String> config = getConfig();
    	// The URI host equals VoteComponent.COMPONENT_ID and the path is PAGE_NAME, so the router
    	// sends the request back to VoteComponent, which matches PAGE_NAME case-insensitively.
    	String pageName = String.format("cmp://com.nd.social.component.ndvote/%s"
    			, PAGE_NAME);
    	StartPage2MockCmpManager.INSTANCE.startToPage(context, pageName, intent, config);
	}
	
	
	/** 设置HOME键向左箭头 */
    private static Map<String, String> getConfig() {
        Map<String, String> map = new HashMap<String, String>();
        // Per the constant's doc, "0" means the home-as-up arrow is not shown.
        map.put(DISPLAY_HOME_AS_UP_ENABLED, String.valueOf(0));
        return map;
    }
    
    
    protected static final String PARAM_SESSION_ID = "sessionID"; // ComponentPage_NativeMockTransform 的会话ID

	public PageWrapper getPage(Context context, PageUri pi) {
    	PageWrapper pageWrapper = null;
    	// Without parameters no lookup is made and null is returned.
    	if (pi.getParam() != null) {
    		String sessionId = pi.getParam().get(PARAM_SESSION_ID);
    		String displayHomeAsUpEnabled = pi.getParam().get(DISPLAY_HOME_AS_UP_ENABLED);
    		pageWrapper = StartPage2MockCmpManager.INSTANCE.getPage(sessionId, displayHomeAsUpEnabled);
    	}
    	return pageWrapper;
    }
	

    public void goPage(Context context, PageUri pi) {
    	// Without parameters nothing is opened.
    	if (pi.getParam() != null) {
    		String sessionId = pi.getParam().get(PARAM_SESSION_ID);
    		String displayHomeAsUpEnabled = pi.getParam().get(DISPLAY_HOME_AS_UP_ENABLED);
    		StartPage2MockCmpManager.INSTANCE.goPage(context, sessionId, displayHomeAsUpEnabled);
    	}
    }
}
