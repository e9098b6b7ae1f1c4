/*
 * Singleton registry keyed by a caller-supplied subscriber object. It keeps one ReduceBidHandler
 * per subscriber, plus the listener and the auction last bound for it. Every public method is
 * synchronized on the enum instance, so the lookup-then-act sequences do not interleave. register
 * must come first: bind, start and stop look up the handler and silently do nothing when none
 * exists. unRegister detaches the handler and drops all three entries.
 */
package com.nd.social.auction.module.reducebid;

import com.nd.social.auction.model.entity.Auction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 递减竞拍管理入口
 *
 */
public enum ReduceBidHandlers {
    INSTANCE;
    private Map<Object, ReduceBidHandler.IReduceBidListener> mSubscriberListeners = new ConcurrentHashMap<>();
    private Map<Object, Auction> mSubscriberDatas = new ConcurrentHashMap<>();
    private Map<Object,ReduceBidHandler> mHandlers = new ConcurrentHashMap<>();

    /**
     * 注册
     * @param subscriber 观察者
     * @param listener 监听器
     */
    public synchronized void register(Object subscriber, ReduceBidHandler.IReduceBidListener listener){
        mSubscriberListeners.put(subscriber,listener);
        ReduceBidHandler handler = null;
        // A second register for the same subscriber keeps the existing handler as is, including
        // the listener it was first registered with.
        if(mHandlers.containsKey(subscriber)) {
            handler = mHandlers.get(subscriber);
        }

        if(handler == null) {
            handler = new ReduceBidHandler();
            // The new handler has no auction yet, so its register does not bind; the caller must
            // call bind afterwards.
            handler.register(listener);
            mHandlers.put(subscriber, handler);
        }
    }

    /**
     * 取消注册
     * @param subscriber 观察者
     */
    public synchronized void unRegister(Object subscriber){
        ReduceBidHandler handler = null ;
        if(mHandlers.containsKey(subscriber)){
            handler = mHandlers.get(subscriber);
        }
        if(handler != null) {
            handler.unRegister();
        }
        // The entries are removed even when no handler was found.
        mHandlers.remove(subscriber);
        mSubscriberListeners.remove(subscriber);
        mSubscriberDatas.remove(subscriber);
    }


    /**
     * 绑定竞拍商品
     * @param subscriber 观察者
     * @param auction 竞拍商品数据
     */
    public synchronized void bind(Object subscriber, Auction auction){
        // The auction is recorded even without a handler, but only an already registered handler
        // is rebound.
        mSubscriberDatas.remove(subscriber);
        mSubscriberDatas.put(subscriber,auction);

        ReduceBidHandler handler = null ;
        if(mHandlers.containsKey(subscriber)){
            handler = mHandlers.get(subscriber);
        }

        if(handler != null) {
            handler.bind(auction);
        }
    }

    /**
     * 开始递减竞拍
     * @param subscriber .
     */
    public synchronized void start(Object subscriber) {
        ReduceBidHandler handler = null ;
        if(mHandlers.containsKey(subscriber)){
            handler = mHandlers.get(subscriber);
        }
        if(handler != null){
            // Recomputes the price and starts ticking; an unknown subscriber is ignored.
            handler.startCountDown();
        }
    }

    /**
     * 停止竞拍
     * @param subscriber 观察者
     */
    public synchronized void stop(Object subscriber) {
        ReduceBidHandler handler = null ;
        if(mHandlers.containsKey(subscriber)){
            handler = mHandlers.get(subscriber);
        }
        if(handler != null){
            handler.stopCountdown();
        }
    }
}
