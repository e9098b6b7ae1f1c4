package com.nd.qrcode.presenter.impl;

import android.content.Context;
import android.net.Uri;

import com.nd.qrcode.bean.QRCodeAppInfo;
import com.nd.qrcode.bean.module.ResultGetAppInfo;
import com.nd.qrcode.http.QRCodeHttpCom;
import com.nd.qrcode.http.QRCodeUrlPackageManager;
import com.nd.qrcode.presenter.GetAppUrlPackagePresenter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the QR-code service's redirect configuration (QRCodeHttpCom.getAppInfoConfigs) on an io thread, keeps the
 * app that it names for the address in QRCodeUrlPackageManager, and tells the view on the main thread.
 */
public class GetAppUrlPackagePresenterImpl implements GetAppUrlPackagePresenter {
    private final View mView;
    private Subscription mSubscription;

    public GetAppUrlPackagePresenterImpl(View view) {
        mView = view;
    }

    @Override
    public void getAppInfoConfig(final Context context, final String encodedUrl) {
        final String url = Uri.decode(encodedUrl);
        mSubscription = Observable.fromCallable(() -> {
            ResultGetAppInfo result = QRCodeHttpCom.getAppInfoConfigs(encodedUrl);
            if (result != null && result.getAppPackage() != null) {
                QRCodeUrlPackageManager.getInstance().putAppInfo(url,
                        new QRCodeAppInfo(result.getAppName(), result.getAppPackage()));
            }
            return url;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> mView.gotAppInfoConfig(context, done),
                        e -> mView.gotError(context, String.valueOf(e.getMessage()), url));
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
