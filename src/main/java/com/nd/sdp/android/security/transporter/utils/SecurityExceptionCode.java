package com.nd.sdp.android.security.transporter.utils;

/**
 * Failure kinds carried by SecurityException, letting callers branch without parsing messages.
 */
public enum SecurityExceptionCode {
    SECURITY_ERROR,  // 加解密错误
    PARAMES_ERROR,   // url传入参数错误
    BODY_ERROR,      // 请求体异常
    ANALYZE_EROR  // 解析异常
}
