package com.nd.smartcan.frame.util;

import com.nd.smartcan.network.base.utils.OkHttpCacheUtil;

import java.io.File;

import okhttp3.Cache;

/**
 * Thin facade: every call goes straight to OkHttpCacheUtil, so cache location, size and default
 * behaviour are decided there.
 */
public class HttpCacheUtil {

	/**
	 * 获取一个Cache缓存文件
	 * 
	 * @param name
	 *            Cache名称
	 * @return Cache缓存文件
	 */
	public static File getCacheFile(String name) {
		return OkHttpCacheUtil.getCacheFile(name);
	}

	/**
	 * 获取一个Cache,需指定名称和最大缓存Size
	 * 
	 * @param name
	 *            Cache名称
	 * @param maxSize
	 *            最大缓存Size
	 * @return 缓存Cache
	 */
	public static Cache getCache(String name, long maxSize) {
		return OkHttpCacheUtil.getCache(name, maxSize);
	}

	public static Cache getDefaultOkhttpCache() {
		return OkHttpCacheUtil.getDefaultOkhttpCache();
	}
}
