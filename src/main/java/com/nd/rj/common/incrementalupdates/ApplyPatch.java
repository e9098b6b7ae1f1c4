/*
 * Tries once, when the class loads, to load the native IncrementalUpdates library and records
 * whether that worked; applyPatch is the native call that builds a new apk from an old apk and a
 * patch.
 */
package com.nd.rj.common.incrementalupdates;

/**
 * 合并增量升级文件
 * 
 */
public final class ApplyPatch {
	private final static boolean sCanUseNative;

	static {
		boolean nativceLoaded = false;
		try {
			System.loadLibrary("IncrementalUpdates");
			nativceLoaded = true;
		} catch (Throwable e) {
		}
		sCanUseNative = nativceLoaded;
	}

	/**
	 * 应用增量补丁
	 * 
	 * @param oldApkFile
	 *            原apk文件
	 * @param patchFile
	 *            补丁
	 * @param newApkFile
	 *            生成的新apk文件
	 */
	public native static int applyPatch(String oldApkFile, String patchFile,
			String newApkFile);

	public static boolean canUseNative() {
		return sCanUseNative;
	}
}
