/*
 * Records where a data source should load from (network only, local cache only, or both) and
 * whether network results should be written to the cache. Instances are made through the nested
 * Builder, which starts from both sources with caching on. The async handler is not carried by the
 * builder, so it is null until the setter assigns it.
 */
package com.nd.android.weiboui.business.dataSource;

import com.nd.android.weiboui.task.AsyncGetHandler;

public class DataLoadStrategyConfig {
	
	public final static int ONLEY_GET_LOCAL_CACHE_DATA = 1;
	
	public final static int GET_NET_AND_LOCAL_DATA = 2;
	
	public final static int ONLY_GET_NET_DATA = 0;
	
	private int mDataSource;
	
	private boolean mIsNeedCache; 
	
	private AsyncGetHandler mAsyncGetUserHandler;
	
	/**
	 * Copies only the source and cache flag from the builder; the handler field keeps its null
	 * default.
	 */
	public DataLoadStrategyConfig(Builder builder) {
		this.mDataSource = builder.mDataSource;
		this.mIsNeedCache = builder.mIsNeedCache;
	}


	public int getmGetDataSource() {
		return mDataSource;
	}


	/**
	 * Takes any int without checking it; only 0, 1 and 2 match the constants that data sources
	 * test for.
	 */
	public void setmGetDataSource(int mGetDataSource) {
		this.mDataSource = mGetDataSource;
	}


	public boolean ismIsNeedCache() {
		return mIsNeedCache;
	}

	public void setmIsNeedCache(boolean mIsNeedCache) {
		this.mIsNeedCache = mIsNeedCache;
	}
	
	

	public AsyncGetHandler getmAsyncGetUserHandler() {
		return mAsyncGetUserHandler;
	}


	public void setmAsyncGetUserHandler(AsyncGetHandler mAsyncGetUserHandler) {
		this.mAsyncGetUserHandler = mAsyncGetUserHandler;
	}


	public static class Builder
	{
		//默认情况下获取网络和本地缓存数据
		private int mDataSource = GET_NET_AND_LOCAL_DATA;
		
		private boolean mIsNeedCache = true;
		
		public Builder()
		{
			
		}
		
		public Builder setDataSouce(int dataSource)
		{
			this.mDataSource = dataSource;
			return this;
		}
		
		public Builder setIsNeedCache(boolean flag)
		{
			this.mIsNeedCache = flag;
			return this;
		}
		
		public DataLoadStrategyConfig build()
		{
			return new DataLoadStrategyConfig(this);
		}
	}
	

}
