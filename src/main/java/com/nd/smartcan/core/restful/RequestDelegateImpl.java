/*
 * Request delegate that works directly on a ClientResource. The URL is encoded through a globally
 * set IRequestDelegateImpl and pushed into the resource's network request. Headers and cookies are
 * written to the resource, and option values are read from it. Host and path are derived from the
 * stored URL. When the delegate is built to clean headers on redirect, any Authorization header
 * set through it is dropped.
 */
package com.nd.smartcan.core.restful;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.coreimp.restful.IRequestDelegateImpl;
import com.nd.smartcan.network.base.http.ClientHeader;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class RequestDelegateImpl extends AbsExtendedRequestDelegate {
	private static final String TAG = "RequestDelegateImpl";

	private int mMethod = 0;
	private ClientResource mClientResource = null;
	private String mUrl = null;
	/**
	 * This field is static, so one encoder set through setRequestDelegateImpl applies to every
	 * instance; while it is null, URLs pass through unchanged.
	 */
	private static IRequestDelegateImpl sRequestDelegateImpl = null;
	private boolean cleanAuth = false;

	public RequestDelegateImpl(ClientResource resource, int method) {
		this(resource, method, false);
	}

	public RequestDelegateImpl(ClientResource resource, int method,
			boolean cleanHeaderWhileRedirect) {
		mClientResource = resource;
		mMethod = method;
		cleanAuth = cleanHeaderWhileRedirect;
		// The constructor encodes the resource URL at once, so getUrl, getHost and getURI work
		// from the first call.
		if (null != mClientResource) {
			String url = mClientResource.getURI();
			setUrlAndEncode(url);
		}
	}

	public static void setRequestDelegateImpl(IRequestDelegateImpl impl) {
		sRequestDelegateImpl = impl;
	}

	protected static String httpUrlEncode(String url) {
		if (null != sRequestDelegateImpl) {
			try {
				// An exception from the encoder is logged, and the URL passed in is returned
				// unchanged.
				url = sRequestDelegateImpl.httpUrlEncode(url);
			} catch (Exception e) {
				LogHandler
						.e(TAG, "RequestDelegateImpl Exception " + e.getMessage());
			}
		}

		return url;
	}

	@Override
	public final int getMethod() {
		return mMethod;
	}

	@Override
	public final void setRequestHead(String name, String value) {

		// Cookies go to setCookie split at the first '=': "sid=abc" gives ("sid", "abc"), and a
		// value without '=' is passed whole with a null value. Other headers are skipped only when
		// cleanAuth is set and the name is Authorization.
		if (0 == name.compareToIgnoreCase("Cookie")) {// 设置cookie
			int i = value.indexOf('=');
			if (-1 == i) {
				mClientResource.setCookie(value, null);
			} else {
				mClientResource.setCookie(value.substring(0, i),
						value.substring(i + 1));
			}
		} else if (!cleanAuth
				|| !CRConstant.HEAD_KEY_AUTHORIZATION.equalsIgnoreCase(name)) {

			// The injected sdp-app-id is added only if neither the _MAF_HEADER JSON option nor the
			// resource headers already carry a non-empty one.
			if (name.equalsIgnoreCase(CRConstant.SDP_APP_ID)) {
				String optionAppId = null;
				String headerAppId = null;

				Map<String, Object> options = this.mClientResource.getOptions();
				if (options != null) {
					Object o = options.get(
							CRConstant._MAF_HEADER);
					if (o instanceof JSONObject) {
						JSONObject optionHeader = (JSONObject) o;
						optionAppId = optionHeader.optString(CRConstant.SDP_APP_ID);
					}
				}
				List<Header> headers = mClientResource.getHeader();
				if (headers != null && !headers.isEmpty()) {
					// If several headers match, the last one found sets headerAppId.
					for (Header header : headers) {
						if (header.getName().equalsIgnoreCase(CRConstant.SDP_APP_ID)) {
							headerAppId = header.getValue();
						}
					}
				}

				if (TextUtils.isEmpty(optionAppId)
						&& TextUtils.isEmpty(headerAppId)) {
					mClientResource.addHeader(name, value);
				} else {
					Logger.i(TAG,"忽略 IRequestDelegate 注入的 sdp-app-id，以请求header里自定义的为准");
				}
			} else {
				mClientResource.addHeader(name, value);
			}
		}
	}

	@Override
	public final String getHost() {
		return getHost(mUrl);
	}

	protected static String getHost(String url) {
		try {
			URI uri = URI.create(url);
			return uri.getAuthority();
		} catch (Exception e) {
			LogHandler.w(TAG, "String getHost() Exception "
					+ e.getMessage());
		}
		return "";
	}

	@Override
	public final String getURI() {
		return getURI(mUrl);
	}

	@Override
	public void setUrlAndEncode(String url) {
		mUrl = httpUrlEncode(url);
		// Expects a non-null resource. The network request is re-pointed at the encoded URL so
		// that the network request and mUrl stay in step.
		mClientResource.getmNetworkRequest().resetUrl(mUrl);
	}

	@Override
	public String getUrl() {
		return mUrl;
	}

	protected static String getURI(String url) {
		String host = getHost(url);

		if (!TextUtils.isEmpty(host)) {
			int i = url.indexOf(host);
			if (i >= 0) {
				return url.substring(i + host.length());
			}
		}

		return "";
	}

	@Override
	@Deprecated
	public List<Header> getHeaders() {
		return null == mClientResource ? null : mClientResource.getHeader();
	}

	@Override
	public List<ClientHeader> getCrHeaders() {
		return null == mClientResource ? null : mClientResource.getHeaders();
	}

	@Override
	public Object getOptionsByKey(String key) {
		if (null != mClientResource) {
			Object o = mClientResource.getOptionsByKey(key);
			if (null == o) {
				Logger.w(TAG,"getOptionsByKey key " + key
						+ " , 对应的值为空");
				return null;
			}
			// A non-empty string stored under the retry-code key is turned into a list of
			// integers: "500:502" gives [500, 502]. A non-numeric piece makes Integer.valueOf
			// throw NumberFormatException. Values under other keys are returned as stored.
			if (CRConstant._MAF_SHOULD_RETRY_CODE.equals(key) && o instanceof String
					&& !TextUtils.isEmpty((String) o)) {
				String str = (String) o;
				Logger.i(TAG,"getOptionsByKey key " + key
						+ " , 对应的值为： " + o);
				// 以冒号分隔的状态码转换为整数列表
				String[] strs = str.split(":");
				if (null != strs && 0 != strs.length) {
					ArrayList<Integer> nums = new ArrayList<Integer>();

					for (String s : strs) {
						nums.add(Integer.valueOf(s));
					}
					o = nums;
				}
			}
			return o;
		}

		return null;
	}

}
