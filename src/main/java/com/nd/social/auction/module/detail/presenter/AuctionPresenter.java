/*
 * Drives the auction detail screen's actions: signing up, placing a one-off bid through the pay
 * flow, cancelling auto-bid and loading the user's currency balance. A bid first passes a
 * per-auction frequency check in BidFrequencyHelper. BidPayManager then reports progress stages
 * and a final Result, which is turned into a view message. On success the bid info goes to
 * PushEventHandler and a LoadBalanceEvent is posted. EventBus delivers that event back to
 * onEventMainThread, which reloads the balance through an RxJava chain held in mSubs. Callbacks
 * that touch the view first check mView for null, because results can arrive after the view has
 * gone.
 */
package com.nd.social.auction.module.detail.presenter;

import android.content.Context;

import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.model.BidManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.BidFrequencyHelper;
import com.nd.social.auction.module.apply.ApplyBundle;
import com.nd.social.auction.module.detail.event.LoadBalanceEvent;
import com.nd.social.auction.module.detail.view.auction.IAuctionView;
import com.nd.social.auction.module.payment.BalanceManager;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;
import com.nd.social.auction.module.payment.pay.BidPayManager;
import com.nd.social.auction.module.payment.pay.IPayListener;
import com.nd.social.auction.sdk.bean.BidResult;
import com.nd.social.auction.sdk.bean.request.BidRequest2;
import com.nd.social.auction.utils.ResourceUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import de.greenrobot.event.EventBus;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AuctionPresenter extends BasePresenter<IAuctionView> {

    /**
     * Last balance received successfully by getBalanceObservable; it is written on whatever thread
     * BalanceManager calls back on.
     */
    private CurrencyMoney mMoney;
    /**
     * Auction currently shown, supplied through setAuction. While it is null, apply does nothing,
     * doBid skips the frequency check and LoadBalanceEvent is ignored.
     */
    private Auction mAuction;
    /**
     * Groups the balance-load subscriptions so onDetach can cancel them together. An unsubscribed
     * composite immediately unsubscribes anything added to it, which is why onAttach replaces it.
     */
    private CompositeSubscription mSubs;

    @Override
    public void onAttach() {
        super.onAttach();
        // Created on attach, again after a detach released it. loadBalance depends on it, so it
        // must not run before onAttach.
        if (mSubs == null || mSubs.isUnsubscribed()) {
            mSubs = new CompositeSubscription();
        }
        // The guard keeps a repeated attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mSubs != null && !mSubs.isUnsubscribed()) {
            mSubs.unsubscribe();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Tears down the shared BidPayManager singleton when this screen detaches; BidSetPresenter
        // does the same in its own onDetach.
        BidPayManager.instance().destroy();
    }

    /**
     * EventBus calls this on the main thread for every LoadBalanceEvent, including the ones this
     * presenter posts after a successful bid. The auction's price type selects which balance to
     * load.
     */
    public void onEventMainThread(LoadBalanceEvent event) {
        if (mAuction != null) {
            loadBalance(mAuction.getPriceType());
        }
    }

    public void setAuction(Auction auction) {
        this.mAuction = auction;
    }

    @RbacCheck(
            code = "com.nd.social.component.auction.detail_apply_button",
            componentId = "com.nd.social.component.auction")
    public void apply(Context c) {
        if (mAuction == null) {
            return;
        }

        ApplyBundle bundle = new ApplyBundle();
        bundle.setId(mAuction.getId());
        bundle.setAuctionType(mAuction.getType());
        bundle.setNeedMail(!mAuction.isExpressNotMail());
        ToPageHelper.toApply(c, bundle);
        StatisticsHelper.statsDetailToSignUp();
    }

    @RbacCheck(
            code = "com.nd.social.component.auction.detail_bid_button",
            componentId = "com.nd.social.component.auction")
    public void doBid(long id, String price) {
        if (mAuction != null) {
            BidFrequencyHelper.instance().putFrequency(mAuction.getId(), mAuction.getFrequencyLimit());
            if (!BidFrequencyHelper.instance().isCanBid(mAuction.getId())) {
                mView.showMsg(ResourceUtils.getString(R.string.auction_please_frequent_bids));
                return;
            }
        }
        BidRequest2 request = new BidRequest2();
        request.setAuctionId(id);
        request.setPrice(price);

        BidPayManager.instance().doPay(request, new IPayListener<BidResult>() {
            @Override
            public void onStart(StartStatus status) {
                if (mView == null) {
                    return;
                }
                // Maps each pay stage to progress UI. Client-side payment hides the spinner, order
                // creation and order querying show their own messages, and any other stage shows a
                // plain spinner.
                if (status.isClientPay()) {
                    mView.hideProgress();
                } else if (status.isCreateOrder()) {
                    mView.showProgress(ResourceUtils.getString(R.string.auction_create_order));
                } else if (status.isQuerying()) {
                    mView.showProgress(ResourceUtils.getString(R.string.auction_querying_order));
                } else {
                    mView.showProgress(null);
                }
            }

            @Override
            public void onCompleted(Result<BidResult> payResult) {
                // Recorded before the view check, so the pay result is counted even when the
                // screen has already gone.
                StatisticsHelper.statsDetailPayResult(payResult.getCode());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // The failure branches pass the exception with a stage-specific string resource to
                // AuctionErrorHelper. Query timeout and query failure share the same resource.
                if (payResult.isSuccess()) {
                    if (mAuction != null) {
                        BidFrequencyHelper.instance().putBidTime(mAuction.getId(), new Date());
                    }
                    mView.showMsg(ResourceUtils.getString(R.string.auction_success_to_pay));
                    BidResult bidRes = payResult.getData();
                    if (bidRes != null) {
                        PushEventHandler.INSTANCE.post(bidRes.getBidInfo());
                    }
                    // Posting the event, rather than calling loadBalance directly, also reaches
                    // any other registered subscriber; this presenter gets it back in
                    // onEventMainThread.
                    EventBus.getDefault().post(new LoadBalanceEvent());
                } else if (payResult.isCreateOrderFail()) {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_fail_to_create_order
                            )
                    );
                } else if (payResult.isQueryTimeout()) {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_pay_success_but_query_order_later
                            )
                    );
                } else if (payResult.isQueryFail()) {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_pay_success_but_query_order_later
                            )
                    );
                } else {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_fail_to_pay
                            )
                    );
                }
            }
        });
    }

    @RbacCheck(
            code = "com.nd.social.component.auction.detail_cancel_auto_bid_button",
            componentId = "com.nd.social.component.auction")
    public void cancelAutoBid(long id) {
        StatisticsHelper.statsDetailCancelAutoBidEvent();
        if (mView == null) {
            return;
        }
        mView.showProgress(null);
        BidManager.getInstance().cancelAutoBid(id, new IRequestCallback() {
            @Override
            public void onCompleted(boolean success, Object data, Exception e) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (success) {
                    if (mAuction != null) {
                        mAuction.setUserAutoBidding(false);
                    }
                    mView.onCancelAutoBidSuccess();
                } else {
                    mView.onCancelAutoBidFail(e);
                }
            }
        });
    }

    /**
     * The load runs on the io scheduler and is delivered on the main thread. Adding it to mSubs
     * lets onDetach stop delivery to a detached view.
     */
    public void loadBalance(String type) {
        mSubs.add(
                getBalanceObservable(type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(getBalanceSubscriber())
        );
    }

    /**
     * Bridges BalanceManager's callback API into an Observable. Success emits one value and never
     * calls onCompleted; a failure reported through the callback, or an exception thrown
     * synchronously by loadMyMoney, becomes onError.
     */
    private Observable<CurrencyMoney> getBalanceObservable(final String type) {
        return Observable
                .create(new Observable.OnSubscribe<CurrencyMoney>() {
                    @Override
                    public void call(final Subscriber<? super CurrencyMoney> subscriber) {
                        try {
                            BalanceManager.getInstance().loadMyMoney(type,
                                    new IRequestCallback<CurrencyMoney>() {
                                        @Override
                                        public void onCompleted(boolean success,
                                                                CurrencyMoney currencyMoney,
                                                                Exception e) {
                                            if (success) {
                                                mMoney = currencyMoney;
                                                subscriber.onNext(mMoney);
                                            } else {
                                                subscriber.onError(e);
                                            }
                                        }
                                    }
                            );
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * A fresh subscriber is built for each load, because an RxJava Subscriber stays unusable once
     * it has been unsubscribed.
     */
    private Subscriber<CurrencyMoney> getBalanceSubscriber() {
        return new Subscriber<CurrencyMoney>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only onNext hides the progress indicator; this path shows the error message and
                // leaves any indicator as it is.
                if (mView == null) {
                    return;
                }
                mView.showMsg(
                        AuctionErrorHelper.getThrowableErrorMsg(e, R.string.AUCTION_BALANCE_LOAD_FAIL)
                );
            }

            @Override
            public void onNext(CurrencyMoney money) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.setMoney(money);
            }
        };
    }
}
