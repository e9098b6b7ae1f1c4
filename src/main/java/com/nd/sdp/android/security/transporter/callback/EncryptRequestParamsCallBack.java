/*
 * Delivers an encrypted request as separate url, header map and body strings, or the
 * SecurityException on failure.
 */
package com.nd.sdp.android.security.transporter.callback;

import com.nd.sdp.android.security.transporter.utils.SecurityException;

import java.util.Map;

public interface EncryptRequestParamsCallBack {
    void onSuccess(String url, Map<String, String> headers,String body);

    void onFail(SecurityException exception);
}
