/*
 * Builds a signed authorization token for content-service requests. The id passed to handlerToken
 * picks an endpoint: empty means creating a log record, and two fixed constants select the
 * user-config change and query paths. Any other value is treated as a log-record id whose status
 * is changed. getUri strips that endpoint's scheme and authority, and generateToken signs
 * timestamp, path and method with HMAC-SHA1 under the secret key. handlerToken returns the token
 * together with the timestamp used.
 */
package com.nd.setting.utils;

import android.util.Base64;
import android.util.Log;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.setting.module.log.model.cs.dao.CsChangeLogStatusRequestDao;
import com.nd.setting.module.log.model.cs.dao.CsNewLogRecordRequestDao;
import com.nd.setting.module.userconfig.dao.UserConfigDao;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TokenCreateUtil {
    private static final String TAG = "TokenCreateUtil";
    public static final String QUERY_USER_CONFIG = "query_user_config";
    public static final String CAHNGE_USER_CONFIG = "change_user_config";
    /**
     * The empty string is the selector that makes getUri sign the create-record path.
     */
    public static final String UPLOAD_LOG_RECORD_ID = "";//传空表示创建日志记录
    private static final String MAC_NAME = "hmacSHA1";
    private static final String ENCODING = "UTF-8";

    private static String generateToken(String appId, String timestamp, String url, String method, String accesskey, String secretKey) {
        // Each part ends with a newline, as in "T\n/path\nPOST\n", and the token reads
        // appId:accessKey:signature.
        String stringToSign = timestamp + '\n' + url + '\n' + method + '\n';
        return appId + ":" + accesskey + ":" + generateSignature(stringToSign, secretKey);
    }

    private static String generateSignature(String stringToSign, String secretKey) {
        try {
            Mac mac = Mac.getInstance(MAC_NAME);
            mac.init(new SecretKeySpec(secretKey.getBytes(ENCODING), MAC_NAME));
            byte[] digest = mac.doFinal(stringToSign.getBytes(ENCODING));
            // URL-safe Base64 without line wrapping or padding keeps the signature usable inside a
            // header.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // On any failure null is returned, and string concatenation then puts the text "null" into
        // the token.
        return null;
    }


    public static Map handlerToken(CsMakeTokenInfo makeTokenInfo, String method, String id) {
        // The map holds "token" and "date". Date is the same millisecond timestamp that was
        // signed, so the receiver can rebuild the signed string.
        Map mTokenMap = new HashMap<>();
        String appId = makeTokenInfo.getAppId();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // 签名只使用去掉协议和域名后的 uri
        String token = generateToken(appId, timestamp, getUri(id), method, makeTokenInfo.getAccessKey(),
                makeTokenInfo.getSecretKey());
        mTokenMap.put("token", token);
        mTokenMap.put("date", timestamp);
        return mTokenMap;
    }

    public static String getUri(String uploadLogRecordId) {
        String uri = "";
        try {
            String url;

            // A null id throws NullPointerException here, which is not caught because only
            // MalformedURLException is handled.
            if (uploadLogRecordId.equals(UPLOAD_LOG_RECORD_ID)) {//1.创建记录
                url = new CsNewLogRecordRequestDao().getResUri();
            } else if (uploadLogRecordId.equals(CAHNGE_USER_CONFIG)) {//2.修改用户配置空间内容接口
                url = new UserConfigDao().getChangeResUri();
            } else if (uploadLogRecordId.equals(QUERY_USER_CONFIG)) {//3.查询用户配置空间内容接口
                url = new UserConfigDao().getQueryResUri(String.valueOf(UserAdapterHelper.getCurrentUserUid()));
            } else {//4. 修改日志记录状态
                url = new CsChangeLogStatusRequestDao(uploadLogRecordId).getResUri();
            }
            URL url1 = new URL(url);
            String host = url1.getAuthority();
            String sro = url1.getProtocol() + "://" + host + "/";
            //获取到数据源url，切割配置资源uri
            uri = url.replace(sro, "/");
        } catch (MalformedURLException e) {
            // A malformed URL leaves uri empty, and an empty path is then signed.
            Log.e(TAG, e.getMessage());
        }
        return uri;
    }
}
