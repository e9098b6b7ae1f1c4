/*
 * Supplies the socket factory and hostname verifier for HTTPS connections, each created once,
 * cached in a static field and guarded by the class lock. The factory comes from an SSLContext
 * initialised with the platform's default key and trust managers. The verifier delegates each
 * check to HttpsURLConnection's default verifier.
 */
package com.nd.android.smartcan.network.util;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.ProtocolVersion;

/**
 * Https连接过程中使用的协助类
 */
public class HttpsConnectionHelper {

    private static final String TAG = "HttpsConnectionHelper";

    /** https相关参数 */
    private static SSLSocketFactory sAllHostsValidSocketFactory = null;
    private static HostnameVerifier sAllHostsValidVerifier = null;

    /**
     * 获取所有SSLSocket工厂
     *
     * @return SSLSocketFactory
     */
    public static synchronized SSLSocketFactory getAllHostsValidSocketFactory() {
        // If creation throws, the field stays null and null is returned; the next call tries
        // again.
        if(sAllHostsValidSocketFactory==null){
            try {
                // joinStr assembles the protocol name passed to SSLContext.getInstance.
                String str1 = joinStr("S", "S", "L");
                SSLContext sc = SSLContext.getInstance(str1);
                // Null key and trust manager arrays make JSSE use its default managers.
                sc.init(null, null, new SecureRandom());
                sAllHostsValidSocketFactory = sc.getSocketFactory();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }
        return sAllHostsValidSocketFactory;
    };

    /**
     * 拼接字符串
     *
     * @param pSource 待拼接的字符串
     * @return 拼接后的字符串
     */
    private static String joinStr(String... pSource)
    {
        // Null or empty input yields an empty string; otherwise the parts are joined in order with
        // no separator.
        if(null==pSource||pSource.length == 0)
        {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (String tString : pSource)
        {
            sb.append(tString);
        }
        return sb.toString();
    }

    /**
     * 获取所有Host验证
     * @return 返回所有host的验证，此处使用系统默认的host验证
     */
    public static synchronized HostnameVerifier getAllHostsValidVerifier() {
        if (sAllHostsValidVerifier == null) {
            sAllHostsValidVerifier = new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The default verifier is looked up on every check, so a later change to
                    // HttpsURLConnection's default takes effect.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };
        }
        return sAllHostsValidVerifier;
    }


    /**
     * 解析http协议版本
     * 直接使用HttpCommonUtils
     * @param statusLine 协议版本
     * @return ProtocolVersion
     */
    @Deprecated
    public static ProtocolVersion createProtocolVersion(String statusLine) {
        // Delegates parsing entirely to HttpCommonUtils.
        return HttpCommonUtils.createProtocolVersion(statusLine);
    }
}
