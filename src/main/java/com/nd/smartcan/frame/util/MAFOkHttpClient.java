package com.nd.smartcan.frame.util;

import com.nd.smartcan.network.base.utils.MAFOkHttpClientUtils;

import okhttp3.OkHttpClient;

/**
 * Delegates to MAFOkHttpClientUtils. Whether clients are shared or new, and the unit of each
 * timeout, are decided there.
 */
public final class MAFOkHttpClient {

	/**
	 * 获取默认OkHttpClient
	 * @return Ok默认的OkHttpClient
	 */
	public static OkHttpClient getOkHttpClient() {
		return MAFOkHttpClientUtils.getOkHttpClient();
	}

	/**
	 * 根据传进的三个参数获取OkHttpClient
	 * @param connectTimeout 连接超时时长
	 * @param readTimeout 读取超时时长
	 * @param writeTimeout 写入超时时长
     * @return OkHttpClient
     */
	public static OkHttpClient getOkHttpClient(long connectTimeout, long readTimeout, long writeTimeout){
		return MAFOkHttpClientUtils.getOkHttpClient(connectTimeout, readTimeout, writeTimeout);
	}

}
