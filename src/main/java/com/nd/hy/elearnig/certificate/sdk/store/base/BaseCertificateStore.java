/*
 * Gives subclasses a ClientApi through getClientApi, which builds a new
 * EleCertificateServiceManager on every call.
 */
package com.nd.hy.elearnig.certificate.sdk.store.base;

import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;

public abstract class BaseCertificateStore {

    protected ClientApi getClientApi() {
        return new EleCertificateServiceManager().getClientApi();
    }
}
