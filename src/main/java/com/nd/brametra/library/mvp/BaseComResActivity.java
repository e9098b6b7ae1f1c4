/*
 * Base activity that fixes the setup order for subclasses and owns two kinds of cleanup. onCreate
 * stores the activity as mContext, then runs the five abstract hooks in a fixed order. onDestroy
 * removes this activity's RxBus registrations and ends every Rx subscription added through
 * toSubscribe. regiestEvent and send route events by integer id through the shared RxBus.
 * toSubscribe runs work on the io scheduler and delivers results on the main thread.
 */
package com.nd.brametra.library.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.brametra.common.sdk.events.FragmentKeyeventListener;
import com.nd.brametra.library.rxbus.Events;
import com.nd.brametra.library.rxbus.RxBus;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseComResActivity extends CommonBaseCompatActivity {
    protected Context mContext;

    private CompositeSubscription mCompositeSubscription;

    protected abstract void loadViewLayout();

    protected abstract void loadIntent();

    protected abstract void bindViews();

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 处理back键-如果涉及到Fragment的拦截,在主Activity声明
     */
    protected FragmentKeyeventListener mFragmentKeyeventListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, so hooks that call intent2Activity already have a non-null context.
        mContext = this;
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销注册监听事件
        RxBus.getInstance().unSubscribe(this);
        //注销事件注册
        onUnsubscribe();
    }


    public void setFragmentKeyeventListener(FragmentKeyeventListener fragmentKeyeventListener) {
        mFragmentKeyeventListener = fragmentKeyeventListener;
    }


    protected void initView(Bundle savedInstanceState) {
        // The layout loads before bindViews so views can be found. processLogic runs before
        // setListener, so listeners are attached only after the initial logic has run.
        loadViewLayout();
        loadIntent();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    protected void intent2Activity(Class<? extends Activity> mClass) {
        Intent mIntent = new Intent(mContext, mClass);
        startActivity(mIntent);
    }


    /**
     * The caller's target type chooses E. A wrong type fails with ClassCastException where the
     * result is assigned, not inside this method.
     */
    protected <E extends View> E get(int id) {return (E) findViewById(id); }


    /**
     * 注册监听事件
     *
     * @param eventId
     * @param onNext
     */
    public void regiestEvent(int eventId, Action1<Events<?>> onNext) {
        // Passes this activity as the owner, which is the same object onDestroy later hands to
        // RxBus.unSubscribe.
        RxBus.init().setEvent(eventId).onNext(onNext).create(this);
    }


    public void send(int eventId, Object o) {
        RxBus.getInstance().send(eventId, o);
    }


    /**
     * 发起订阅
     *
     * @param observable
     * @param Subscriber
     */
    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> Subscriber) {
        // Created lazily, and created again after onUnsubscribe has nulled it, so subscribing
        // after a cleanup still works.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(
                observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Subscriber)
        );
    }

    /**
     * 注销订阅
     */
    protected void onUnsubscribe() {
        // Only a composite that holds subscriptions is unsubscribed and dropped. An empty one is
        // kept for reuse.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

}
