/*
 * Holds a flower type and a user id, with a force-network flag that the two-argument constructor
 * leaves false.
 */
package com.nd.android.flower.bean;

public class FlowerTaskBean {
	public long mFlowerType;
	public long mUid;
	public boolean mForceNet;
	
	public FlowerTaskBean(long mFlowerType, long muid, boolean mForceNet) {
		this.mFlowerType = mFlowerType;
		this.mUid = muid;
		this.mForceNet = mForceNet;
	}
	
	public FlowerTaskBean(long mFlowerType, long muid) {
		this.mFlowerType = mFlowerType;
		this.mUid = muid;
	}
	
	public long getFlowerType() {
		return mFlowerType;
	}

	public long getUid() {
		return mUid;
	}

	public boolean isForceNet() {
		return mForceNet;
	}
}
