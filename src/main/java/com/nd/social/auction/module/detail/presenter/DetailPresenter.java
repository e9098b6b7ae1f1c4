/*
 * Loads one auction on an IO thread through AuctionManager and delivers it to the attached
 * IDetailView on the Android main thread. load shows progress and subscribes to an Observable that
 * wraps a blocking getAuction call. The subscriber then either hands the auction to the view and
 * hides progress on completion, or routes the error to handleLoadingError. Subscriptions collect
 * in a CompositeSubscription that onAttach creates and onDetach unsubscribes and drops, so load
 * must run between those two calls. Errors carrying auction-missing or off-shelf codes switch the
 * view to its shelf screen, and other failures show a message.
 */
package com.nd.social.auction.module.detail.presenter;

import android.util.Log;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.view.IDetailView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description :拍卖详情 Presenter
 */
public class DetailPresenter extends BasePresenter<IDetailView> {

    private static final String TAG = "DetailPresenter";

    private AuctionManager mAuctionMgr;
    /**
     * Holds every load subscription so that detaching cancels requests still in flight; null
     * whenever the presenter is detached.
     */
    private CompositeSubscription mSubs;

    public DetailPresenter() {
        mAuctionMgr = new AuctionManager();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // A fresh set is needed after a detach, because an unsubscribed CompositeSubscription
        // immediately unsubscribes anything added to it later.
        if (mSubs == null) {
            mSubs = new CompositeSubscription();
        }
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        if (mSubs != null && !mSubs.isUnsubscribed()) {
            mSubs.unsubscribe();
        }
        // recreated in onAttach
        mSubs = null;
    }

    public void load(final long id) {
        // With no view there is nowhere to show progress or results, so the request is never
        // started.
        if (mView == null) {
            return ;
        }
        mView.showProgress(null);
        Observable<Auction> getObservable = getAuctionInfoObservable(id);
        // observeOn moves onNext, onCompleted and onError to the main thread so the subscriber may
        // touch the view, while the IO thread comes from subscribeOn in getAuctionInfoObservable.
        mSubs.add(getObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(getAuctionInfoSubscriber()));
    }

    private Observable<Auction> getAuctionInfoObservable(final long id) {
        return Observable.create(new Observable.OnSubscribe<Auction>() {
            @Override
            public void call(Subscriber<? super Auction> subscriber) {
                try {
                    // getAuction blocks, which is why this runs on Schedulers.io; any exception it
                    // throws becomes onError instead of escaping the subscribe call.
                    Auction auction = mAuctionMgr.getAuction(id);
                    subscriber.onNext(auction);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private Subscriber<Auction> getAuctionInfoSubscriber() {
        return new Subscriber<Auction>() {
            @Override
            public void onCompleted() {
                // Each callback rechecks mView because the view may have detached while the
                // request was running.
                if (mView == null) {
                    return ;
                }
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                handleLoadingError(e);
            }

            @Override
            public void onNext(Auction auction) {
                if (mView == null) {
                    return ;
                }
                mView.onAuctionInfoLoaded(auction);
            }
        };
    }

    private void handleLoadingError(Throwable e) {
        Log.e(TAG, "handleLoadingError, " + e.getMessage(), e);
        if (mView == null) {
            return ;
        }

        mView.hideProgress();
        // A DaoException may carry a server error code in ExtraErrorInfo; without one, the generic
        // text from AuctionErrorHelper is shown.
        if (e instanceof DaoException) {
            DaoException daoException = (DaoException) e;
            ExtraErrorInfo extraError = daoException.getExtraErrorInfo();
            if (extraError == null) {
                mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(e));
                return ;
            }

            switch (extraError.getCode()) {
                // For example, code AUCTION/AUCTION_NOT_FOUND shows the shelf view instead of an
                // error message, as do the other two codes grouped here.
                case "AUCTION/AUCTION_GOOD_OFF_SHELVES":
                case "AUCTION/AUCTION_GOOD_NOT_FOUND":
                case "AUCTION/AUCTION_NOT_FOUND":
                    mView.showShelfView();
                    break;
                default:
                    mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(e));
                    break;
            }

        } else {
            mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(e));
        }
    }
}
