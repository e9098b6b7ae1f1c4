/*
 * Declares no request methods of its own. get() only returns a new instance, so any behavior comes
 * from BaseCertificateStore.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

public class GetCertificateVoInfoStore extends BaseCertificateStore {

    public GetCertificateVoInfoStore() {
    }

    public static GetCertificateVoInfoStore get() {
        return new GetCertificateVoInfoStore();
    }
}
