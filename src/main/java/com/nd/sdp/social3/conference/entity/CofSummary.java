/*
 * Holds a written summary of an activity as exchanged in JSON. The JSON id lands in summaryId, the
 * same name ActivityEntity uses for its summary_id value, and activity_id points back to the
 * activity. Content blocks, attachments and the user ids to inform are kept as lists that stay
 * null when the key is absent.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CofSummary implements Serializable {
	@JsonProperty("id")
	private String summaryId;
	@JsonProperty("activity_id")
	private String activityId;
	/**
	 * author is stored as a long uid, 0 when the key is missing.
	 */
	@JsonProperty("author")
	private long authorUid;
	@JsonProperty("contents")
	private List<CofSummaryContent> summaryContentList;

	@JsonProperty("attachments")
	private List<Attachment> attachmentList;
	@JsonProperty("inform_to")
	private List<Long> informToUidList;
	/**
	 * status is a plain int with no named constants in this class.
	 */
	@JsonProperty("status")
	private int status;

	public String getSummaryId() {
		return summaryId;
	}

	public void setSummaryId( String summaryId ) {
		this.summaryId = summaryId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId( String activityId ) {
		this.activityId = activityId;
	}

	public long getAuthorUid() {
		return authorUid;
	}

	public void setAuthorUid( long authorUid ) {
		this.authorUid = authorUid;
	}

	public List<CofSummaryContent> getSummaryContentList() {
		return summaryContentList;
	}

	public void setSummaryContentList( List<CofSummaryContent> summaryContentList ) {
		this.summaryContentList = summaryContentList;
	}

	public List<Attachment> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList( List<Attachment> attachmentList ) {
		this.attachmentList = attachmentList;
	}

	public List<Long> getInformToUidList() {
		return informToUidList;
	}

	public void setInformToUidList( List<Long> informToUidList ) {
		this.informToUidList = informToUidList;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus( int status ) {
		this.status = status;
	}
}
