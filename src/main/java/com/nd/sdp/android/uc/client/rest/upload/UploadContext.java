package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * What an exception builder knows of the request that failed: its client resource (whose trace id the error carries).
 */
public class UploadContext {
    private final ClientResource mClientResource;

    public UploadContext(ClientResource clientResource) {
        mClientResource = clientResource;
    }

    public ClientResource getClientResource() {
        return mClientResource;
    }
}
