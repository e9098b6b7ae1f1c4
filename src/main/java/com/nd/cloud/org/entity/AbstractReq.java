/*
 * Carries the status code and message fields shared by server replies, with fastjson annotations
 * binding each accessor to its exact JSON key.
 */
package com.nd.cloud.org.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 
 * <b>功能描述：</b>服务器请求结果抽象类<br>
 * <b>功能详细描述：</b>服务器回包结果中含有的一些字段集合<br>
 * <b>注意事项：</b>无<br>
 */
public class AbstractReq {
	/**
	 * 服务器请求状态编码
	 */
	private int Code;
	
	/**
	 * 服务器请求返回消息描述
	 */
	private String Message;
	
	/**
	 * 服务器请求返回消息详细描述
	 */
	private String ErrorMessage;
	
	@JSONField(name = "Code")
	public int getCode() {
		return Code;
	}
	
	@JSONField(name = "Code")
	public void setCode(int code) {
		Code = code;
	}
	
	@JSONField(name = "Message")
	public String getMessage() {
		return Message;
	}
	
	@JSONField(name = "Message")
	public void setMessage(String message) {
		Message = message;
	}
	
	@JSONField(name = "ErrorMessage")
	public String getErrorMessage() {
		// A null or empty ErrorMessage falls back to Message when Message has text. For example,
		// ErrorMessage "" with Message "timeout" gives "timeout". When both are empty,
		// ErrorMessage itself is returned.
		if (TextUtils.isEmpty(ErrorMessage) && !TextUtils.isEmpty(Message)) {
			return Message;
		}
		return ErrorMessage;
	}
	
	@JSONField(name = "ErrorMessage")
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}

}
