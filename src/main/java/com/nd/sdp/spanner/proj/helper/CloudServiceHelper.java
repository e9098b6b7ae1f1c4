/*
 * Classifies network failures and pulls out the server's error payload. The three is* checks
 * delegate directly to TroubleUtils. getErrorContent reads the error body of a Retrofit
 * HttpException and parses it as JSON into a ServiceException. getErrorMessage builds on
 * getErrorContent. It returns the payload's message, or the supplied default when there is no
 * payload or its message is empty.
 */
package com.nd.sdp.spanner.proj.helper;

import android.text.TextUtils;

import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.TroubleUtils;
import com.nd.sdp.spanner.proj.normal.model.ServiceException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * 云端服务错误处理助手
 */
public final class CloudServiceHelper {

    /**
     * 检查网络通讯延时
     * @param reason Throwable
     * @return boolean
     */
    public static boolean isTimeout(Throwable reason) {
        boolean result = TroubleUtils.isTimeout(reason);

        return result;
    }

    /**
     * 检查网络通讯阻塞
     * @param reason Throwable
     * @return boolean
     */
    public static boolean isThrottling(Throwable reason) {
        boolean result = TroubleUtils.isThrottling(reason);

        return result;
    }

    /**
     * 检查网络是否中断
     * @param reason Throwable
     * @return boolean
     */
    public static boolean isDisconnect(Throwable reason) {
        boolean result = TroubleUtils.isDisconnect(reason);

        return result;
    }

    /**
     * 获取云端错误内容
     * @param reason Throwable
     * @return String 没有结果时，返回空字符串
     */
    public static String getErrorMessage(Throwable reason) {
        // Uses an empty string as the default, so this overload never returns null.
        return getErrorMessage(reason, "");
    }

    /**
     * 获取云端错误内容
     * @param reason Throwable
     * @param defaultMessage 没有结果时的默认消息
     * @return String
     */
    public static String getErrorMessage(Throwable reason, String defaultMessage) {
        ServiceException error = getErrorContent(reason);
        if (error != null) {
            String msgError = error.getMessage();
            if (!TextUtils.isEmpty(msgError)) {
                // A message is used only when it is non-empty; an empty or null message falls
                // through to the default.
                return msgError;
            }
        }

        return defaultMessage;
    }

    /**
     * 获取云端错误提示
     * @param reason Throwable
     * @return ServiceException
     */
    public static ServiceException getErrorContent(Throwable reason) {
        // Only an HttpException carries a response to read. Any other throwable, including null,
        // yields null.
        if (reason instanceof HttpException) {
            try {
                // An OkHttp response body can be read only once, so a second lookup on the same
                // exception will not get the payload.
                ResponseBody errorBody = ((HttpException) reason).response().errorBody();
                if (errorBody != null) {
                    return JsonUtils.fromJson(errorBody.string(), ServiceException.class);
                }
            } catch (Throwable e) {
                // Read or parse failures are printed and end in a null result, not an exception.
                e.printStackTrace();
            }
        }

        return null;
    }
}
