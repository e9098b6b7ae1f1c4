/*
 * Holds the reply to a task post as a Code and a Message, both strings mapped to their capitalized
 * JSON keys; Code is a string here, while TaskSearchResult uses an int Code.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class PostTaskResult   {
	private String Code;
	private String Message;

	public PostTaskResult() {
	
	}

	
	@JSONField(name = "Code")
	public String getCode() {
		return Code;
	}
	@JSONField(name = "Code")
	public void setCode(String code) {
		this.Code = code;
	}
	
	@JSONField(name = "Message")
	public String getMessage() {
		return Message;
	}
	@JSONField(name = "Message")
	public void setMessage(String message) {
		this.Message = message;
	}

}
