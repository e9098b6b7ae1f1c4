/*
 * Runs background requests with no duplicates. doRequest skips null, filtered or already-running
 * keys, records the key in mRequestingUri and runs the subclass's request on the network
 * scheduler, passing the result to doOnNext through a SimpleSubscriber. When the network is down
 * and caching is on, the key is parked in mUnSendRequest. One subscription to the IM connection
 * status then replays the parked keys on status 1 or 3. Every subscription is tracked, so clear
 * can empty the sets and cancel them all.
 */
package com.nd.android.coresdk.common;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 简单的请求结构
 * @param <REQUEST_DATA>  发给服务器请求的数据
 * @param <RESPONSE_DATA>   服务器返回到本地的数据
 */
public abstract  class SimpleRequester <REQUEST_DATA, RESPONSE_DATA> implements Clearable {

    protected final String TAG = getClass().getSimpleName(); // 打印日志时的TAG
    /**
     * A skip-list set orders its elements by natural ordering, so REQUEST_DATA must be Comparable;
     * compareTo decides which keys count as duplicates.
     */
    private final ConcurrentSkipListSet<REQUEST_DATA> mRequestingUri = new ConcurrentSkipListSet<>();
    private final ConcurrentSkipListSet<REQUEST_DATA> mUnSendRequest = new ConcurrentSkipListSet<>();
    /**
     * Maps each SimpleSubscriber to itself, since a Subscriber is its own Subscription, so it can
     * be found and removed when it finishes.
     */
    private final Map<Subscriber, Subscription> mSubscriptionMap = new ConcurrentHashMap<>();

    /**
     * Holds the running subscribers and the status subscription; clearing or removing an entry
     * unsubscribes it.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();// 订阅内容

    // IM连接状态的监听订阅,缓存请求时只保留一个
    private Subscription mStatusSubscription;

    //是否需要缓存未发送的请求队列
    protected boolean mIsNeedCacheUnSendRequest = false ;

    /**
     * 获取网络请求的对象
     * @param data  数据对象
     * @return  返回封装的网络请求对象
     */
    private Observable<RESPONSE_DATA> getRequestObservable(final REQUEST_DATA data) {
        // Nothing runs until subscribe; request then runs on the subscribing thread, and its
        // single result is emitted before completion.
        return Observable.create(new Observable.OnSubscribe<RESPONSE_DATA>() {
            @Override
            public void call(final Subscriber<? super RESPONSE_DATA> subscriber) {
                Logger.d(TAG, "start request:" + data);
                final RESPONSE_DATA result = request(data);
                // The key is freed before onNext, so a new doRequest for the same key can start
                // while doOnNext is still handling this result. The removal in onCompleted then
                // does nothing.
                removeCurrent(data);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 移除当前请求的对象
     * @param data  请求的对象
     */
    private void removeCurrent(REQUEST_DATA data) {
        // Uses the same lock as doRequest's check-then-add, so a removal cannot fall between that
        // check and the add.
        synchronized (mRequestingUri) {
            mRequestingUri.remove(data);
        }
    }

    /**
     * 移除对应的订阅
     * @param subscriber    订阅者
     */
    private void removeSubscription(Subscriber subscriber) {
        Logger.d(TAG, "removeSubscription");
        Subscription subscription = mSubscriptionMap.get(subscriber);
        if (subscription != null) {
            mSubscriptionMap.remove(subscriber);
            mSubscriptions.remove(subscription);
        }
    }

    /**
     * 发送未进行发送的请求
     */
    private void sendUnSendRequest() {
        // Keys are copied and cleared under the lock, and each is sent after leaving it. Each goes
        // back through doRequest, so a key is parked again if the network is still down.
        if (!mUnSendRequest.isEmpty()) {
            List<REQUEST_DATA> list = new ArrayList<>();
            synchronized (mRequestingUri) {
                list.addAll(mUnSendRequest);
                mUnSendRequest.clear();
            }
            for (REQUEST_DATA requestData : list) {
                doRequest(requestData);
            }
        }
    }

    /**
     * 清除所有的集合数据和订阅
     */
    @Override
    public void clear() {
        Logger.d(TAG, "clear");

        // mStatusSubscription is not reset here, but clearing mSubscriptions unsubscribes it, and
        // the isUnsubscribed check later makes a new one.
        mRequestingUri.clear();
        mUnSendRequest.clear();
        mSubscriptionMap.clear();
        mSubscriptions.clear();

    }

    /**
     * 实际处理数据的请求地步
     * @param requestData   请求的对象数据
     */
    public void doRequest(REQUEST_DATA requestData) {
        //判断这个对象是不是不存在的
        if (requestData == null) {
            // Null keys are dropped silently.
            return;
        }

        //是否过滤这个请求信息
        if (filterRequest(requestData)) {
            return;
        }

        synchronized (mRequestingUri) {
            // A key that is already in flight is dropped, not queued.
            if (mRequestingUri.contains(requestData)) {
                return;
            }

            //网络不可用时缓存请求并监听IM连接状态
            if  (!NetworkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext()) ) {
                // With caching off, an offline request is simply dropped.
                if (mIsNeedCacheUnSendRequest) {
                    if (!mUnSendRequest.contains(requestData)) {
                        // A single status subscription serves all cached requests, and it stays
                        // in mSubscriptions until clear().
                        mUnSendRequest.add(requestData);
                        //IM连接状态变为3或1时发送缓存的请求
                        if (mStatusSubscription == null || mStatusSubscription.isUnsubscribed()) {
                        mStatusSubscription = MessageDispatcher.instance.getIMConnectionStatus().asObservable()
                                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                                .subscribe(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer status) {
                                        if (status.intValue() == 3
                                                || status.intValue() == 1) {
                                            sendUnSendRequest();
                                        }
                                    }
                                });
                        // Added to the composite so that clear cancels it together with the
                        // running requests.
                        mSubscriptions.add(mStatusSubscription);
                        }
                    }
                }
                // Whether the key is parked or dropped, nothing is sent while offline.
                return;
            }
            //记录正在请求的对象
            mRequestingUri.add(requestData);
        }
        //记载了相应对象的订阅
        final SimpleSubscriber simpleSubscriber = new SimpleSubscriber(requestData);
        // Registered before subscribing so that onCompleted can find it even when the request
        // finishes at once.
        mSubscriptionMap.put(simpleSubscriber, simpleSubscriber);
        mSubscriptions.add(simpleSubscriber);
        // Both request and doOnNext run on the network scheduler, not on the caller's thread.
        getRequestObservable(requestData)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(simpleSubscriber);
    }

    /**
     * 在后台线程,处理观察者的数据
     * @param responseData 返回的对象数据
     */
    protected abstract void doOnNext(RESPONSE_DATA responseData);


    /**
     * 是否过滤这个请求
     * @param requestData 请求的对象数据
     * @return true : 过滤掉, false : 不过滤
     */
    protected boolean filterRequest(REQUEST_DATA requestData) {
        // By default nothing is filtered; subclasses override this to skip keys before any set is
        // touched.
        return false;
    }


    /**
     * Runs synchronously on the network scheduler thread, and its return value, null included, is
     * passed to doOnNext.
     */
    protected abstract RESPONSE_DATA request(REQUEST_DATA requestData);
    //订阅类
    private class SimpleSubscriber extends Subscriber<RESPONSE_DATA> {


        private REQUEST_DATA requestData;

        SimpleSubscriber(REQUEST_DATA  requestData) {
            this.requestData = requestData;
        }

        @Override
        public void onCompleted() {
            // Completion and error both clean up, so the key can be requested again afterwards.
            removeSubscription(this);
            removeCurrent(requestData);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            removeSubscription(this);
            removeCurrent(requestData);
        }

        @Override
        public void onNext(RESPONSE_DATA responseData) {
            Logger.d(TAG, "do on next:" + responseData);
            doOnNext(responseData); // 后台线程
        }
    }
}
