/*
 * Holds three process-wide fixed pools of five threads each, for database, network and cache work.
 * They are created once when the class loads and are handed out by the getters.
 */
package com.erp.service.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

	private static final ExecutorService mCacheExecutor;
	private static final ExecutorService mDbExecutor;
	private static final ExecutorService mNetExecutor;
    static
    {
        Runtime.getRuntime().availableProcessors();
        // A fixed size means at most five tasks of one kind run at once, and further tasks wait in
        // the queue.
        mDbExecutor = Executors.newFixedThreadPool(5);
        mNetExecutor = Executors.newFixedThreadPool(5);
        mCacheExecutor = Executors.newFixedThreadPool(5);
    }
	
    public static ExecutorService getDbExecutor()
    {
        return mDbExecutor;
    }
    
	public static ExecutorService getNetExecutor() {
		return mNetExecutor;
	}
	
	public static ExecutorService getCacheExecutor() {
		return mCacheExecutor;
	}
}
