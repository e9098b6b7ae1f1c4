/*
 * Holds one page of microblogs read from JSON. Jackson fills the item list, the fold list, a
 * count, an int and several flags from their snake_case keys, and callers read them back through
 * plain accessors. Because it extends MicroblogBaseType, its fields also travel with Java
 * serialization under the fixed serialVersionUID.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

public class MicroblogDetailList extends MicroblogBaseType {

	private static final long serialVersionUID = 4272414503240923163L;

	@JsonProperty("items")
	private List<MicroblogInfo> mItems;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("finished")
	private boolean mIsFinished;

	@JsonProperty("oper_right")
	private int mOperRight;

	@JsonProperty("use_official")
	private boolean mUseOfficial;

	@JsonProperty("use_partition")
	private boolean mUsePartition;
	
	@JsonProperty("folds")
	private List<MicroblogFoldInfo> mFolds;

	/**
	 * The key use_partition is declared on the field, the getter and the setter alike, so all
	 * three name one JSON property.
	 */
	@JsonProperty("use_partition")
	public boolean isUsePartition() {
		return mUsePartition;
	}

	@JsonProperty("use_partition")
	public void setUsePartition(boolean usePartition) {
		this.mUsePartition = usePartition;
	}

	public List<MicroblogInfo> getItems() {
		return mItems;
	}

	public void setItems(List<MicroblogInfo> items) {
		this.mItems = items;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	/**
	 * The setter is named setIsFinished rather than setFinished; the explicit finished key ties it
	 * to the same property as this getter.
	 */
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

	public List<MicroblogFoldInfo> getFolds() {
		return mFolds;
	}

	public void setFolds(List<MicroblogFoldInfo> folds) {
		this.mFolds = folds;
	}

}
