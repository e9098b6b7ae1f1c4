/*
 * Describes one report against a microblog. Jackson fills the ids, the reported MicroblogInfo, a
 * count, a status and two timestamps from their JSON keys. The Date getters and setters copy
 * values, so callers never share the stored Date objects. The int constants give named values for
 * report types and report status codes.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.Date;

public class MicroblogReportInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 5607117804420986093L;
	@JsonProperty("id")
	private long mId;

	@JsonProperty("uid")
	private long mUid;

	@JsonProperty("microblog_info")
	private MicroblogInfo mMicroblogInfo;
    
    @JsonProperty("count")
	private int mCount;
    
    @JsonProperty("status")
	private int mStatus;
    
    @JsonProperty("report_time")
	private Date mReportTime;
	@JsonProperty("deal_time")
	private Date mDealTime;
    
	public static final int TYPE_REACTIONARY = 2;
	public static final int TYPE_EROTICISM = 3;
	public static final int TYPE_VIOLENT = 4;
	public static final int TYPE_SPAM = 1;
	public static final int TYPE_OTHER = 0;
	public static final int REPORT_MICROBOLG_STATUS_NOTDEAL = 0;
	public static final int REPORT_MICROBOLG_STATUS_REJECT = 1;
	public static final int REPORT_MICROBOLG_STATUS_DELETE = 2;
	public static final int REPORT_MICROBOLG_STATUS_SHIELD = 3;

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		this.mId = id;
	}

	/**
	 * Returns the int status widened to long; setStatus takes an int, so the value always stays
	 * within int range.
	 */
	public long getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public MicroblogInfo getMicroblogInfo() {
		return mMicroblogInfo;
	}

	public void setMicroblogInfo(MicroblogInfo microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public long getUid() {
		return mUid;
	}

	public void setType(long uid) {
		this.mUid = uid;
	}
	public Date getReportTime() {
		// Returns a copy, or null when no report time is set; setReportTime, getDealTime and
		// setDealTime copy the same way.
		if (mReportTime != null) {
			return (Date) mReportTime.clone();
		} else {
			return null;
		}
	}

	public void setReportTime(Date reportTime) {
		if (reportTime != null) {
			this.mReportTime = (Date) reportTime.clone();
		} else {
			this.mReportTime = null;
		}
	}
	public Date getDealTime() {
		if (mDealTime != null) {
			return (Date) mDealTime.clone();
		} else {
			return null;
		}
	}

	public void setDealTime(Date dealTime) {
		if (dealTime != null) {
			this.mDealTime = (Date) dealTime.clone();
		} else {
			this.mDealTime = null;
		}
	}

}
