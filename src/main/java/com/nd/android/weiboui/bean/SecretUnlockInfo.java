/*
 * Serializable holder of an unlock count, which starts at 1 until set otherwise.
 */
package com.nd.android.weiboui.bean;

import java.io.Serializable;

public class SecretUnlockInfo implements Serializable {
	private int unlockNum = 1;
	
	public int getUnlockNum() {
		return unlockNum;
	}

	public void setUnlockNum(int unlockNum) {
		this.unlockNum = unlockNum;
	}
}
