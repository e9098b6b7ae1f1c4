/*
 * Builds a Base64-encoded MAC Authorization header for a request. getAuthHeader strips the query
 * string, wraps the method and URL in a WebRequestDelegate, and asks UCManager for MAC content.
 * replaceJson then reshapes the access_token, nonce and mac fields of that JSON into a MAC header
 * line, adding the delegate's request_uri and host. stringToMethod maps the method name to the
 * integer code the delegate reports.
 */
package com.erp.android.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class ErpUtils {

    /**
     * 对请求参数加密获取token
     *
     * @param method 请求方式 get post
     * @param url    请求地址
     * @return
     */
    public static String getAuthHeader(String method, String url) {
        UCManager ucManager = UCManager.getInstance();
        url = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        WebRequestDelegate requestDelegate = new WebRequestDelegate(method, url);
        String temp;
        temp = ucManager.getMACContent(requestDelegate, false);
        // When the MAC content is empty, no reformatting is done, and a null value becomes the
        // text "Authorization: null".
        if (!TextUtils.isEmpty(temp))
            temp = replaceJson(temp, requestDelegate);
        temp = "Authorization: " + temp;
        // Base64.DEFAULT wraps long output and adds a trailing newline, and getBytes uses the
        // platform's default charset.
        return Base64.encodeToString(temp.getBytes(), Base64.DEFAULT);
    }

    /**
     * 请求方式转int
     *
     * @param method
     * @return
     */
    public static int stringToMethod(String method) {
        // The comparison is case-sensitive, so "get" or null falls through to the final return and
        // maps to 0, the same as GET.
        if ("GET".equals(method)) {
            return 0;
        }


        if ("PUT".equals(method)) {
            return 2;
        }


        if ("POST".equals(method)) {
            return 1;
        }


        if ("DELETE".equals(method)) {
            return 3;
        }


        if ("PATCH".equals(method)) {
            return 7;
        }


        if ("HEAD".equals(method)) {
            return 4;
        }


        if ("OPTIONS".equals(method)) {
            return 5;
        }


        if ("TRACE".equals(method)) {
            return 6;
        }


        if ("DEPRECATED_GET_OR_POST".equals(method)) {
            return -1;
        }
        return 0;
    }

    private static String replaceJson(String temp, WebRequestDelegate requestDelegate) {
        try {
            // If any of the three fields is missing or the text is not JSON, the exception is
            // caught and the raw MAC content is returned unchanged.
            JSONObject jsonObject = new JSONObject(temp);
            String access_token = jsonObject.getString("access_token");
            String mac = jsonObject.getString("mac");
            String nonce = jsonObject.getString("nonce");
            temp = "MAC id=\"" + access_token + "\",nonce=\"" + nonce + "\",mac=\"" + mac
                    + "\",request_uri=\"" + requestDelegate.getURI() + "\",host=\"" +
                    requestDelegate.getHost() + "\"";
            return temp;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Supplies UCManager with the method code, host and URI it needs to compute the MAC. Headers
     * passed to setRequestHead are ignored.
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private int method;
        private URI uri;

        public WebRequestDelegate(String method, String url) {
            // URI.create throws IllegalArgumentException for a malformed URL, so a bad URL fails
            // inside getAuthHeader.
            this.uri = URI.create(url);
            this.method = stringToMethod(method);
        }

        @Override
        public int getMethod() {
            return this.method;
        }

        @Override
        public String getHost() {
            String host = "";
            try {
                // For a URI without a host part, getHost returns null rather than the empty
                // default.
                host = this.uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return host;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public void setRequestHead(String key, String value) {

        }
    }
}
