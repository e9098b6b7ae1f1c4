/*
 * Wraps one page of a microblog list response as bound from JSON: the posts, a count, a finished
 * flag, operation-right and official flags, the largest mid, a start time, a partition flag and
 * fold entries. It has no database mapping. Its items are MicroblogInfoExt, so each post on the
 * page can be stored separately in that class's table.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;

import java.util.List;

public class MicroblogInfoExtList extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;
	@JsonProperty("items")
	private List<MicroblogInfoExt> mItems;
	@JsonProperty("count")
	private int mCount;
	@JsonProperty("finished")
	private boolean mIsFinished;
	@JsonProperty("oper_right")
	private int mOperRight;
	@JsonProperty("use_official")
	private boolean mUseOfficial;
	/**
	 * Defaults to -1 when the response carries no max_mid key. For the other fields a missing key
	 * leaves 0, false or null.
	 */
	@JsonProperty("max_mid")
	private long mMaxMid = -1;
	@JsonProperty("start_time")
	private long startTime;
	@JsonProperty("use_partition")
	private boolean mUsePartition;
	@JsonProperty("folds")
	private List<MicroblogFoldInfo> mFolds;

	/**
	 * The getter and setter repeat the field's JSON name, so Jackson ties both accessors and the
	 * field to the one use_partition property; the same pattern is used for finished, oper_right
	 * and use_official.
	 */
	@JsonProperty("use_partition")
	public boolean isUsePartition() {
		return mUsePartition;
	}

	@JsonProperty("use_partition")
	public void setUsePartition(boolean usePartition) {
		mUsePartition = usePartition;
	}

	/**
	 * Null when the response has no items key, so callers should check before iterating.
	 */
	public List<MicroblogInfoExt> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogInfoExt> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	@JsonProperty("finished")
	public boolean isFinished() {
		return mIsFinished;
	}

	@JsonProperty("finished")
	public void setIsFinished(boolean isFinished) {
		this.mIsFinished = isFinished;
	}

	@JsonProperty("oper_right")
	public int getOperRight() {
		return mOperRight;
	}

	@JsonProperty("oper_right")
	public void setOperRight(int operRight) {
		this.mOperRight = operRight;
	}

	@JsonProperty("use_official")
	public boolean isUseOfficial() {
		return mUseOfficial;
	}

	@JsonProperty("use_official")
	public void setUseOfficial(boolean useOfficial) {
		this.mUseOfficial = useOfficial;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public List<MicroblogFoldInfo> getFolds() {
		return mFolds;
	}

	public void setFolds(List<MicroblogFoldInfo> folds) {
		this.mFolds = folds;
	}

	public long getMaxMid() {
		return mMaxMid;
	}

	public void setMaxMid(long maxMid) {
		this.mMaxMid = maxMid;
	}
}
