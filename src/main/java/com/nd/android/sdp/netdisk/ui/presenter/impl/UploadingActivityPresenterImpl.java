/*
 * Loads the upload transfer list for a screen and reports it through a numeric loading status on
 * the View. onViewShow shows status 1 and starts a load that, on an IO thread, joins three SDK
 * transmit lists into one list and delivers it on the main thread. A non-empty list is shown with
 * status 4, an empty one gives status 3, and an error gives status 2. The Subscription is cleared
 * when the load completes or in onDestroy.
 */
package com.nd.android.sdp.netdisk.ui.presenter.impl;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.db.TransmitDbOperator;
import com.nd.android.sdp.netdisk.ui.dagger.DaggerInstance;
import com.nd.android.sdp.netdisk.ui.presenter.UploadingActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadingActivityPresenterImpl implements UploadingActivityPresenter {

    @Inject
    NetDiskSdk mNetDiskSdk;

    private View mView;

    private Subscription mSubscription;

    public UploadingActivityPresenterImpl(View view) {
        mView = view;
        DaggerInstance.INSTANCE.getNetdiskCmp().inject(this);
    }

    @Override
    public void onViewShow() {
        mView.setLoadingStatus(1);
        // A second call cancels the earlier load before replacing mSubscription.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = getSubscription();
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Removes the transfer's record from TransmitDbOperator by its transmit id. A null argument is
     * ignored, and the View's list is not refreshed here.
     */
    @Override
    public void delete(TransmitDentry transmitDentry) {
        if (transmitDentry != null) {
            TransmitDbOperator.getInstance().delete(transmitDentry.getTransmitId());
        }
    }

    private Subscription getSubscription() {
        return Observable.create(new Observable.OnSubscribe<List<TransmitDentry>>() {
            @Override
            public void call(Subscriber<? super List<TransmitDentry>> subscriber) {

                List<TransmitDentry> transmitDentries = new ArrayList<>();
                // The lists are appended in the order of the calls, so items from
                // getTransmitList(1, 3) come first, then (1, 1), then (1, 0).
                transmitDentries.addAll(mNetDiskSdk.getTransmit().getTransmitList(1, 3));
                transmitDentries.addAll(mNetDiskSdk.getTransmit().getTransmitList(1, 1));
                transmitDentries.addAll(mNetDiskSdk.getTransmit().getTransmitList(1, 0));

                subscriber.onNext(transmitDentries);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TransmitDentry>>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field on completion means onDestroy and the next onViewShow
                        // find nothing left to cancel.
                        mSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.error(e);
                        mView.setLoadingStatus(2);
                    }

                    @Override
                    public void onNext(List<TransmitDentry> transmitDentries) {
                        if (transmitDentries.size() > 0) {
                            mView.setTransmitDentries(transmitDentries);
                            mView.setLoadingStatus(4);
                        } else {
                            mView.setLoadingStatus(3);
                        }
                    }
                });
    }

}
