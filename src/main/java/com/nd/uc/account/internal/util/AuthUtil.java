package com.nd.uc.account.internal.util;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.adapter.ICrInterceptor;
import com.nd.smartcan.core.restful.CRConstant;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientResponse;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.CurrentUser;
import com.nd.uc.account.internal.bean.entity.MacContent;
import com.nd.uc.account.internal.di.NdUcDagger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Who a request is sent as: no one (the option that keeps any Authorization header off it), or the
 * signed-in personal account, whose MAC header is added when the request goes out.
 */
public final class AuthUtil {

    private static final String TAG = AuthUtil.class.getSimpleName();

    private AuthUtil() {
    }

    public static Map<String, Object> getNoAuthOption() {
        Map<String, Object> options = new HashMap<>();
        options.put(CRConstant._MAF_NO_AUTHORIZATION, true);
        return options;
    }

    /**
     * A request that carries a verify code proves its caller by that code, so it goes out without
     * the account's token.
     */
    public static void setNoAuthIfVerifyCodeNotEmpty(ClientResource cr, Map<String, Object> params) {
        if (!TextUtils.isEmpty(ParamUtil.getString(params, "verify_code", null))) {
            cr.setOptions(getNoAuthOption());
        }
    }

    public static void addPersonAuthHeader(ClientResource cr) {
        cr.getCrInterceptors().add(new ICrInterceptor() {
            @Override
            public ClientResponse intercept(Chain chain) throws ResourceException {
                NetworkRequest request = chain.getNetworkRequest();
                String header = getPersonAuthorization(UcUtil.methodToString(request.getMethod()), request.getUrl());
                if (header != null) {
                    request.removeHeader(CRConstant.HEAD_KEY_AUTHORIZATION);
                    request.addHeader(CRConstant.HEAD_KEY_AUTHORIZATION, header);
                }
                return chain.proceed(request);
            }
        });
    }

    /**
     * The request options of a cached DAO call made as the signed-in account of the given type: its
     * MAC Authorization header (signed over the request method GET without a URI, since the DAO fills
     * the address later), or no options when none is signed in.
     */
    public static Map<String, Object> getCacheDaoAuthenticationHeader(String accountType) {
        CurrentUser user = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().getCurrentUserByAccountType(accountType);
        if (user == null) {
            return null;
        }
        try {
            MacContent mac = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper()
                    .getMacContent("GET", "", "", null, user);
            JSONObject header = new JSONObject();
            header.put(CRConstant.HEAD_KEY_AUTHORIZATION,
                    String.format("MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"", mac.getAccessToken(), mac.getNonce(), mac.getMac()));
            Map<String, Object> options = new HashMap<>();
            options.put("_maf_header", header);
            return options;
        } catch (NdUcSdkException | JSONException e) {
            Logger.w(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * The Authorization header of the signed-in account (the organisation account when there is one)
     * for this request, or null when none is signed in: the app's header.
     */
    public static String getCurrentAuthorization(String method, String url) {
        CurrentUser current = NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().getCurrentUserByAccountType("org");
        return getAuthorization(current != null ? current
                : NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().getCurrentUserByAccountType("person"), method, url);
    }

    /**
     * The Authorization header of the personal account for this request, or null when none is
     * signed in.
     */
    public static String getPersonAuthorization(String method, String url) {
        return getAuthorization(NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().getCurrentUserByAccountType("person"), method, url);
    }

    private static String getAuthorization(CurrentUser person, String method, String url) {
        if (person == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String requestUri = uri.getEncodedPath() + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
        String host = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        try {
            MacContent mac = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper()
                    .getMacContent(method, requestUri, host, null, person);
            return String.format("MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"", mac.getAccessToken(), mac.getNonce(), mac.getMac());
        } catch (NdUcSdkException e) {
            Logger.w(TAG, e.getMessage());
            return null;
        }
    }
}
