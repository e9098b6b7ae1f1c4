/*
 * Two independent 600 ms click debounce gates, each with its own static timestamp, so two kinds of
 * click can be throttled separately.
 */
package com.nd.hy.android.edu.multimedia.util;

public class FastClickUtils {

	private static long mLastClickTime;
	private static long mLastClickTime2;

	public static boolean isFastDoubleClick() {
		long cutime = System.currentTimeMillis();
		long temp = cutime - mLastClickTime;
		// Returns true within 600 ms of the last accepted click and does not update the timestamp.
		// The first call always passes, because the timestamp starts at 0.
		if (0L < cutime && temp < 600L) {
			return true;
		}
		mLastClickTime = System.currentTimeMillis();
		return false;
	}

	public static boolean isFastDoubleClick2() {
		long cutime = System.currentTimeMillis();
		long temp = cutime - mLastClickTime2;
		if (0L < cutime && temp < 600L) {
			return true;
		}
		mLastClickTime2 = System.currentTimeMillis();
		return false;
	}

}
