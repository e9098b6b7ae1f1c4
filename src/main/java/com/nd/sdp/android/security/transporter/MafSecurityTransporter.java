/*
 * Guards every encryption, decryption and key-update call behind a one-time configuration, then
 * hands the work to a shared HttpSecurityTransporter built from that configuration on first use.
 * onInit must run first. Until then every other call reports PARAMES_ERROR, either thrown or
 * passed to the callback. The encryption calls first refresh the cipher through the transporter
 * and encrypt only after that succeeds, in callback form or synchronously. The decryption calls
 * skip the refresh. clear drops the configuration, the transporter and the singleton, so a later
 * getInstance and onInit start over.
 */
package com.nd.sdp.android.security.transporter;

import com.nd.sdp.android.security.transporter.callback.CipherUpdateCallBack;
import com.nd.sdp.android.security.transporter.callback.EncryptRequestCallBack;
import com.nd.sdp.android.security.transporter.callback.EncryptRequestParamsCallBack;
import com.nd.sdp.android.security.transporter.config.EncryptRequestParams;
import com.nd.sdp.android.security.transporter.config.HttpEncryptionOptions;
import com.nd.sdp.android.security.transporter.config.SecurityConfiguration;
import com.nd.sdp.android.security.transporter.utils.SecurityConst;
import com.nd.sdp.android.security.transporter.utils.SecurityException;
import com.nd.sdp.android.security.transporter.utils.SecurityExceptionCode;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * MAF 平台通信数据安全工具类
 * <p> 1、初始化方法（onInit），初始化SDK，向SDK提供配置信息
 * <p> 2、请求加密方法（encryptRequest、encryptRequestParams），加密请求的url、header及body
 * <p> 3、响应解密方法（decryptResponse or decryptResponseJson），解密响应body
 * <p> 4、更新密钥方法（updateChiper），更新加密密钥
 */
public class MafSecurityTransporter {
    private final static String TAG = MafSecurityTransporter.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile MafSecurityTransporter INSTANCE = null;
    private SecurityConfiguration configuration;
    /**
     * Built from the configuration present at its first use by any public method, then reused
     * until clear sets it back to null.
     */
    private HttpSecurityTransporter securityTransporter;

    /**
     * MafSecurityTransporter获取实例
     *
     * @return INSTANCE
     */
    public static MafSecurityTransporter getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (MafSecurityTransporter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MafSecurityTransporter();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化SDK
     *
     * @param configuration SecurityConfiguration
     */
    public void onInit(SecurityConfiguration configuration) {
        // A repeat call is ignored even if it passes a different configuration. To apply a new
        // one, call clear and then initialise again.
        if (this.configuration != null) {
            Logger.w(TAG, "onInit 已初始化，请勿重复初始化");
            return;
        }
        Logger.i(TAG, "通信数据加密SDK初始化");
        //配置信息
        this.configuration = configuration;
        //初始化密钥更新标志
        SecurityConst.updateFlag = true;
        // SecurityConst values are static and shared across the process. They are reset only on a
        // first init, since a repeat call has already returned above, and clear does not reset
        // them.
        SecurityConst.cipherUpdateTime = 0;
        SecurityConst.cipherExpireTime = "";
    }

    /**
     * 请求加密(异步方法)
     *
     * @param url 请求的URL
     * @param body 请求体参数（待加密）请求体可以是json字符串格式，也可以是"a=3&b=4”等普通HTTP请求体格式
     * @param options 请求加密可以设置的参数，没有传null
     * @param callBack 回调
     */
    public void encryptRequestParams(String url, String body,
                                                         HttpEncryptionOptions options, final EncryptRequestParamsCallBack callBack) {
        // With no callback there is nowhere to report a result, so the call only logs and returns.
        if (callBack == null) {
            Logger.e(TAG, "encryptRequestParams 参数异常，callBack 为空");
            return;
        }
        if (configuration == null) {
            Logger.e(TAG, "encryptRequestParams 参数异常，configuration 为空，请检查是否有初始化");
            callBack.onFail(new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化"));
            return;
        }
        // Whichever public method runs first after onInit creates the transporter, and every later
        // call shares it.
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        // Copied into a final local so the anonymous callback keeps using this instance even if
        // clear nulls the field before the callback runs.
        final HttpSecurityTransporter transporter = securityTransporter;
        // The url, header and body are encrypted only inside onSuccess, after the key update
        // reports success. A failed update goes straight to the caller's onFail.
        transporter.updateCipher(new CipherUpdateCallBack() {
            @Override
            public void onSuccess() {
                String EncryptedUrl;
                Map<String, String> headers;
                String EncryptedBody;
                // The three steps run in order, url then header then body. If any one throws, the
                // caller gets only onFail and never a partial result.
                try {
                    EncryptedUrl = transporter.encryptRequestUrl(url, options);
                    headers = transporter.encryptRequestHeader(options);
                    EncryptedBody = transporter.encryptRequestBody(body, options);
                    callBack.onSuccess(EncryptedUrl, headers, EncryptedBody);
                } catch (SecurityException e) {
                    callBack.onFail(e);
                    Logger.e(TAG, "encryptRequestParams 更新秘钥异常： " + e.getMessage());
                }
            }

            @Override
            public void onFail(SecurityException exception) {
                callBack.onFail(exception);
                Logger.e(TAG, "encryptRequestParams 更新秘钥异常： " + exception.getMessage());
            }
        });
    }

    /**
     * 请求加密(同步方法)
     *
     * @param url 请求的URL
     * @param body 请求体参数（待加密）请求体可以是json字符串格式，也可以是"a=3&b=4”等普通HTTP请求体格式
     * @param options 请求加密可以设置的选项参数，没有传null
     * @return 加密后的请求参数
     * @throws SecurityException SecurityException
     */
    public EncryptRequestParams encryptRequestParams(String url, String body,
                                                                         HttpEncryptionOptions options) throws SecurityException {
        if (configuration == null) {
            Logger.e(TAG, "encryptRequestParams 参数异常，configuration 为空，请检查是否有初始化");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化");
        }
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        // This synchronous form gets a boolean instead of a callback. A false result becomes a
        // SECURITY_ERROR exception, so encryption below runs only after a successful update.
        boolean updateFlag = securityTransporter.updateCipher();
        //秘钥更新失败
        if (!updateFlag) {
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "秘钥更新失败");
        }
        // All three parts are encrypted in one delegated call and returned together as an
        // EncryptRequestParams.
        return securityTransporter.encryptRequestParams(url, body, options);
    }

    /**
     * 请求加密(异步方法)
     *
     * @param request 请求对象
     * @param options 请求加密可以设置的参数，没有传null
     * @param callBack 回调
     */
    public void encryptRequest(Request request, HttpEncryptionOptions options,
                                                   final EncryptRequestCallBack callBack) {
        if (callBack == null) {
            Logger.e(TAG, "encryptRequest 参数异常，callBack 为空");
            return;
        }
        if (configuration == null) {
            Logger.e(TAG, "encryptRequest 参数异常，configuration 为空，请检查是否有初始化");
            callBack.onFail(new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化"));
            return;
        }
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        final HttpSecurityTransporter transporter = securityTransporter;
        // Same sequence as the callback form of encryptRequestParams, but the whole okhttp Request
        // is encrypted instead of separate url, header and body values.
        transporter.updateCipher(new CipherUpdateCallBack() {
            @Override
            public void onSuccess() {
                try {
                    // The encrypted Request goes to the caller's onSuccess. A SecurityException
                    // thrown during encryption is sent to onFail instead.
                    callBack.onSuccess(transporter.encryptRequest(request, options));
                } catch (SecurityException e) {
                    callBack.onFail(e);
                    Logger.e(TAG, "encryptRequest 更新秘钥异常： " + e.getMessage());
                }
            }

            @Override
            public void onFail(SecurityException exception) {
                callBack.onFail(exception);
                Logger.e(TAG, "encryptRequest 更新秘钥异常： " + exception.getMessage());
            }
        });
    }

    /**
     * 请求加密(同步方法)
     *
     * @param request 请求对象
     * @param options 请求加密可以设置的参数，没有传null
     * @return 加密后的请求对象
     * @throws SecurityException SecurityException
     */
    public Request encryptRequest(Request request, HttpEncryptionOptions options) throws SecurityException {
        if (configuration == null) {
            Logger.e(TAG, "encryptRequest 参数异常，configuration 为空，请检查是否有初始化");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化");
        }
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        // Same rule as the other synchronous encrypt method: a false update result is turned into
        // SECURITY_ERROR before any encryption happens.
        boolean updateFlag = securityTransporter.updateCipher();
        //秘钥更新失败
        if (!updateFlag) {
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "秘钥更新失败");
        }
        return securityTransporter.encryptRequest(request, options);
    }

    /**
     * 对响应Json解密
     *
     * @param httpCode httpCode
     * @param json 响应的json
     * @param header 头部信息
     * @return 解密后数据body
     * @throws SecurityException SecurityException
     */
    public String decryptResponseJson(int httpCode, String json, Map<String, String> header) throws SecurityException {
        if (configuration == null) {
            Logger.e(TAG, "参数异常，configuration 为空，请检查是否有初始化");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化");
        }
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        // Unlike encryption, decryption does not update the cipher first. The HTTP status code and
        // headers are passed along with the body.
        return securityTransporter.decryptResponseJson(httpCode, json, header);
    }
    /**
     * 解密响应body
     *
     * @param response 响应对象
     * @return 解密后的响应对象
     * @throws SecurityException SecurityException
     */
    public Response decryptResponse(Response response)  throws SecurityException {
        if (configuration == null) {
            Logger.e(TAG, "参数异常，configuration 为空，请检查是否有初始化");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化");
        }
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        // No cipher update here either; the okhttp Response is passed to the transporter as it is.
        return securityTransporter.decryptResponse(response);
    }

    /**
     * 更新加密密钥
     *
     * @return 更新结果
     * @throws SecurityException SecurityException
     */
    public boolean updateChiper() throws SecurityException {
        if (configuration == null) {
            Logger.e(TAG, "参数异常，configuration 为空，请检查是否有初始化");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，configuration 为空，请检查是否有初始化");
        }
        if (securityTransporter == null) {
            securityTransporter = new HttpSecurityTransporter(configuration);
        }
        // Exposes the same update that encryption runs first, so a caller can refresh the key
        // ahead of time. The boolean comes back directly; a false result is not turned into an
        // exception here, unlike in the encryption methods.
        return securityTransporter.updateCipher();
    }

    /**
     * 清除SDK
     */
    public void clear() {
        Logger.i(TAG, "sdk clear()");
        //1、清理配置信息
        if (configuration != null) {
            // After this, the methods of this object report PARAMES_ERROR until onInit runs again,
            // because the guard in onInit now sees no configuration.
            configuration = null;
        }
        //2、清理加密传输实例
        if (securityTransporter != null) {
            securityTransporter = null;
        }
        //3、清理单例
        if (INSTANCE != null) {
            // Callers still holding the old reference keep an object with no configuration. The
            // next getInstance builds a fresh instance, which needs its own onInit.
            INSTANCE = null;
        }
    }
}
