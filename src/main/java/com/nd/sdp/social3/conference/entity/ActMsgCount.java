/*
 * Holds one user's message counts in three categories, bound to snake_case JSON keys by Jackson.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActMsgCount implements Serializable {
	/**
	 * id is a String while user_id is a long, so the two are not interchangeable.
	 */
	@JsonProperty("id")
	private String id;
	
	/**
	 * 用户id
	 */
	@JsonProperty("user_id")
	private long userId;
	
	/**
	 * 提醒消息数
	 */
	@JsonProperty("remind_num")
	private int remindNum;
	
	/**
	 * 通知消息数
	 */
	@JsonProperty("notify_num")
	private int notifyNum;
	
	/**
	 * 评论消息数
	 */
	@JsonProperty("comment_num")
	private int commentNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * The three counts are primitive ints, so a key missing from the JSON reads back as 0, not
	 * null.
	 */
	public int getRemindNum() {
		return remindNum;
	}

	public void setRemindNum(int remindNum) {
		this.remindNum = remindNum;
	}

	public int getNotifyNum() {
		return notifyNum;
	}

	public void setNotifyNum(int notifyNum) {
		this.notifyNum = notifyNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
}
