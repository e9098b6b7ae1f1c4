/*
 * Lets request-delegate code edit an OkHttp Request. Header edits go into a mutable copy of the
 * request's headers. A URL change or a call to getRequest combines the original request with those
 * headers into a new Request, which is built once and cached. Cookie values are merged into a
 * single Cookie header, and an sdp-app-id already on the request is kept over an injected one.
 */
package com.nd.smartcan.core.restful;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.network.base.http.ClientHeader;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;

import org.apache.http.Header;

/**
 * 封装支撑体存在功能
 */
 public class MafOkhttpRequestDelegateImpl extends AbsExtendedRequestDelegate{

	private final String TAG = "MafOkhttpRequestDelegateImpl";

	/**
	 * Editable copy of the request headers. It is null when the delegate was built with a null
	 * request, and header edits are then only logged.
	 */
	private Headers.Builder headers;

	private Request mRequest;
	/**
	 * Request rebuilt from mRequest and headers. Once it is set, later URL or header changes are
	 * not applied until getRequest(true) clears it.
	 */
	private Request mResetRequest;

	public final static String COOKIE = "Cookie";

    public MafOkhttpRequestDelegateImpl(Request request) {

		mRequest = request;
        if (request != null) {
            headers  = request.headers().newBuilder();
        }
    }

    @Override
    public int getMethod() {

        String method = "GET";

        if (mRequest != null){
            method = mRequest.method();
        }

        return SecurityDelegate.methodStringToInt(method);
    }

    @Override
    public String getHost() {

        if (mRequest != null && mRequest.url() != null) {

            HttpUrl url = mRequest.url();
            return url.host();
        }

        return "";
    }

    @Override
    public String getURI() {

        if (mRequest != null && mRequest.url() != null) {

            HttpUrl url = mRequest.url();
            return getURI(url.url().toString());
        }

        return "";
    }

    @Override
    public void setRequestHead(String name, String value) {
        Logger.i(TAG,"业务添加头部 "+"name={" +name +"} value={"+ value+"}");

        if (headers != null) {

            if (name.equalsIgnoreCase(COOKIE)){

                // For the value "sid=abc" the key is "sid" and the value is "abc". A value with no
                // '=' sets the whole Cookie header to an empty string instead.
                int i = value.indexOf('=');
                if (i == -1) {
                    headers.set(COOKIE,"");
                }
                else{
                    String key = value.substring(0, i);
                    value = value.substring(i + 1);

                    addNewCookie(headers, key, value);
                }

            }
            else if(name.equalsIgnoreCase(CRConstant.SDP_APP_ID)){
                // An sdp-app-id already present in the headers wins, and the injected one is
                // dropped.
                if(headers.get(CRConstant.SDP_APP_ID)!= null){
                    Logger.i(TAG,"忽略 IRequestDelegate 注入的 sdp-app-id，以请求header里自定义的为准");
                }else{
                    headers.set(name , value);
                }

            }
            else{
                headers.set(name , value);
            }
        }
        else{
            Logger.e(TAG , "添加头部失败 header is null ");
        }
    }

    public Request getRequest(boolean flush) {

		// An empty URL keeps the original URL while the cached request is built, if none is cached
		// yet. The result is null while mRequest or headers is null.
		setResetRequest("");

		Request request = mResetRequest;
		if(flush){
			mResetRequest = null;
		}

		return request;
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

	protected static String getHost(String url) {

		try {
			URI uri = URI.create(url);
			return uri.getAuthority();
		} catch (Exception e) {

			Logger.e("ExtendedRequestDelegateImp" , e.getMessage());
		}

		return "";
	}


    /**
     * Appends to a non-blank existing Cookie: "a=1" plus key "sid" and value "abc" becomes
     * "a=1;sid=abc".
     */
    private void addNewCookie(Headers.Builder headers ,String key, String value){

		String oldCookie = headers.get(COOKIE);

		if (oldCookie != null && oldCookie.trim().length() > 0) {
			headers.set(COOKIE, oldCookie + ";" + key + "=" + value);
		}
		else {
			headers.set(COOKIE, key + "=" + value);
		}
    }

	@Override
    public void setUrlAndEncode(String newUrl) {

        if (!TextUtils.isEmpty(newUrl)) {

            if (mRequest != null) {

                newUrl = httpUrlEncode(newUrl);
                setResetRequest(newUrl);
            }
        }
    }

	private void setResetRequest(String newUrl) {

		if (mRequest != null && headers != null && mResetRequest == null) {

			Logger.d(TAG , "setResetRequest get new request");

			Request.Builder builder = mRequest.newBuilder();

			if (!TextUtils.isEmpty(newUrl)) {

				Logger.d(TAG , "setResetRequest newurl = " + newUrl);
				builder.url(newUrl);
			}

			//通过构造头方式添加头
			builder.headers(headers.build());
			mResetRequest = builder.build();
		}
		else{
			Logger.d(TAG , "setResetRequest mResetRequest = " + mResetRequest);
		}

	}

	private String httpUrlEncode(String url) {

		if (url == null) {
			return url;
		}

		HttpUrl httpUrl = HttpUrl.parse(url);

		if (httpUrl != null) {
			return httpUrl.toString();
		}

		return url;
	}

	@Deprecated
    @Override
    public List<Header> getHeaders() {
        return null;
    }

	@Override
    public String getUrl() {

		if (mRequest != null && mRequest.url() != null) {
			HttpUrl url = mRequest.url();
			return url.url().toString();
		}

		return "";
    }

	@Override
	public List<ClientHeader> getCrHeaders() {
		// Headers.get returns the last value for a name, so a name with several values yields one
		// ClientHeader. An empty header set gives null, not an empty list.
		if(null != headers){
			Headers headersResult = headers.build();
			Set<String> headerSet = headersResult.names();
			if(null != headerSet && headerSet.size() >0) {
				List<ClientHeader> clientHeaderList = new ArrayList<>();
				for (String key : headerSet) {
					ClientHeader header = new ClientHeader(key, headersResult.get(key));
					clientHeaderList.add(header);
				}
				return clientHeaderList;
			}
		}
		return null;
	}
}
