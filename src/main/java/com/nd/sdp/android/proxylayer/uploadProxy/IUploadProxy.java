package com.nd.sdp.android.proxylayer.uploadProxy;

import android.content.Context;

/**
 * The upload service of one business.
 */
public interface IUploadProxy {
    void upload(Context context, IUploadFile file, IUploadCallback callback) throws Exception;

    void stop(String url) throws com.nd.sdp.android.proxylayer.ProxyException;
}
