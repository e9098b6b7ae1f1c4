/*
 * Carries a view-count record: an id, the mb_id it refers to and glance_num, each filled by
 * Jackson from the JSON key on its field and read back through plain getters and setters.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogGlanceInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1622981166451884488L;
	@JsonProperty("id")
	private String mId;
	
	@JsonProperty("mb_id")
	private String mMbId;
	
	@JsonProperty("glance_num")
	private int mGlanceNum;

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getMbId() {
		return mMbId;
	}

	public void setMbId(String mbId) {
		this.mMbId = mbId;
	}

	public int getGlanceNum() {
		return mGlanceNum;
	}

	public void setGlanceNum(int glanceNum) {
		this.mGlanceNum = glanceNum;
	}
	
	
	
}
