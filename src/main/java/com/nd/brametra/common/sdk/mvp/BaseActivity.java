/*
 * Base activity that builds its screen through a fixed sequence of abstract hooks and tracks
 * RxJava subscriptions so they are released on destroy. onCreate runs initView, which calls
 * loadViewLayout, loadIntent, bindViews, processLogic and setListener in that order. toSubscribe
 * collects subscriptions in a CompositeSubscription. onDestroy passes this activity to
 * RxBus.unSubscribe and then clears that CompositeSubscription through onUnsubscribe.
 */
package com.nd.brametra.common.sdk.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.brametra.common.sdk.rxbus.CloudEvents;
import com.nd.brametra.common.sdk.rxbus.CloudRxBus;
import com.nd.brametra.common.sdk.rxbus.Events;
import com.nd.brametra.common.sdk.rxbus.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 继承自Activity BaseActivity
 */

public abstract class BaseActivity extends BaseAppCompatActivity {
    protected Context mContext;

    private CompositeSubscription mCompositeSubscription;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView so the hooks and intent2Activity can already use mContext.
        mContext = this;
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubscribe(this);
        onUnsubscribe();
    }

    /**
     * 初始化界面
     */
    protected void initView(Bundle savedInstanceState) {
        // The layout must be loaded first because bindViews looks up views with findViewById,
        // which returns null before a content view is set; listeners are attached last, after
        // processLogic has filled the views.
        this.loadViewLayout();
        this.loadIntent();
        this.bindViews();
        this.processLogic(savedInstanceState);
        this.setListener();
    }

    /**
     * 事件监听
     */
    protected abstract void setListener();

    /**
     * 处理逻辑
     *
     * @param savedInstanceState
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 绑定控件
     */
    protected abstract void bindViews();

    /**
     * 加载前一Activity的数据
     */
    protected abstract void loadIntent();

    /**
     * 加载布局
     */
    protected abstract void loadViewLayout();

    /**
     * 跳转到某一个Activity
     *
     * @param clz
     */
    protected void intent2Activity(Class<? extends Activity> clz) {
        Intent intent = new Intent(mContext, clz);
        startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    protected <E extends View> E get(int id) {
        return (E) findViewById(id);
    }

    public void regiestEvent(int event, Action1<Events<?>> action1) {
        RxBus.init().setEvent(event).onNext(action1).create(this);
    }

    public void regiestCloudEvent(String event, Action1<CloudEvents<?>> action1) {
        CloudRxBus.init().setEvent(event).onNext(action1).create(this);
    }

    public void send(int event, Object obj) {
        RxBus.getInstance().send(event, obj);
    }

    public void sendCloudEvent(String event, Object obj) {
        CloudRxBus.getInstance().send(event, obj);
    }


    /**
     * 订阅事件
     * 如需要RxJava，直接调用
     */
    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Work runs on the io scheduler and results are delivered on the main thread, so the
        // subscriber can touch views.
        Subscription s = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        mCompositeSubscription.add(s);
    }

    /**
     * 注销订阅
     */
    protected void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            // Reset to null because an unsubscribed CompositeSubscription also unsubscribes
            // anything added to it later; the next toSubscribe call then creates a fresh one.
            mCompositeSubscription = null;
        }
    }
}
