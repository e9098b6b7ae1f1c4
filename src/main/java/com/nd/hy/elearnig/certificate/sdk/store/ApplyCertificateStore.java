/*
 * Store that forwards a certificate application to the client API from BaseCertificateStore and
 * hands back the API's Observable without transforming it.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

public class ApplyCertificateStore extends BaseCertificateStore {
    public ApplyCertificateStore() {
    }

    /**
     * Each call returns a fresh instance; nothing is cached between calls.
     */
    public static ApplyCertificateStore get() {
        return new ApplyCertificateStore();
    }
    /**
     * The return type is the raw Observable, so the Void element type declared by ClientApi is
     * dropped for callers.
     */
    public Observable applyCertificate(UsercertificatepostVo usercertificatepostVo) {
        return getClientApi().applyCertificate(usercertificatepostVo);
    }
}
