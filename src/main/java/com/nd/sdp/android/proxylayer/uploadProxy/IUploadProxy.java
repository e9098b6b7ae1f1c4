package com.nd.sdp.android.proxylayer.uploadProxy;

import android.content.Context;

import com.nd.sdp.android.proxylayer.Sortable;

/**
 * The upload service of one business (getBiz), which the service loader finds.
 */
public interface IUploadProxy extends Sortable {
    String getBiz();

    void upload(Context context, IUploadFile file, IUploadCallback callback) throws Exception;

    void stop(String url) throws com.nd.sdp.android.proxylayer.ProxyException;
}
