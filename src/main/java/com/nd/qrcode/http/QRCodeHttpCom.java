/*
 * Static wrappers around the QR code service's REST calls. Each method builds an absolute URL from
 * the base URL held by QRCodeBaseUrl plus a fixed path, creates a fresh ClientResource, adds the
 * shared headers through QRCodeClientResourceTool, then runs a GET or a form POST and maps the
 * JSON body onto a bean. The calls return the parsed bean directly, so they block until the
 * response arrives. No state is kept between calls, and request failures reach the caller as
 * ResourceException.
 */
package com.nd.qrcode.http;

import android.text.TextUtils;

import com.nd.qrcode.bean.module.Dynamics;
import com.nd.qrcode.bean.module.DynamicsUrl;
import com.nd.qrcode.bean.module.IdentifiableDomains;
import com.nd.qrcode.bean.module.ResultGetAppInfo;
import com.nd.qrcode.bean.module.Sign;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求
 */
public class QRCodeHttpCom {

    public static final String BASE_DYNAMICS_CREATE_URL = "http://im.qr.example/s/dynamic/";

    /**
     * Paths appended to the base URL; GET_APPINFO_CONFIG ends in from_url= so the caller's value
     * becomes that query value directly.
     */
    private static final String GET_IDENTIFIABLE_DOMAINS = "/api/identifiable_domains";
    private static final String GET_APPINFO_CONFIG = "/api/redirect_configs?from_url=";
    private static final String GET_DYNAMICS_SIGN = "/api/dynamics/sign";
    private static final String POST_DYNAMICS = "/api/dynamics";
    private static final String POST_DYNAMICS_RESET = "/api/dynamics/actions/reset";

    /**
     * Private constructor, because the class only offers static methods.
     */
    private QRCodeHttpCom() {
    }

    /**
     * 获取应用配置信息
     */
    public static ResultGetAppInfo getAppInfoConfigs(String url)
            throws ResourceException {
        // A null or empty url returns null without any request, so callers must handle a null
        // result.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // url is appended as given and not encoded here, so the caller must pass an already
        // encoded value, or its own ? and & characters would split the query.
        StringBuffer stringBuffer = new StringBuffer(QRCodeBaseUrl.INSTANCE().getBaseUrl())
                .append(GET_APPINFO_CONFIG).append(url);

        ClientResource clientResource = new ClientResource(stringBuffer.toString());
        // Headers are attached before the request is sent, which is why this step comes before
        // get; every method repeats the same order.
        QRCodeClientResourceTool.addContactHeader(clientResource);
        // The GET response body is mapped onto ResultGetAppInfo; a failed request throws
        // ResourceException instead of returning.
        ResultGetAppInfo obj = clientResource.get(ResultGetAppInfo.class);
        return obj;
    }

    /**
     * 获取加密信息
     */
    public static Dynamics getSign(Map<String, String> parameters) throws ResourceException {
        // Posts the given map as form fields to /api/dynamics and parses the reply as Dynamics,
        // the same request that dynamics sends.
        StringBuilder builder = new StringBuilder(QRCodeBaseUrl.INSTANCE().getBaseUrl()).append(POST_DYNAMICS);

        ClientResource clientResource = new ClientResource(builder.toString());
        QRCodeClientResourceTool.addContactHeader(clientResource);
        clientResource.addField(parameters);
        Dynamics obj = clientResource.post(Dynamics.class);
        return obj;
    }

    /**
     * 获取加密url
     */
    public static Dynamics dynamics(Map<String, String> parameters) throws  ResourceException {
        // Form POST of the parameters to /api/dynamics; the server's reply is read as a Dynamics
        // bean.
        StringBuilder builder = new StringBuilder(QRCodeBaseUrl.INSTANCE().getBaseUrl()).append(POST_DYNAMICS);

        ClientResource clientResource = new ClientResource(builder.toString());
        QRCodeClientResourceTool.addContactHeader(clientResource);
        clientResource.addField(parameters);
        Dynamics obj = clientResource.post(Dynamics.class);
        return obj;
    }

    /**
     * 重置加密信息
     */
    public static Dynamics dynamicsReset(Map<String, String> parameters) throws  ResourceException {
        // Same form POST as dynamics but to the reset action path; the response is again parsed as
        // Dynamics.
        StringBuilder builder = new StringBuilder(QRCodeBaseUrl.INSTANCE().getBaseUrl()).append(POST_DYNAMICS_RESET);

        ClientResource clientResource = new ClientResource(builder.toString());
        QRCodeClientResourceTool.addContactHeader(clientResource);
        clientResource.addField(parameters);
        Dynamics obj = clientResource.post(Dynamics.class);
        return obj;
    }

    /**
     * 由动态二维码返回对应的URL
     */
    public static DynamicsUrl dynamicsCode(String code) throws ResourceException {
        // Example: code abc gives base URL + /api/dynamics/abc, since File.separator is / on
        // Android; code is not encoded, so it must already be a valid path segment.
        StringBuilder builder = new StringBuilder(QRCodeBaseUrl.INSTANCE().getBaseUrl()).append(POST_DYNAMICS).append(File.separator).append(code);

        ClientResource clientResource = new ClientResource(builder.toString());
        QRCodeClientResourceTool.addContactHeader(clientResource);
        DynamicsUrl result = clientResource.get(DynamicsUrl.class);
        return result;
    }

    /**
     * Fetches the domain list that QRCodeManager.check uses; that caller keeps the result so this
     * request normally runs once per manager instance.
     */
    public static IdentifiableDomains identifiableDomains() throws ResourceException {
        StringBuilder builder = new StringBuilder(QRCodeBaseUrl.INSTANCE().getBaseUrl()).append(GET_IDENTIFIABLE_DOMAINS);

        ClientResource clientResource = new ClientResource(builder.toString());
        QRCodeClientResourceTool.addContactHeader(clientResource);
        IdentifiableDomains result = clientResource.get(IdentifiableDomains.class);
        return result;
    }

    /**
     * 获取加密信息
     */
    public static Sign getDynamicsSign(String url) throws  ResourceException {
        // Wraps the single url argument as the form field url; HashMap accepts a null value, so a
        // null url is still sent as that field.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("url", url);

        StringBuilder builder = new StringBuilder(QRCodeBaseUrl.INSTANCE().getBaseUrl()).append(GET_DYNAMICS_SIGN);

        ClientResource clientResource = new ClientResource(builder.toString());
        QRCodeClientResourceTool.addContactHeader(clientResource);
        clientResource.addField(parameters);
        Sign result = clientResource.post(Sign.class);
        return result;
    }
}
