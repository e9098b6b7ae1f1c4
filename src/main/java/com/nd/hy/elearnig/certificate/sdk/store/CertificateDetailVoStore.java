/*
 * Fetches one certificate's detail by passing its id to the client API. The typed Observable is
 * returned unchanged, so emissions and errors reach the subscriber exactly as the API produces
 * them.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

/**
 * <p>获取证书详情</p>
 */
public class CertificateDetailVoStore extends BaseCertificateStore {


    public CertificateDetailVoStore() {
    }

    /**
     * Returns a new instance per call rather than a shared one.
     */
    public static CertificateDetailVoStore get() {
        return new CertificateDetailVoStore();
    }

    public Observable<CertificateDetailVo> getCertificateDetail(String certificateId) {
        return getClientApi().getCertificateDetail(certificateId);
    }

}
