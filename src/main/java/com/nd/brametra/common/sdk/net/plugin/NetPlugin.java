package com.nd.brametra.common.sdk.net.plugin;

import android.util.Log;

/**
 * @Description: 网络请求插件
 */
public class NetPlugin {
	// 定义一个观察者对象
	private static NetSubject obserable = new NetSubject();

	/**
	 * 添加一个观察者
	 * 
	 * @param observer
	 */
	public static void addObserver(NetObserver observer) {
		obserable.registerObserver(observer);
	}

	/**
	 * 删除一个观察者
	 * 
	 * @param observer
	 */
	public static void removeObserver(NetObserver observer) {
		obserable.unregisterObserver(observer);
	}

	/**
	 * 插件处理请求
	 * 
	 * @param uri
	 *            请求路径
	 * @param responseCode
	 *            请求结果
	 * @param resp
	 *            返回的json
	 */
	public static void handleRequest(String uri, int responseCode, String resp) {
		// One subject is shared by the whole process; with no observers the request is neither
		// logged nor dispatched.
		if (obserable.hashObservers()) {
			Log.i("NetPlugin", "uri: " + uri);
			obserable.notifyObservers(uri, responseCode, resp);
		}
	}

}
