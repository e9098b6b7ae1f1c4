/*
 * Parses a history search response, turning the items array into HistoryMsg objects and keeping
 * the total hit count that getSearchTotalCout returns.
 */
package com.nd.android.coresdk.message.search.history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistoryMsgResult implements IHistoryMsgResult {

	@JsonProperty("items")
	@JsonDeserialize(contentAs = HistoryMsg.class)
	private List<HistoryMsg> historyMsgs;
	@JsonProperty("total")
	private long total;

	public SearchHistoryMsgResult() {
	}

	@Override
	public List<HistoryMsg> getHistoryMsgs() {
		// The field stays null when items is absent, so a fresh empty list is returned on each
		// such call and is not stored.
		if (this.historyMsgs == null) {
			return new ArrayList<>();
		}
		return this.historyMsgs;
	}

	public long getSearchTotalCout() {
		return this.total;
	}
}
