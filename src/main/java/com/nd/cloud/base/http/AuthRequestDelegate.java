/*
 * Turns an HTTP method and URL into the request view that UCManager's getMACContent expects, and
 * turns the JSON it returns into a MAC-style Authorization header value. The URL is parsed once in
 * the constructor, and getHost and getURI read from that parsed form. getAuthHeader passes this
 * object to UCManager, then replaceJson rebuilds the result from its access_token, nonce and mac
 * fields plus the request URI and host. URI.create throws IllegalArgumentException for a malformed
 * URL, so building the delegate can itself fail.
 */
package com.nd.cloud.base.http;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证用请求委托
 */
public class AuthRequestDelegate implements IRequestDelegate {

    private String mMethod;
    private URI mURI;

    public AuthRequestDelegate(String method, String url) {
        mURI = URI.create(url);
        mMethod = method;
    }

    @Override
    public int getMethod() {
        return stringToMethod(mMethod);
    }

    @Override
    public String getHost() {
        try {
            URI uri = mURI;
            if (uri.getPort() < 0) {
                return uri.getHost();
            } else {
                return uri.getHost() + ":" + uri.getPort();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getURI() {
        URI uri = mURI;
        // Raw forms keep percent-encoding, so "/v1/a?q=a%20b" comes back unchanged; a null or
        // empty query yields the path alone.
        return TextUtils.isEmpty(uri.getRawQuery())
                ? uri.getRawPath()
                : String.format("%s?%s", uri.getRawPath(), uri.getRawQuery());
    }

    @Override
    public void setRequestHead(String key, String value) {

    }


    public String getAuthHeader() {

        String authToken = UCManager.getInstance().getMACContent(this, false);
        // A null or empty token is returned as is, and the caller then adds no header.
        if (!TextUtils.isEmpty(authToken)) {
            authToken = replaceJson(authToken, this);
        }

        return authToken;
    }


    /**
     * If the text is not JSON or lacks any of the three keys, getString throws and the original
     * token string is returned unchanged. Example: {"access_token":"t","mac":"m","nonce":"n"} for
     * "/a?x=1" on host "h:8080" gives MAC
     * id="t",nonce="n",mac="m",request_uri="/a?x=1",host="h:8080".
     */
    private static String replaceJson(String authToken, AuthRequestDelegate delegate) {

        try {
            JSONObject object = new JSONObject(authToken);
            String access = object.getString("access_token");
            String mac = object.getString("mac");
            String nonce = object.getString("nonce");
            StringBuilder builder = new StringBuilder();
            builder.append("MAC id=\"").append(access)
                    .append("\",nonce=\"").append(nonce)
                    .append("\",mac=\"").append(mac)
                    .append("\",request_uri=\"").append(delegate.getURI())
                    .append("\",host=\"").append(delegate.getHost()).append("\"");

            authToken = builder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return authToken;
    }

    /**
     * Matching is case-sensitive, so "get", "post", null and any unknown name all fall through to
     * 0, the same code as GET.
     */
    private static int stringToMethod(String value) {
        int val;
        if ("GET".equals(value)) {
            val = 0;
        } else if ("POST".equals(value)) {
            val = 1;
        } else if ("PUT".equals(value)) {
            val = 2;
        } else if ("DELETE".equals(value)) {
            val = 3;
        } else if ("HEAD".equals(value)) {
            val = 4;
        } else if ("OPTIONS".equals(value)) {
            val = 5;
        } else if ("TRACE".equals(value)) {
            val = 6;
        } else if ("PATCH".equals(value)) {
            val = 7;
        } else if ("DEPRECATED_GET_OR_POST".equals(value)) {
            val = -1;
        } else {
            val = 0;
        }

        return val;
    }
}
