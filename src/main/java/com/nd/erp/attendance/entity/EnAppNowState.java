/*
 * Pairs a BeforeState object with a TodayRecord list so that both travel as one JSON object; each
 * accessor only stores or returns its field, and both fields start null.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EnAppNowState {
	private EnAppKqsj BeforeState;// 签到签退状态
	private List<EnAppSksj> TodayRecord;// 今日考勤记录


	@JSONField(name = "BeforeState")
	public EnAppKqsj getBeforeState() {
		return BeforeState;
	}

	@JSONField(name = "BeforeState")
	public void setBeforeState(EnAppKqsj state) {
		BeforeState = state;
	}

	@JSONField(name = "TodayRecord")
	public List<EnAppSksj> getTodayRecord() {
		return TodayRecord;
	}

	@JSONField(name = "TodayRecord")
	public void setTodayRecord(List<EnAppSksj> todayRecord) {
		TodayRecord = todayRecord;
	}

}
