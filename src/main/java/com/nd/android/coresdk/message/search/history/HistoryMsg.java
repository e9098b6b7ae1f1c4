/*
 * Holds one message record from a history-search response, filled by Jackson from JSON keys such
 * as msg_id, conv_msg_id and sender; keys not declared here are skipped rather than failing the
 * parse. The nested user_info object becomes a HistoryMsgUserInfo, and SoughtMessage passes an
 * instance of this class to a translation call that builds an IMessage.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HistoryMsg {
	@JsonProperty("attrs")
	private String attrs;
	@JsonProperty("content")
	private String content;
	@JsonProperty("conv_msg_id")
	private String convMsgId;
	/**
	 * Primitive, so a response without a flag key leaves it at 0.
	 */
	@JsonProperty("flag")
	private int flag;
	@JsonProperty("msg_id")
	private String msgId;
	@JsonProperty("sender")
	private String sender;
	/**
	 * Mapped from the JSON key name; with no setter, Jackson writes this private field directly
	 * because of the annotation, so other code can only read it.
	 */
	@JsonProperty("name")
	private String senderName;
	@JsonProperty("time")
	private String time;
	@JsonProperty("user_info")
	private HistoryMsgUserInfo userInfo;

	public HistoryMsg() {
	}

	public String getAttrs() {
		return this.attrs;
	}

	public String getContent() {
		return this.content;
	}

	public String getConvMsgId() {
		return this.convMsgId;
	}

	public int getFlag() {
		return this.flag;
	}

	public String getMsgId() {
		return this.msgId;
	}

	public String getSender() {
		return this.sender;
	}

	public String getSenderName() {
		return this.senderName;
	}

	public String getTime() {
		return this.time;
	}

	public HistoryMsgUserInfo getUserInfo() {
		return this.userInfo;
	}

	public void setAttrs(String attrs) {
		this.attrs = attrs;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setConvMsgId(String convMsgId) {
		this.convMsgId = convMsgId;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUserInfo(HistoryMsgUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
