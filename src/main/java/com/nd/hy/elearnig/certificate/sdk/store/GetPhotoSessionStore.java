/*
 * Requests a photo session from the client API through a method that shares the class name. That
 * method has a return type, so Java treats it as an ordinary method, not a constructor.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.CsSessionVo;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * <p>获取照片会话</p>
 */
public class GetPhotoSessionStore extends BaseCertificateStore {


    public GetPhotoSessionStore() {
    }

    public static GetPhotoSessionStore get() {
        return new GetPhotoSessionStore();
    }

    public Observable GetPhotoSessionStore(){
        // The doOnNext action has an empty body, so each CsSessionVo passes through unchanged.
        return getClientApi().getPhotoSession().doOnNext(new Action1<CsSessionVo>() {
            @Override
            public void call(CsSessionVo csSessionVo) {
            }
        });
    }
}
