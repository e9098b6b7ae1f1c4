/*
 * Delivers either the resulting OkHttp Request after encryption, or the SecurityException that
 * stopped it.
 */
package com.nd.sdp.android.security.transporter.callback;

import com.nd.sdp.android.security.transporter.utils.SecurityException;

import okhttp3.Request;

/**
 *  加密 HTTP 请求体 request 回调
 */
public interface EncryptRequestCallBack {

    void onSuccess(Request request);

    void onFail(SecurityException exception);
}
