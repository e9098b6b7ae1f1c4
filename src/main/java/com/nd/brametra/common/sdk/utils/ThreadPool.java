/*
 * Three fixed pools, each with five threads, are created once when the class loads and shared by
 * every caller. They are kept apart for database, network and cache work.
 */
package com.nd.brametra.common.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private static final ExecutorService mDbExecutor;
	private static final ExecutorService mNetExecutor;
	private static final ExecutorService mCacheExecutor;

	static {
		Runtime.getRuntime().availableProcessors();
		// Nothing in this class shuts these pools down.
		mDbExecutor = Executors.newFixedThreadPool(5);
		mNetExecutor = Executors.newFixedThreadPool(5);
		mCacheExecutor = Executors.newFixedThreadPool(5);
	}


	/**
	 * 获取数据库操作线程池
	 */
	public static ExecutorService getDbExecutor() {
		return mDbExecutor;
	}

	/**
	 * 获取网络操作线程池
	 */
	public static ExecutorService getNetExecutor() {
		return mNetExecutor;
	}

	/**
	 * 获取缓存线程池
	 */
	public static ExecutorService getCacheExecutor() {
		return mCacheExecutor;
	}
}
