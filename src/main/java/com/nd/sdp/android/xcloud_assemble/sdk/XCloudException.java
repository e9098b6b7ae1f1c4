/*
 * An exception that carries an error code alongside the message passed to the base exception.
 */
package com.nd.sdp.android.xcloud_assemble.sdk;

import com.nd.smartcan.frame.exception.BaseException;

/**
 * 此类表示当调用云时发生的异常
 *
 */
public class XCloudException extends BaseException {
	//错误代码
	private String mCode;
	
	public XCloudException(String code, String message) {
		super(message);
		this.mCode = code;
	}

	/**
	 * 返回错误代码
	 * @return 错误代码
	 */
	public String getCode() {
		return mCode;
	}
}
