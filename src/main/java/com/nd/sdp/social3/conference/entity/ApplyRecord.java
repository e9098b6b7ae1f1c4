/*
 * Holds one application record tied to an apply_id, read from JSON by Jackson. Only uid has a
 * setter, so the other fields are filled through their annotated private fields.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ApplyRecord implements Serializable {
	@JsonProperty("id")
	private String id;
	@JsonProperty("apply_id")
	private String applyId;
	@JsonProperty("uid")
	private long uid;
	/**
	 * applied_at and approved_at stay strings; no date parsing happens here.
	 */
	@JsonProperty("applied_at")
	private String signUpTime;
	@JsonProperty("approved_at")
	private String approvedTime;
	@JsonProperty("model_id")
	private String modelId;
	@JsonProperty("status")
	private int status;

	public String getId() {
		return id;
	}

	public String getApplyId() {
		return applyId;
	}

	public long getUid() {
		return uid;
	}

	public String getSignUpTime() {
		return signUpTime;
	}

	public String getApprovedTime() {
		return approvedTime;
	}

	public String getModelId() {
		return modelId;
	}

	public int getStatus() {
		return status;
	}

	public void setUid( long uid ) {
		this.uid = uid;
	}

}
