/*
 * Adapts the ClientResource header pipeline to OkHttp. Each intercepted request is run through a
 * ClientResourceSimulate built from its URL and the subclass's provideOptions, and the headers
 * this produces are copied onto a rebuilt request. The trace id goes to handTrace before the call
 * proceeds. The response then passes through the optional handlers held by SecurityDelegate, the
 * Maf handler first and the maintenance handler second, each receiving the rebuilt request.
 * intercept is final, so subclasses can shape only the options and the trace handling, not this
 * order.
 */
package com.nd.smartcan.core.restful;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.IMafRetrofitHandler;
import com.nd.smartcan.core.http.IMaintenanceRetrofitHandler;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.network.base.http.ClientHeader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用层网络请求拦截器
 */
public abstract class MafInterceptor implements Interceptor {

	static final String TAG = MafInterceptor.class.getSimpleName();

	//开启日志的开关
	boolean mShowLog = false;

	/**
	 * Debug output appears only when mShowLog is set through setShowLog; the Logger.i, Logger.e
	 * and Logger.d calls made directly in intercept bypass this switch.
	 */
	private void log(String key , String value){

		if (mShowLog){
			Logger.d(key, value);
		}
	}

	/**
	 * <pre>
	 *   重写Interceptor的intercept加入拦截处理
	 * </pre>
	 * @param chain chain
	 * @return 返回结果
	 * @throws IOException
	 */
	public final Response intercept(Chain chain) throws IOException {

		log(TAG , "intercept ...");

		Request request = chain.request();
		String method = request.method();

		log(TAG , "origin request =" + request.toString());

		ClientResource clientResource = new ClientResourceSimulate(request.url().toString());

		Map<String , Object> options =  provideOptions(request.url().toString());

		int methodInt = SecurityDelegate.methodStringToInt(method);

		if (options != null){
			clientResource.setOptions(options);
		}

		// A failure while building headers is only logged, so the request still goes out with
		// whatever headers getHeaders then returns.
		try {
			Logger.i(TAG,"MafInterceptor 使用handleWrapperRequest");
			clientResource.handleWrapperRequest(methodInt , true);

		} catch (ResourceException e) {
			Logger.e(TAG , "APF" + e.getMessage());
		}

		String traceId = clientResource.getTraceId();

		log(TAG, "traceId=" + traceId);
        handTrace(new TraceInfo(traceId,request.url().toString()));

        List<ClientHeader> crHeader = clientResource.getHeaders();
		Request.Builder builder = request.newBuilder();
		// Request.Builder.header replaces any same-named header on the original request rather
		// than adding a second value.
		if (crHeader != null) {

			for (ClientHeader header:crHeader) {
				log(TAG , "header.name=" + header.getName() + " header.value=" + header.getValue());
                builder.header(header.getName(),header.getValue());

			}
		}

		Request newRequest = builder.build();
		log(TAG , "new request =" + newRequest.toString());

		Response originResponse = chain.proceed(newRequest);
		Response newResponse = originResponse;

		IMafRetrofitHandler handler = SecurityDelegate.getInstance().getMafRetrofitHandler();
		if (handler != null){
			Logger.d(TAG , "由外部处理请求和结果");
			// If the external handler throws, the error is logged and newResponse stays the
			// untouched origin response.
			try {
				newResponse = handler.process(newRequest , originResponse);

			} catch (Exception e) {
				Logger.d(TAG , e.getMessage());
			}
		}

		IMaintenanceRetrofitHandler maintenanceRetrofitHandler = SecurityDelegate.getInstance().getMaintenanceRetrofitHandler();
		if (maintenanceRetrofitHandler != null){
			// Unlike the handler above, exceptions from the maintenance handler are not caught and
			// propagate out of intercept.
			newResponse = maintenanceRetrofitHandler.process(newRequest , newResponse);
		}

		return newResponse;
	}

	/**
	 * <pre>
	 *    此方法用于外部拓展提供ClientResource对象的options
	 * </pre>
	 * @param oldUrl url
	 * @return clientResource的options
	 */
	public abstract Map<String , Object> provideOptions(String oldUrl);

    /**
     * <pre>
     *    此方法用于外部处理链路追踪情况
     * </pre>
     * @param traceInfo traceCode
     */
    public abstract void handTrace( TraceInfo traceInfo);

	
	 /**
     * <pre>
     *     设置是否需要打印log
     * </pre>
     * @param showLog 是否需要Log
     */
	public void setShowLog(boolean showLog) {
		this.mShowLog = showLog;
	}

	/**
	 * <pre>
	 *     TraceInfo封装类
	 * </pre>
	 */
	public static class TraceInfo {

		/**
		 * Plain value holder pairing the trace id with the request URL as it was before headers
		 * were added.
		 */
		public TraceInfo(String traceInfo, String originUrl) {
			mTraceInfo = traceInfo;
			mOriginUrl = originUrl;
		}

		private String mTraceInfo;
		private String mOriginUrl;

		public String getTraceInfo() {
			return mTraceInfo;
		}

		public String getOriginUrl() {
			return mOriginUrl;
		}
	}

}
