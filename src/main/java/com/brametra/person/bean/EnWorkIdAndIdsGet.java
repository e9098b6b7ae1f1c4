/*
 * Holds the reply of UserCodeService.getUserCode, which is a list of code and uid pairs plus a
 * separate list of strings. It has only plain getters and setters and does no checks.
 */
package com.brametra.person.bean;

import java.util.List;

public class EnWorkIdAndIdsGet {
	private List<WordIdAndId> WorkIdAndUid;
	private List<String> FailedList;

 
	public List<WordIdAndId> getWorkIdAndUid() {
		return WorkIdAndUid;
	}

	public void setWorkIdAndUid(List<WordIdAndId> workIdAndUid) {
		this.WorkIdAndUid = workIdAndUid;
	}

	public List<String> getFailedList() {
		return FailedList;
	}

	public void setFailedList(List<String> failedList) {
		this.FailedList = failedList;
	}
	
}
