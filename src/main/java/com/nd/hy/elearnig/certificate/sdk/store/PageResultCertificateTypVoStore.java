/*
 * Forwards a paged request for all certificate types to the client API. It returns the API's
 * Observable untyped and unchanged, with a new store instance per get().
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

/**
 * <p>获取所有类型的证书</p>
 */
public class PageResultCertificateTypVoStore extends BaseCertificateStore {

    public PageResultCertificateTypVoStore() {
    }

    public static PageResultCertificateTypVoStore get() {
        return new PageResultCertificateTypVoStore();
    }


    /**
     * page and size go to the API as given, with no range check.
     */
    public Observable getAllCertificate(int page, int size){
        return getClientApi().getAllCertificate(page,size);
    }
}
