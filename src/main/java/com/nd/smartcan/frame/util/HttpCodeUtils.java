/*
 * Implements Retry-After throttling per API. dealWithRetryAfter acts only on codes 429 and 503: it
 * reads the Retry-After seconds (60 by default) and turns them into an absolute epoch-millisecond
 * deadline. It stores that deadline in RetryDao under the api key and shows a busy toast.
 * isShouldReturn reports whether an api's stored deadline is still ahead, and
 * getRetryAfterResourceException builds the 429 exception used in that case. getApi reduces a URL
 * to scheme, host, port and path so requests differing only in query share one entry.
 * isShouldMessage reads a per-request option that can turn the framework toast off.
 */
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.AbsExtendedRequestDelegate;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.frame.R;
import com.nd.smartcan.frame.defaultBusiness.RetryAfterHelper;
import com.nd.smartcan.frame.defaultBusiness.RetryBean;
import com.nd.smartcan.frame.defaultBusiness.RetryDao;
import com.nd.smartcan.frame.smtDao.DaoResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public final class HttpCodeUtils {

	/**
	 * Option key passed to getOptionsByKey; the value "false" makes isShouldMessage return false.
	 */
	public static final String _MAF_TAKE_OVER_RETRY_AFTER = "X-Maf-Retry-After-Takeover";

	private static final String TAG = HttpCodeUtils.class.getSimpleName();

	public static String LAST_SHOW_TIMES = "lastShowTime";


	/**
	 * 是否在N秒之后
	 * @param time 上次时间
     * @param second 秒
     * @return 是否在N秒之后
     */
	public static boolean isGreatTime(Long time, int second) {
		// time must be non-null, since it is unboxed; with second=60 this is true once more than
		// 60000 ms have passed since time.
		return System.currentTimeMillis() - time > 1000 * second;
	}

	/**
	 * 是否为整型字符串
	 * @param str  要判读的字符
     * @return  是否为整型字符串
     */
	public static boolean isInt(String str) {
		// Only ASCII digits match, so "-5", "1.0" and "" are all false.
		if (str != null && str.length() > 0){
			String patternStr = "\\d+";
			return Pattern.matches(patternStr, str);
		}
		return false;
	}

	/**
	 * Toast 提醒业务界面已人最多的同事再次尝试
	 *
	 * @param context UI环境的context
	 * @param id      文字
     */
	public static void makeToastByAysncTask(final Context context,
											final int id) {
		if (null == context) {
			Logger.w("HttpCodeUtils", "makeToastByAysncTask context is null");
			return;
		}
		// The two-argument form defaults onlyUserException to true.
		makeToastByAysncTask(context, id, true);
	}

	/**
	 * Toast 提醒业务界面已人最多的同事再次尝试
	 *
	 * @param context UI环境的context
	 * @param id      文字
	 * @param onlyUserException toast在这个api请求抛出异常才显示
     */
	public static void makeToastByAysncTask(final Context context,
											final int id, boolean onlyUserException) {
		if (null == context) {
			Logger.w("HttpCodeUtils", "makeToastByAysncTask context is null");
			return;
		}
		String str = context.getResources().getString(id);
		RetryAfterHelper.showRetryToast(context, str, onlyUserException);
	}

	/**
	 * 计算自定义的秒之后的实际时间
	 *
	 * @param second 秒
	 * @return 秒之后的时间
	 */
	public static long getRealTime(int second) {
		// getRealTime(60) is now plus 60000 ms, the absolute deadline stored by
		// insertOrUpdateData.
		return System.currentTimeMillis() + 1000 * second;
	}


	/**
	 * 插入或者更新
	 *
	 * @param retryDao 持久化类
	 * @param api      请求的地址
	 * @param time     可以重试时间
	 * @return 是否成功
	 */
	public static boolean insertOrUpdateData(RetryDao retryDao, String api,
			long time) {
		RetryBean bean = new RetryBean();
		bean.setApi(api);
		bean.setCan_retry_millisecond(time);

		int num;
		// An existing row for api decides update over insert; success means insert returned true
		// or update touched at least one row.
		RetryBean mbean = retryDao.queryForId(api);
		if (null == mbean) {
			return retryDao.insert(bean);
		}
		else {
			num = retryDao.update(bean);
			return num > 0;
		}

	}

	/**
	 * 是否应该忽略此次api请求
	 *
	 * @param retryDao 持久化类
	 * @param api      请求的地址
	 * @return 是否应该忽略此次api请求
	 */
	public static boolean isShouldReturn(RetryDao retryDao, String api) {
		RetryBean bean = retryDao.queryForId(api);
		boolean shouldReturn = false;

		if (bean != null) {
			// Despite the variable name, the stored value is an epoch-millisecond deadline;
			// negative values clamp to 0 and so never block.
			long second = bean.getCan_retry_millisecond();
			if (second <= 0) {
				second = 0;
			}
			long curMillis = System.currentTimeMillis();
			// The api is blocked only while the current time is before the deadline.
			if (curMillis - second < 0) {
				shouldReturn = true;
			}
			if (shouldReturn) {
				Logger.i("RetryAfterInterceptor",
						"api return " + api + " retry times " + second
								+ " currentTimes" + curMillis + " isShouldReturn"
								+ shouldReturn);
			}
		}
		return shouldReturn;
	}

	/**
	 * 从api URL获取api
	 *
	 * @param url 请求MAF部分的URL
	 * @return 请求的地址
	 */
	public static String getApi(String url) {
		if (url == null || url.length() <= 0) {
			return null;
		}
		URL mUrl = null;
		try {
			mUrl = new URL(url);
			String newUrl;
			if (mUrl.getPort() > 0) {
				newUrl = mUrl.getProtocol() + "://" + mUrl.getHost() + ":"
						+ mUrl.getPort() + mUrl.getPath();
			}
			else {
				newUrl = mUrl.getProtocol() + "://" + mUrl.getHost()
						+ mUrl.getPath();
			}
			return newUrl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// A malformed URL is printed and gives null.
		return null;
	}

	/**
	 * 获取Retry-After对应的值
	 * @param httpResponse 旧版请求的响应
	 * @param defaultValue 未取到时的默认值
	 * @return Retry-After对应的秒数
	 */
	@Deprecated
	private static int retryAfter(HttpResponse httpResponse, int defaultValue) {
		if (null == httpResponse) {
			return defaultValue;
		}
		return retryAfter(httpResponse.getHeaders("Retry-After"), defaultValue);
	}

	private static int retryAfter(Response response, int defaultValue){
		if (null==response){
			Logger.w(TAG,"新版 retryAfter response is null");
			return defaultValue;
		}
		String value = response.header("Retry-After");
		Logger.d(TAG,"新版 retryAfter Retry-After对应的值："+value);
		// A missing header or a non-integer form such as an HTTP date leaves defaultValue.
		if (isInt(value)) {
			defaultValue = Integer.valueOf(value);
		}
		return defaultValue;
	}

	public static int retryAfter(DaoResponse daoResponse, int defaultValue){
		if (null==daoResponse){
			return defaultValue;
		}

		HashMap<String, String> headMap = daoResponse.header();
		// Lookup uses the exact key "Retry-After"; other casings fall back to defaultValue.
		if (headMap==null || !headMap.containsKey("Retry-After")){
			return defaultValue;
		}

		String value = headMap.get("Retry-After");
		if (isInt(value)) {
			return Integer.valueOf(value);
		}
		return defaultValue;
	}

	@Deprecated
	private static int retryAfter(Header[] httpResponse, int defaultValue) {
		if (httpResponse == null || httpResponse.length <= 0) {
			Logger.d(TAG, "旧版 retryAfter Retry-After对应的值为空");
			return defaultValue;
		}
		// The first "Retry-After" header, matched case-sensitively, with an integer value wins;
		// others are skipped.
		for (Header header : httpResponse) {
			if (header != null && "Retry-After".equals(header.getName())) {
				String value = header.getValue();
				Logger.d(TAG, "旧版 retryAfter Retry-After对应的值：" + value);
				if (isInt(value)) {
					return Integer.valueOf(value);
				}
			}
		}
		return defaultValue;
	}


	/**
	 * 返回一个处理掉的ResourceException
	 *
	 * @param api api路径
	 * @param requestTag api标记
	 * @return 一个处理掉的ResourceException
     */
	public static ResourceException getRetryAfterResourceException(String api, String requestTag){
		Logger.i("RetryAfterInterceptor", "api return " + api+requestTag);
		// Uses status 429 so callers see the throttled request as rate-limited without a network
		// call.
		Status status = new Status(429, "same Api request,api = " + api + ",tag="+requestTag +"，---Retry-After has not done--- ，see  RetryAfterInterceptor log ,请业务不要直接用这里的异常描述做toast显示内容！");
		return new ResourceException(status);
	}

	/**
	 * 返回一个处理掉的ResourceException
	 *
	 * @param api api路径
	 * @return 一个处理掉的ResourceException
	 */
	public static ResourceException getRetryAfterResourceException(String api){
		return getRetryAfterResourceException(api, "");
	}



	/**
	 * 获取对于Retry-After的提醒形式("X-Maf-Retry-After-Takeover":"true"权交给框架，"X-Maf-Retry-After-Takeover":"false"权交给业务方)
	 * @param clientDelegate 请求的扩展代理
	 * @return 是否由框架提醒
     */
	public static boolean isShouldMessage(IExtendedRequestDelegate clientDelegate){
		if (null != clientDelegate &&
				clientDelegate instanceof AbsExtendedRequestDelegate){
			AbsExtendedRequestDelegate delegateImp = (AbsExtendedRequestDelegate)clientDelegate;
			Object override = delegateImp.getOptionsByKey(_MAF_TAKE_OVER_RETRY_AFTER);

			// Only a value equal to "false", ignoring case, disables the framework toast; a
			// missing option, another value or another delegate type returns true.
			if (null!=override && "false".equalsIgnoreCase(""+override)) {
				return false;
			}
		}
		return true;
	}



	/**
	 * 处理Retry-After
	 *
	 * @param onlyUserException 是否只有业务请求才显示，而不管url匹配
	 * @param api api请求path
	 * @param context 应用上下文
	 * @param exception 请求异常
	 * @param retryDao 处理工具类RetryDao
	 */
	public static void dealWithRetryAfter(boolean onlyUserException, String api, Context context, ResourceException exception, RetryDao retryDao){
		// Without a status the code stays 0, which is not a retry code, so nothing is stored.
		int code = 0;
		if (null != exception && null != exception.getStatus() ) {
			code = exception.getStatus().getCode();
		}
		Logger.d(TAG, "dealWithRetryAfter 处理");
		// Picks the okhttp or legacy response by client mode; either path uses 60 seconds when no
		// usable header exists.
		int retryAfterSecond = ClientResource.isUseOkhttpRequest() ? retryAfter(exception.getResponse(), 60) : retryAfter(exception.getHttpResponse(), 60);
		dealWithRetryAfter(onlyUserException, api, context, retryDao, code, retryAfterSecond);
	}


	/**
	 * 处理Retry-After
	 *
	 * @param onlyUserException 是否只有业务请求才显示，而不管url匹配
	 * @param api api请求path
	 * @param context 应用上下文
	 * @param retryDao 处理工具类RetryDao
	 * @param code 请求返回Http状态码
	 * @param retryAfterSecond Retry-After二元组的中重新尝试时间秒数
     */
	public static void dealWithRetryAfter(boolean onlyUserException, String api, Context context, RetryDao retryDao, int code , int retryAfterSecond){
		// http状态码是否是包含retry-after
		if (isCodeShouldRetryAfter(code)) {

			// Stores the deadline and then toasts regardless of whether the write succeeded.
			boolean result = insertOrUpdateData(retryDao, api, getRealTime(retryAfterSecond));
			Logger.i("RetryAfterInterceptor",
					"insert or update retryAfter times success "
							+ result +
							" retryAfterSecond " +
							retryAfterSecond +
							" 秒");
			HttpCodeUtils.makeToastByAysncTask(
					context,
					R.string.smartcanframe_network_service_busy ,
					onlyUserException);
		}
	}


	/**
	 * 状态码是否在rerty范围
	 *
	 * @param code http状态码
	 * @return 是否应该retry
     */
	public static boolean isCodeShouldRetryAfter(int code){
		return code == 429 || code == 503 ;
	}



	/**
	 * 状态码是否在rerty范围
	 *
	 * @param exception 请求异常
	 * @return 是否应该retry
	 */
	public static boolean isCodeShouldRetryAfter(ResourceException exception){
		if (null != exception && null != exception.getStatus() ) {
			return isCodeShouldRetryAfter(exception.getStatus().getCode());
		}
		return false;
	}


	/**
	 * 创建一个RetryAfter备份的工具类实例
	 * @param context 上下文
	 * @return 创建一个RetryAfter备份的工具类实例
	 */
	public static SharedPreferencesUtil createRetryAfterShare(Context context){
		// All instances share the SharedPreferences file named "maf_RetryAfter".
		return new SharedPreferencesUtil(
				context, "maf_RetryAfter");
	}
}
