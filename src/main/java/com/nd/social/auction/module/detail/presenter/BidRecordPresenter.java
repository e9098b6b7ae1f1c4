/*
 * Fetches bid records for an auction on the io scheduler and hands them to the view on the main
 * thread. mSubs is created in onAttach and unsubscribed in onDetach, so loadRecords must only be
 * called while attached, and any delivery still pending at detach is dropped. The subscriber
 * ignores errors, so on failure the view receives nothing.
 */
package com.nd.social.auction.module.detail.presenter;

import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.BidManager;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.module.detail.view.bidrecord.IBidRecordView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BidRecordPresenter extends BasePresenter<IBidRecordView> {

    /**
     * Value passed as the last argument to getBidRecords on every load, with 0 before it.
     */
    public static final int MAX_BID_RECORD = 2;
    private CompositeSubscription mSubs;

    @Override
    public void onAttach() {
        super.onAttach();
        // An unsubscribed composite rejects new work, so a re-attach after a detach needs a fresh
        // one.
        if (mSubs == null || mSubs.isUnsubscribed()) {
            mSubs = new CompositeSubscription();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mSubs != null && !mSubs.isUnsubscribed()) {
            mSubs.unsubscribe();
        }
    }

    /**
     * Requires a prior onAttach, since mSubs is only created there.
     */
    public void loadRecords(long id) {
        mSubs.add(
                getBidRecord(id)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getBidRecordsSubscriber())
        );
    }

    /**
     * getBidRecords is called synchronously inside the subscription and moved onto the io
     * scheduler by subscribeOn. It emits one list and completes; any exception it throws becomes
     * onError.
     */
    private Observable<List<BidRecord>> getBidRecord(final long id) {
        return Observable.create(new Observable.OnSubscribe<List<BidRecord>>() {
            @Override
            public void call(Subscriber<? super List<BidRecord>> subscriber) {
                try {
                    List<BidRecord> records = BidManager.getInstance().getBidRecords(id, 0, MAX_BID_RECORD);

                    subscriber.onNext(records);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private Subscriber<List<BidRecord>> getBidRecordsSubscriber() {
        return new Subscriber<List<BidRecord>>() {
            @Override
            public void onCompleted() {

            }

            // Failures are swallowed, leaving the view with whatever it showed before.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<BidRecord> bidRecords) {
                if (mView == null) {
                    return;
                }

                // The list is passed as returned, so a null result reaches the view as null.
                mView.onGetRecords(bidRecords);
            }
        };
    }

}
