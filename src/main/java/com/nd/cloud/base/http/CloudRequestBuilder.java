/*
 * Extends OkHttp's Request.Builder so that build() first fills in shared headers and then a signed
 * Authorization header. The fixed Accept and Accept-Language headers are set first, then every
 * entry of the default-header map. The method and URL given to the constructor are kept in private
 * fields and used only to compute the signature.
 */
package com.nd.cloud.base.http;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

import okhttp3.Request;

/**
 * 包装{@link okhttp3.OkHttpClient}自身的{@link okhttp3.Request.Builder},并在{@link CloudRequestBuilder#build()}时注入相关请求参数
 */
public class CloudRequestBuilder extends Request.Builder {

    private String url;
    private String method;
    private Map<String, String> mDefaultHeader;

    CloudRequestBuilder(String url, String method, Map<String, String> defaultHeader) {
        this.url = url;
        this.method = method;
        mDefaultHeader = defaultHeader;
    }

    @Override
    public Request build() {
        // Defaults go first. header() replaces earlier values of the same name, so an Accept entry
        // in the default map overrides the fixed one.
        defaultHeader(this);
        addAuthorization();
        return super.build();
    }

    private void addAuthorization() {
        String authorization = null;
        try {
            AuthRequestDelegate delegate = new AuthRequestDelegate(method, url);
            // Any exception, such as a malformed URL, is caught and the request is built without
            // Authorization.
            authorization = delegate.getAuthHeader();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(authorization)) {
            // addHeader appends, so an Authorization entry already in the default map stays and a
            // second one is added.
            addHeader("Authorization", authorization);
        }
    }

    private void defaultHeader(Request.Builder builder) {
        builder.header("Accept", "application/json");
        builder.header("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        if (mDefaultHeader != null) {
            for (String key : mDefaultHeader.keySet()) {
                builder.header(key, mDefaultHeader.get(key));
            }
        }
    }

}
