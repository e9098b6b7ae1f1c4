/*
 * Makes one blocking OkHttp call and wraps the reply as IData. The client comes from
 * MAFOkHttpClient with the chain's connect, read and write timeouts; non-null headers are copied,
 * and a non-blank body is sent as JSON. If extendInfo names query keys or body keys, or gives the
 * body-encrypt-all flag, MafSecurityTransporter encrypts the request before it is sent and
 * decrypts the response afterwards. The response body is read once into a string and wrapped in
 * DefaultData with the code, message, success flag and raw response.
 */
package com.nd.smartcan.frame.smtDao.network;

import android.text.TextUtils;

import com.nd.sdp.android.security.transporter.MafSecurityTransporter;
import com.nd.sdp.android.security.transporter.config.HttpEncryptionOptions;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.smtDao.DaoHeader;
import com.nd.smartcan.frame.smtDao.IDaoInterceptor;
import com.nd.smartcan.frame.util.MAFOkHttpClient;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 通用便捷数据请求
 */
public class INetWorkImp implements INetWork {

    /**
     * Every non-blank body is sent as UTF-8 JSON, whatever the HTTP method.
     */
    private static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /***
     * @param url
     * @param method
     * @param header
     * @param body
     * @param extendInfo
     * @param chain
     * @return
     * @throws IOException
     */
    @Override
    public IData request(String url, String method,
                         DaoHeader header, String body, DaoHeader extendInfo, IDaoInterceptor.IDaoChain chain) throws IOException,
            com.nd.sdp.android.security.transporter.utils.SecurityException
    {
        OkHttpClient okHttpClient = MAFOkHttpClient.getOkHttpClient(
                chain.connectTimeoutMillis(), chain.readTimeoutMillis(), chain.writeTimeoutMillis());

        //设置请求头
        Headers.Builder hBuilder = new Headers.Builder();
        // Headers whose value is null are skipped instead of being sent empty.
        if(header!=null) {
            for (String name : header.names()) {
                String hValue = header.get(name);
                if (hValue != null) {
                    hBuilder.add(name, hValue);
                }
            }
        }

        RequestBody requesyBody = null;
        // A blank body becomes a null RequestBody. OkHttp's method() rejects a null body for
        // methods such as POST and PUT.
        if(body!=null&&!body.trim().isEmpty()) {
            requesyBody = RequestBody.create(JSON, body);
        }
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url).method(method, requesyBody).headers(hBuilder.build()).build();
        // Stays null unless at least one of the three encryption entries is non-empty; only then
        // is the request encrypted and the response decrypted.
        HttpEncryptionOptions encryptOptions = null;
        if (extendInfo != null){
            //加密url中的参数
            Object queryObject = extendInfo.get("query-encrypt-keys");
            if(queryObject != null && !TextUtils.isEmpty(String.valueOf(queryObject))) {
                encryptOptions = new HttpEncryptionOptions();
                encryptOptions.setUrlEncryptKeys(String.valueOf(queryObject));
            }

            //加密body中的参数
            Object bodyObject = extendInfo.get("body-encrypt-keys");
            if(bodyObject != null && !TextUtils.isEmpty(String.valueOf(bodyObject))) {
                if (encryptOptions == null) {
                    encryptOptions = new HttpEncryptionOptions();
                }
                encryptOptions.setBodyEncryptKeys(String.valueOf(bodyObject));
            }

            //是否对整个body加密，而不是加密部分字段
            Object bodyEncryptAll = extendInfo.get("body-encrypt-all");
            if(bodyEncryptAll != null && !TextUtils.isEmpty(String.valueOf(bodyEncryptAll))){
                if (encryptOptions == null){
                    encryptOptions = new HttpEncryptionOptions();
                }
                // Any value other than "true", ignoring case, parses as false, but it still
                // creates encryptOptions and so turns on encryption.
                encryptOptions.setBodyEncryptAll(Boolean.parseBoolean(String.valueOf(bodyEncryptAll)));
            }

            if (encryptOptions != null){
                //需要加密
                //委托安全库加密Header和param
                request = MafSecurityTransporter.getInstance().encryptRequest(request, encryptOptions);
            }

        }
        // execute() blocks the calling thread until the reply arrives or a timeout throws
        // IOException.
        Response response = okHttpClient.newCall(request).execute();

        //委托安全库解密response
        if (encryptOptions != null){
            // The response is decrypted only when the request was encrypted, so plain requests get
            // the raw response.
            response = MafSecurityTransporter.getInstance().decryptResponse(response);
        }

        IData iData = null;
        if(response!=null) {
            String responseBody = null;
            if (response.body() != null) {
                // string() reads the whole body into memory and consumes it, so the Response
                // stored in DefaultData can no longer supply its body.
                responseBody = response.body().string();
            }
            iData = new DefaultData(responseBody, response.code(), response.message(), response.isSuccessful(), response);
            // The network and cache responses are only logged and do not change the returned data.
            Response networkResponse = response.networkResponse();
            if(networkResponse!=null) {
                Logger.w("INetWorkImp", "network msg");
            }

            Response cacheResponse = response.cacheResponse();
            if(cacheResponse!=null){
                boolean networkAvailable = Tools.isNetworkAvailable(Tools.getContext());
                if(networkAvailable) {
                    Logger.w("INetWorkImp", "cache network msg");
                }else{
                    Logger.w("INetWorkImp", "cache not network msg");
                }
            }
        }
        return iData;
    }

}
