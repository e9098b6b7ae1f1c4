/*
 * Exposes HTTP GET to JavaScript as the sdp.httpclient module and reports every result through the
 * INativeContext callbacks. appendHeaders stores header pairs in the instance map, and each later
 * get copies all of them into its request, so headers must be appended before the get that needs
 * them. get sends the request through request() and turns a 2xx response into a code/data object.
 * Bad input, non-2xx statuses and request exceptions all go to fail, with an object built by
 * ErrorMsg2Js.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.content.Context;

import com.nd.android.smartcan.network.NetworkClientManager;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.network.base.http.WrapperResponse;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient implements IJsInstance {
    private static final String TAG = HttpClient.class.getSimpleName();
    public static final String MODULE_NAME = "sdp.httpclient";
    private String mResourceURI;

    /**
     * Headers kept for the life of this instance and sent on every get; appending a key again
     * overwrites its earlier value.
     */
    private Map<String, String> mHeader = new HashMap<>();
    private NetworkClientOkImpl mNetworkClient = NetworkClientManager.instance()
            .getNetworkClient(null);

    @Override
    public void setConstructParam(JSONObject constructParam) {

    }

    /**
     * Merges every key of obj into the stored headers and answers with an empty success string; a
     * null obj fails with the error object for code -4.
     */
    @JsMethod(sync = false)
    public void appendHeaders(final INativeContext context, JSONObject obj) {

        if (obj != null) {
            for(Iterator<String> iterator = obj.keys(); iterator.hasNext();) {
                String key = iterator.next();
                String value = obj.optString(key);

                // A pair is skipped only when both key and value are empty, so a non-empty key
                // with an empty value is still stored.
                if (ClientResourceUtils.isEmptyString(key) && ClientResourceUtils.isEmptyString(value)) {
                    continue;
                }

                mHeader.put(key, value);
            }

            context.success("");
        } else {
            context.fail(ErrorMsg2Js(-4, context.getContext()));
        }
    }

    @JsMethod(sync = false)
    public void get(final INativeContext context, JSONObject obj) {

        Logger.d(TAG, "get is called");
        // Starting from an empty string means a null obj reaches the check below and fails with
        // the error object for code -8.
        String url = "";
        if(obj != null) {
            url = obj.optString("url");
        }

        if (url == null || url.isEmpty()) {
            Logger.d(TAG, "url is wrong");
            context.fail(ErrorMsg2Js(-8, context.getContext()));
            return;
        }

        final NetworkRequest networkRequest = NetworkRequest.url(url);
        networkRequest.method(0);
        Set<Map.Entry<String, String>> typeSet = mHeader.entrySet();

        for (final Map.Entry<String, String> entry : typeSet) {
            networkRequest.addHeader(entry.getKey(), entry.getValue());
        }

        // The lookup is case-sensitive: a header stored as "authorization" does not stop this line
        // from also adding "Authorization" with the string "true".
        if (!mHeader.containsKey("Authorization")) {
            networkRequest.addHeader("Authorization",
                    String.valueOf(true));
        }


        // The Runnable is run directly, not posted, so the request executes on the caller's thread
        // and the callback fires before get returns.
        new Runnable() {
            @Override
            public void run() {

                try {
                    Logger.d(TAG, "performRequest");
                    WrapperResponse response = request(networkRequest);

                    int statusCode = response.getCode();
                    final String result = response.getResponseContent();
                    Logger.d(TAG, "statusCode=" + statusCode + " result=" + result);

                    JSONObject objSuccess = new JSONObject();
                    try {
                        objSuccess.put("code", statusCode);
                        objSuccess.put("data", result);
                    } catch (JSONException e) {
                        Logger.w(TAG, "JSON put操作出错 " + e.getMessage());
                    }

                    // Only 200 through 299 count as success. A 204 reaches success with the
                    // payload, while a 304 fails with ErrorMsg2Js(304), so the body is dropped.
                    if (statusCode >= 200 && statusCode <= 299) {

                        context.success(objSuccess);
                    } else {
                        Logger.d(TAG, "failed...................");
                        context.fail(ErrorMsg2Js(statusCode, context.getContext()));
                    }

                } catch (PerformException e) {
                    // All three request exceptions report the same code -1, so the JavaScript side
                    // cannot tell them apart.
                    Logger.w(TAG, "performRequest() 出错 " + e.getMessage());
                    context.fail(ErrorMsg2Js(-1, context.getContext()));

                } catch (ResourceException e) {
                    Logger.w(TAG, "ResourceException() 出错 " + e.getMessage());
                    context.fail(ErrorMsg2Js(-1, context.getContext()));
                } catch (IOException e) {
                    Logger.w(TAG, "IOException() 出错 " + e.getMessage());
                    context.fail(ErrorMsg2Js(-1, context.getContext()));
                }
            }
        }.run();
    }

    /**
     * Sends the request through one of two client calls, chosen by the global ClientResource flag.
     * The result is stored with the matching setter, so callers read the code and body the same
     * way either way.
     */
    private WrapperResponse request(NetworkRequest networkRequest) throws ResourceException, IOException, PerformException {
        WrapperResponse wrapperResponse = new WrapperResponse();
        if (ClientResource.isUseOkhttpRequest()) {
            wrapperResponse.setClientResponse(mNetworkClient.request(networkRequest));
        } else {
            wrapperResponse.setHttpResponse(mNetworkClient.performRequest(networkRequest));
        }
        return wrapperResponse;
    }

    /**
     * Builds the object passed to fail: the module name, the code and message that JsSdkError maps
     * iCode to, and the current time as yyyy-MM-dd HH:mm:ss in the default time zone. If a put
     * throws, the fields set so far are returned.
     */
    static JSONObject ErrorMsg2Js(int iCode, Context context) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("module", MODULE_NAME);
            obj.put("code", JsSdkError.getInstance(context).getCode(iCode));
            Date d = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            obj.put("time", sdf.format(d));
            obj.put("message", JsSdkError.getInstance(context).getMessage(iCode));
        } catch (JSONException e) {
            Logger.w(TAG, "JSON put操作出错 " + e.getMessage());
        }
        return obj;
    }

}
