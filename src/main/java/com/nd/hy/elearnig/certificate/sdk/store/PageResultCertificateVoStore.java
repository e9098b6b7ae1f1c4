/*
 * Pages through the user's own certificates, or through certificates of one type, by forwarding to
 * the client API. Both methods return raw Observables and pass all arguments through unchecked.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

/**
 * <p>我的证书、按类型获取更多证书</p>
 */
public class PageResultCertificateVoStore extends BaseCertificateStore {

    public static PageResultCertificateVoStore get() {
        return new PageResultCertificateVoStore();
    }


    public PageResultCertificateVoStore() {
    }

    /**
     * Lists the current user's certificates.
     */
    public Observable getMineCertificate(int page, int size){
        return getClientApi().getMineCertificate(page,size);
    }

    /**
     * typeId is forwarded as the API's type_id parameter together with the paging values.
     */
    public Observable getMoreCertificates(String typeId, int page, int size){
        return getClientApi().getMoreCertificates(typeId,page,size);
    }


}
