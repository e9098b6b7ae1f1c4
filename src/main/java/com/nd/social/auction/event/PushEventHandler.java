/*
 * Keeps a process-wide registry of auction objects that screens have bound, applies pushed auction
 * events to them in arrival order, and notifies the bound screens. Callers register a callback per
 * subscriber, then bind the Auction objects it shows; bind indexes them by auction id in mDatas so
 * an event carrying an id can find every copy. post queues events in mQueues and runs only one at
 * a time. handleOnEvent updates the matching Auction objects on an io thread and collects
 * callbacks, handleOnCallbacks calls them on the main thread, and handleOnCompletedEvent dequeues
 * and starts the next event.
 */
package com.nd.social.auction.event;

import android.text.TextUtils;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.GlobalHelper;
import com.nd.social.auction.event.entity.AuctionEndEvent;
import com.nd.social.auction.event.entity.AuctionLiuPaiEvent;
import com.nd.social.auction.event.entity.PostponeEvent;
import com.nd.social.auction.event.entity.WinnerEvent;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.BidInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Push event 事件处理器
 *
 */

public enum  PushEventHandler {
    INSTANCE;

    /**
     * Maps each subscriber to the exact list it passed to bind; buildCallbacks tests membership in
     * these lists to decide who is notified.
     */
    private Map<Object, List<Auction>> mBindDatas;
    /**
     * Maps an auction id to every bound Auction object with that id, across all subscribers. Event
     * handlers mutate these objects in place, so each subscriber's own list sees the change.
     */
    private Map<Long, List<Auction>> mDatas;
    private Map<Object, Date> mLastBidDates;
    /**
     * Holds one callback per subscriber; a subscriber that is bound but has no callback here is
     * skipped by buildCallbacks.
     */
    private Map<Object, IEventCallback> mSubscriberCallbacks;
    /**
     * Holds events waiting or in progress; the head is the event currently being handled and is
     * removed only when it completes.
     */
    private LinkedBlockingDeque<Object> mQueues;

    /**
     * Holds only the subscription of the most recent handleOnPostEvent call, and unRegister
     * unsubscribes only that one.
     */
    private Subscription mSubscription;

    PushEventHandler(){
        mBindDatas = new ConcurrentHashMap<>();
        mDatas = new ConcurrentHashMap<>();
        mLastBidDates = new ConcurrentHashMap<>();
        mSubscriberCallbacks = new ConcurrentHashMap<>();
        mQueues = new LinkedBlockingDeque<>();
    }

    /**
     * Only resets mSubscription; subscribers are registered through the two-argument register.
     */
    public void register() {
        mSubscription = Subscriptions.empty();
    }

    /**
     * Clears every queue and map, so all subscribers and bindings must be registered and bound
     * again after this.
     */
    public void unRegister() {

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        mQueues.clear();
        mBindDatas.clear();
        mDatas.clear();
        mLastBidDates.clear();
        mSubscriberCallbacks.clear();
    }



    /**
     * A second call for the same subscriber replaces its callback; null arguments are ignored.
     */
    public void register(final Object subscriber, final IEventCallback callback) {
        if (subscriber == null || callback == null) {
            return;
        }

        mSubscriberCallbacks.put(subscriber, callback);
    }

    /**
     * Drops the callback first and then the bindings, so pending events stop notifying this
     * subscriber.
     */
    public void unRegister(final Object subscriber) {
        mSubscriberCallbacks.remove(subscriber);

        unBind(subscriber);

    }



    public void bind(final Object subscriber, final Auction auction) {
        if (auction == null) {
            return;
        }

        if (subscriber == null) {
            return;
        }

        List<Auction> datas = new ArrayList<>();
        datas.add(auction);
        bind(subscriber, datas);
    }


    public void bind(final Object subscriber, final List<Auction> datas) {
        if (subscriber == null || datas == null) {
            return;
        }

        // Unbinding first makes bind replace the subscriber's previous set rather than add to it.
        // The list reference is stored as passed, so later changes by the caller alter whom
        // buildCallbacks matches.
        unBind(subscriber);
        mBindDatas.put(subscriber, datas);

        for (Auction data: datas) {
            long id = data.getId();
            List<Auction> auctions = mDatas.get(id);
            // Per-id lists are copy-on-write so event handlers on the io thread can iterate them
            // while bind or unBind change them from another thread.
            if (auctions == null) {
                auctions = new CopyOnWriteArrayList<>();
                mDatas.put(id, auctions);
            }

            mDatas.get(id).add(data);
        }
    }


    private void unBind(final Object subscriber) {
        if (subscriber == null) {
            return;
        }

        List<Auction> datas = mBindDatas.get(subscriber);
        if (datas == null || datas.size() == 0) {
            return;
        }

        for (AuctionInfo auction: datas) {
            long id = auction.getId();
            List<Auction> bindDatas = mDatas.get(id);

            if (bindDatas == null || bindDatas.size() == 0) {
                continue;
            }

            // Removes one matching object by equals; an emptied per-id list stays in mDatas, and
            // getAuctions treats it like a missing one.
            if (bindDatas.contains(auction)) {
                bindDatas.remove(auction);
            }

            mLastBidDates.remove(auction);
        }

        mBindDatas.remove(subscriber);
    }



    public synchronized void post(final Object event) {
        if (event == null) {
            return;
        }

        try {
            // Queue size tells whether a handler is running. After the put, a size of 1 means the
            // queue was idle and this event starts now; a larger size means it waits until
            // handleOnCompletedEvent reaches it. Example: posting A then B gives sizes 1 and 2, so
            // only A starts and B runs after A completes.
            mQueues.put(event);

            if (mQueues.size() > 1) {
                return;
            }

            handleOnPostEvent(event);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("unchecked")
    public void handleOnPostEvent(final Object event) {
        // handleOnEvent runs on an io thread and mutates the bound Auction objects, while
        // callbacks and completion run on the main thread.
        mSubscription = Observable.create(new Observable.OnSubscribe<List<IEventCallback>>() {
            @Override
            public void call(Subscriber<? super List<IEventCallback>> subscriber) {
                try {
                    List<IEventCallback> list = handleOnEvent(event);

                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<IEventCallback>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from handleOnEvent or the scheduler arrive here. A
                        // RejectedExecutionException makes handleOnCompletedEvent retry the same
                        // event through RequestCommand.
                        handleOnCompletedEvent(false, event, e);
                    }

                    @Override
                    public void onNext(List<IEventCallback> callbacks) {
                        handleOnCallbacks(event, callbacks);
                        handleOnCompletedEvent(true, event, null);
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }


    /**
     * Fallback path that uses RequestCommand instead of the Rx io scheduler. It runs the same
     * handleOnEvent and reports to handleOnCompletedEvent with no throwable, so a failure here is
     * not retried again.
     */
    private void handleOnPostEventWithBak(final Object event) {
        RequestCommand<List<IEventCallback>> command = new RequestCommand<List<IEventCallback>>() {
            @Override
            public List<IEventCallback> execute() throws Exception {

                return handleOnEvent(event);
            }
        };

        command.post(new CommandCallback<List<IEventCallback>>() {
            @Override
            public void onSuccess(List<IEventCallback> callbacks) {
                handleOnCallbacks(event, callbacks);
                handleOnCompletedEvent(true, event, null);
            }

            @Override
            public void onFail(Exception e) {
                handleOnCompletedEvent(false, event, null);
            }
        });
    }

    private synchronized void handleOnCompletedEvent(final boolean isSuccess, final Object event, Throwable throwable) {

        // Only a rejected task is retried, and it returns before polling so the event stays at the
        // head of the queue. Any other failure, or a success, removes the head and starts the next
        // queued event, if any.
        if (!isSuccess) {
            if (throwable != null
                    && throwable instanceof RejectedExecutionException) {
                handleOnPostEventWithBak(event);
                return;
            }
        }

        try {
            mQueues.poll();

            if (mQueues.size() > 0) {
                Object nextEvent = mQueues.peek();
                handleOnPostEvent(nextEvent);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void handleOnCallbacks(final Object event, final List<IEventCallback> callbacks) {
        if (callbacks == null || callbacks.size() == 0 || event == null) {
            return;
        }

        for (IEventCallback callback: callbacks) {
            if (callback == null) {
                continue;
            }

            // WinnerEvent is tested before BidInfo so winners go to onWinnerEvent; the cast
            // expects a winner event to also be a BidInfo.
            if (event instanceof WinnerEvent) {
                callback.onWinnerEvent((BidInfo) event);
            } else if (event instanceof BidInfo) {
                callback.onBidEvent((BidInfo) event);
            } else if (event instanceof AuctionEndEvent) {
                callback.onEndEvent();
            } else if (event instanceof AuctionLiuPaiEvent) {
                callback.onLiuPaiEvent();
            } else if (event instanceof PostponeEvent) {
                callback.onPostponeEvent();
            }
        }
    }


    private List<IEventCallback> handleOnEvent(final Object event) {
        if (event == null) {
            return null;
        }

        if (event instanceof WinnerEvent) {
            return handleOnWinnerEvent((WinnerEvent) event);
        } else if (event instanceof BidInfo) {
            return handleOnBidEvent((BidInfo) event);
        } else if (event instanceof AuctionEndEvent) {
            return handleOnEndEvent((AuctionEndEvent) event);
        } else if (event instanceof AuctionLiuPaiEvent) {
            return handleOnLiuPaiEvent((AuctionLiuPaiEvent) event);
        } else if (event instanceof PostponeEvent) {
            return handleOnPostponeEvent((PostponeEvent) event);
        }

        return null;
    }


    private List<IEventCallback> handleOnPostponeEvent(PostponeEvent event) {
        // getAuctions returns null for an unknown id or an empty list, and that leads to no
        // callbacks.
        List<Auction> datas = getAuctions(event.getGoodId());
        if (datas == null) {
            return null;
        }

        List<IEventCallback> callbacks = new ArrayList<>();
        for (Auction data: datas) {
            Date currentEndDate = data.getEndTime();
            Date eventEndDate = event.getEndTime();

            if (eventEndDate != null) {
                // Example: an auction ending at 10:00 ignores a postpone to 09:00 but takes one to
                // 10:30. A null event time still notifies without changing the end time.
                if (currentEndDate != null && currentEndDate.after(eventEndDate)) {
                    // 顺延时间不能小于原结束时间
                    continue;
                }
            }

            if (eventEndDate != null) {
                data.setEndTime(eventEndDate);
            }

            buildCallbacks(callbacks, data);
        }

        return callbacks;
    }

    private List<IEventCallback> handleOnEndEvent(AuctionEndEvent event) {
        List<Auction> datas = getAuctions(event.getGoodId());
        if (datas == null) {
            return null;
        }

        List<IEventCallback> callbacks = new ArrayList<>();
        for (Auction data: datas) {

            // 已结束
            data.setStatus(2);
            // Strike prices are copied from the event even when null, overwriting earlier values.
            data.setEndTime(event.getEndDate());

            data.setStrikePrice(event.getStrikePrice());
            data.setMaxStrikePrice(event.getMaxStrikePrice());

            buildCallbacks(callbacks, data);
        }

        return callbacks;
    }

    private List<IEventCallback> handleOnLiuPaiEvent(AuctionLiuPaiEvent event) {
        List<Auction> datas = getAuctions(event.getGoodId());
        if (datas == null) {
            return null;
        }

        List<IEventCallback> callbacks = new ArrayList<>();
        for (Auction data: datas) {
            // 流拍
            data.setStatus(3);
            buildCallbacks(callbacks, data);
        }

        return callbacks;
    }


    /**
     * 中标事件
     *
     * @param event 中标实体类对象
     */
    private List<IEventCallback> handleOnWinnerEvent(WinnerEvent event) {
        List<Auction> datas = getAuctions(event.getAuctionId());
        if (datas == null) {
            return null;
        }

        List<IEventCallback> callbacks = new ArrayList<>();
        String price = event.getPrice();
        for (Auction data: datas) {
            // Only an empty strike price is filled from the winning price; the maximum is raised
            // only when CurrencyRule finds the winning price greater.
            String strikePrice = data.getStrikePrice(); // 成交价
            String maxStrikePrice = data.getMaxStrikePrice();// 最高成交价


            //当成交价为null时需要赋值
            if (TextUtils.isEmpty(strikePrice)) {
                data.setStrikePrice(price);
            }

            //当中标价大于最高成交价时需要赋值
            if(CurrencyRule.isGraterThan(price, maxStrikePrice)) {
                data.setMaxStrikePrice(price);
            }

            // 已结束
            data.setStatus(2);

            buildCallbacks(callbacks, data);
        }

        return callbacks;
    }


    /**
     * 出价事件
     *
     * @param event 出价实体类对象
     */
    private List<IEventCallback> handleOnBidEvent(BidInfo event) {
        Date time = event.getTime();
        String price = event.getPrice();// 出价
        String curPrice = event.getCurPrice();// 当前最高价
        long biddingSeq = event.getBiddingSeq();// 出价序号
        long guardCount = event.getGuardCount(); // 出价总人数
        long bidderUid = event.getUid();
        // Compared with the bidder uid below to tell the user's own bids from others.
        long currentUid = GlobalHelper.getUid();

        // 出价事件如果没有出价时间此出价记录不予刷新
        if (time == null) {
            return null;
        }

        List<Auction> datas = getAuctions(event.getAuctionId());
        if (datas == null) {
            return null;
        }

        List<IEventCallback> callbacks = new ArrayList<>();
        for (Auction data: datas) {
            long offerCount = data.getOfferCount();

            // biddingSeq orders bids. With offerCount 5, a bid carrying sequence 5 or lower is
            // treated as stale or repeated and skipped, while sequence 6 is applied and sets
            // offerCount to 6.
            if (offerCount >= biddingSeq) {
                // 不是按顺序返回 或出价记录为空次数重复则返回不刷新出价记录
                continue;
            }

            // 更新出价最新一条数据
            data.setCurPrice(curPrice);
            data.setOfferCount(biddingSeq);
            if (guardCount > data.getBidUserCount()) {
                // 最大出价参与人数
                data.setBidUserCount(guardCount);
            }

            // 当前用户出价成功不需要再检测竞拍状态
            if (currentUid == bidderUid) {
                // 出价成功
                data.setUserAuctionState(2);
                data.setUserBidPrice(price);
            } else {
                // 非自己出价刷新竞拍状态
                if (!data.isBidReduceType() && data.isBidUser()) {
                    // 非减价拍 并且之前出过价
                    boolean curIsHigh = CurrencyRule.isGraterThan(curPrice, data.getUserBidPrice());
                    // 判断当前竞拍人出价是否被超越
                    if (curIsHigh) {
                        // 被超越
                        data.setUserAuctionState(3);
                    }
                }
            }

            // 满足终止条件时，以出价时间作为结束时间
            if ((data.isAuctioning() && data.isBidReduceType() && data.getGoodCount() == data.getOfferCount())
                    || (CurrencyRule.isEqualTo(data.getBuyoutPrice(), curPrice) && guardCount == data.getGoodCount())) {
                data.setEndTime(time);
            }

            buildCallbacks(callbacks, data);
        }

        return callbacks;
    }


    private List<Auction> getAuctions(final long id) {
        List<Auction> datas = mDatas.get(id);
        if (datas == null || datas.size() == 0) {
            return null;
        }

        return datas;
    }



    private void buildCallbacks(List<IEventCallback> callbacks, Auction data) {
        if (callbacks == null) {
            return;
        }

        if (data == null) {
            return;
        }

        Set<Object> keySet = mBindDatas.keySet();
        // Each subscriber whose bound list contains this object by equals contributes its
        // callback, so a subscriber bound to several matching objects appears several times in the
        // list.
        for (Object subscriber: keySet) {
            List<Auction> bindDatas = mBindDatas.get(subscriber);
            if (bindDatas == null || bindDatas.size() == 0) {
                continue;
            }

            if (!bindDatas.contains(data)) {
                continue;
            }

            IEventCallback callback = mSubscriberCallbacks.get(subscriber);
            if (callback == null) {
                continue;
            }

            callbacks.add(callback);
        }
    }


    /**
     * Methods are called on the main thread by handleOnCallbacks, one per event type. Only
     * onBidEvent and onWinnerEvent receive data; the others must read the updated Auction objects
     * they bound.
     */
    public interface IEventCallback extends Serializable {
        void onBidEvent(BidInfo info);
        void onWinnerEvent(BidInfo info);
        void onEndEvent();
        void onPostponeEvent();
        void onLiuPaiEvent();
    }
}
