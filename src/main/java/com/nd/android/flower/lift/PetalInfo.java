/*
 * Settings for one petal effect: drawable ids picked at random per petal, a zoom percent applied
 * to petal width, and a max-count value.
 */
package com.nd.android.flower.lift;

public class PetalInfo {

	private int[] mResIds;

	/**
	 * Percent: PetalSet divides it by 100, so 100 adds no extra scaling.
	 */
	private int mZoom; // 缩放比例
	private int mMaxCount; // 每次射花最大数量

	public int[] getResIds() {

		return mResIds;
	}

	public void setResIds(int... ids) {
		mResIds = ids;
	}

	public int getZoom() {
		return mZoom;
	}

	public void setZoom(int mZoom) {
		this.mZoom = mZoom;
	}

	public int getMaxCount() {
		return mMaxCount;
	}

	public void setMaxCount(int mMaxCount) {
		this.mMaxCount = mMaxCount;
	}

}
