package com.nd.qrcode.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.qrcode.bean.module.DynamicsUrl;
import com.nd.qrcode.dynamics.DynamicsQRCodeManager;
import com.nd.qrcode.http.QRCodeHttpCom;
import com.nd.qrcode.presenter.DynamicsPresenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Asks the QR-code service (QRCodeHttpCom.dynamicsCode) on an io thread; the view hears on the main thread. */
public class DynamicsPresenterImpl implements DynamicsPresenter {
    private final View mView;

    public DynamicsPresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void dynamicsCode(final Context context, final String url) {
        Observable.fromCallable(() -> {
            DynamicsUrl result = QRCodeHttpCom.dynamicsCode(DynamicsQRCodeManager.getCode(url));
            if (result == null || TextUtils.isEmpty(result.getUrl())) {
                throw new IllegalStateException("no address for " + url);
            }
            return result.getUrl();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(restored -> mView.onNext(context, restored), mView::onError);
    }
}
