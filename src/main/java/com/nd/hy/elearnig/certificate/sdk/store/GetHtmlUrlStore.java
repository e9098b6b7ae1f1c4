/*
 * Forwards the HTML address request to the client API's GetHtmlUrlStore and returns that
 * Observable unchanged and untyped.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;

public class GetHtmlUrlStore extends BaseCertificateStore {

    public GetHtmlUrlStore() {
    }

    public static GetHtmlUrlStore get() {
        return new GetHtmlUrlStore();
    }

    public Observable getHtmlUrlStore() {
        return getClientApi().GetHtmlUrlStore();
    }
}
