/*
 * Default location settings read from JSON: maximum interval, maximum member count and whether
 * tracing is on.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 默认定位配置
 */
public class UserConfigInfo implements Serializable {
	private static final long serialVersionUID = -215452964666584689L;

	@JsonProperty("max_interval")
	private int maxInterval;

	@JsonProperty("max_member")
	private int maxMember;

	@JsonProperty("trace")
	private boolean trace;

	/**
	 * Named getTrace rather than isTrace; Jackson still binds the value through the trace
	 * annotation on the field.
	 */
	public boolean getTrace() {
		return trace;
	}

	public void setTrace(boolean trace) {
		this.trace = trace;
	}

	public int getMaxInterval() {
		return maxInterval;
	}

	public void setMaxInterval(int maxInterval) {
		this.maxInterval = maxInterval;
	}

	public int getMaxMember() {
		return maxMember;
	}

	public void setMaxMember(int maxMember) {
		this.maxMember = maxMember;
	}

}
