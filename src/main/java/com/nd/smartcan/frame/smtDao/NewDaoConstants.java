/*
 * Adds the sdp-app-id header name to the inherited network method constants.
 */
package com.nd.smartcan.frame.smtDao;

import com.nd.smartcan.network.base.MethodConstants;

/**
 * 定义常量
 *
 */
public final class NewDaoConstants extends MethodConstants {
	public static final String SDP_APP_ID = "sdp-app-id";
}
