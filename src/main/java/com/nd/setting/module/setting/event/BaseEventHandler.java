/*
 * Runs one named app-factory event off the main thread and turns the first map it returns into an
 * EventResultInfo for an OnEventCallback. doTrigger subscribes an RxJava Observable that calls
 * triggerEventSync on a shared fixed pool, passes the array through getReceiveEventResult, and
 * delivers results on the Android main thread to the handle* methods. Completion or error calls
 * doDestroy, so the same instance can be triggered again. A RejectedExecutionException on the rx
 * path retries once through a RequestCommand.
 */
package com.nd.setting.module.setting.event;

import android.content.Context;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 事件处理器
 */
public abstract class BaseEventHandler<T extends EventResultInfo> {
    /**
     * 线程池，供订阅者在线程池中运行
     */
    private static ExecutorService sFixedThreadPool;

    /**
     * 加载数据回调
     */
    public static interface OnEventCallback {
        /**
         * Receives null when the event gave no usable first map; otherwise it gets the status and
         * badge strings read from that map, either of which may be null.
         */
        void onSetData(EventResultInfo data);

        void onError(Throwable e);

        void onCompleted();

        void onStart();
    }

    /**
     * 订阅
     */
    protected Subscription mSubscription;

    /**
     * 上下文
     */
    protected Context mContext;

    protected SettingCategoryItem mItem;

    /**
     * May be null; every handle* method checks it, so a handler without a callback still runs its
     * event and releases its subscription.
     */
    protected OnEventCallback mCallback;

    /**
     * Set by doTrigger and cleared by doDestroy; while it is true, further doTrigger calls are
     * dropped, not queued.
     */
    protected boolean mIsRunning;

    public BaseEventHandler(SettingCategoryItem item, OnEventCallback callback) {
        mContext = AppFactory.instance().getApplicationContext();

        mItem = item;
        mCallback = callback;
    }

    /**
     * 获取事件
     */
    protected abstract String getEvent();

    /**
     * 触发事件参数
     */
    protected abstract MapScriptable triggerEventArgs();

    /**
     * 获取事件返回参数
     */
    protected MapScriptable[] getReceiveEventResult(MapScriptable[] scriptables) {
        // The default passes the array through unchanged; it is called only on the rx path, after
        // triggerEventSync and before onNext.
        return scriptables;
    }

    public void doTrigger() {
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        // RxJava calls the Subscriber's onStart on this calling thread before the work is
        // scheduled, so handleOnStart runs synchronously here.
        mSubscription = getObservable().subscribe(getSubscriber());
    }

    /**
     * 销毁
     */
    public void doDestroy() {
        mIsRunning = false;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * 处理触发器方式，备份（不使用rx）
     */
    private void handleTriggerWithBak() {
        // Fallback path: runs the same event through a RequestCommand and feeds a success to
        // handleOnNext, then handleOnCompleted. The raw array goes to handleOnNext without passing
        // through getReceiveEventResult.
        handleOnStart();

        RequestCommand<MapScriptable[]> command = new RequestCommand<MapScriptable[]>() {
            @Override
            public MapScriptable[] execute() throws Exception {
                MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(mContext, getEvent(), triggerEventArgs());

                return scriptables;
            }
        };

        command.post(new CommandCallback<MapScriptable[]>() {
            @Override
            public void onSuccess(MapScriptable[] mapScriptables) {
                handleOnNext(mapScriptables);
                handleOnCompleted();
            }

            @Override
            public void onFail(Exception e) {
                // isRetry is false, so a failure here reaches the callback instead of starting
                // another fallback run.
                handleOnError(e, false);
            }
        });
    }

    /**
     * 获取订阅事件
     */
    private Observable<MapScriptable[]> getObservable() {
        return Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(Subscriber<? super MapScriptable[]> observer) {
                try {
                    MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(mContext, getEvent(), triggerEventArgs());
                    scriptables = getReceiveEventResult(scriptables);
                    observer.onNext(scriptables);
                    observer.onCompleted();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(getFixedThreadPool())).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取固定线程池(CPU数量-1，限制在2到4之间)
     */
    private static ExecutorService getFixedThreadPool() {
        //如线程池未初始化，则初始化
        if (sFixedThreadPool == null) {
            // Size is processors minus one, capped at 4 and floored at 2: 8 cores give 7, then 4;
            // 2 cores give 1, then 2; 1 core gives 0, then 2.
            int processCount = Runtime.getRuntime().availableProcessors();
            int suggestPoolSize = processCount - 1;
            int fixedPoolSize = Math.min(suggestPoolSize, 4);
            fixedPoolSize = Math.max(2, fixedPoolSize);

            sFixedThreadPool = Executors.newFixedThreadPool(fixedPoolSize);
        }

        return sFixedThreadPool;
    }

    /**
     * 获取订户
     */
    private Observer<? super MapScriptable[]> getSubscriber() {
        // Because of observeOn, onNext, onCompleted and onError arrive on the main thread; onStart
        // runs wherever subscribe is called.
        Subscriber<MapScriptable[]> subscriber = new Subscriber<MapScriptable[]>() {
            @Override
            public void onStart() {
                BaseEventHandler.this.handleOnStart();
            }

            @Override
            public void onCompleted() {
                BaseEventHandler.this.handleOnCompleted();
            }

            @Override
            public void onError(Throwable e) {
                BaseEventHandler.this.handleOnError(e, true);
            }

            @Override
            public void onNext(MapScriptable[] data) {
                BaseEventHandler.this.handleOnNext(data);
            }
        };

        return subscriber;
    }

    protected void handleOnStart() {
        if (mCallback == null) {
            return;
        }

        mCallback.onStart();
    }

    protected void handleOnCompleted() {
        doDestroy();
        if (mCallback == null) {
            return;
        }

        mCallback.onCompleted();
    }

    protected void handleOnError(Throwable e, boolean isRetry) {
        doDestroy();
        // Only the rx path passes isRetry true, so a RejectedExecutionException there falls back
        // once to handleTriggerWithBak and the callback never sees that error.
        if (e != null && e instanceof RejectedExecutionException && isRetry) {
            handleTriggerWithBak();
            return;
        }

        if (mCallback == null) {
            return;
        }

        mCallback.onError(e);
    }

    protected void handleOnNext(MapScriptable[] data) {
        if (mCallback == null) {
            return;
        }

        // Only the first map is used; a null or empty array, or a null first element, is reported
        // as null data.
        if (data == null || data.length == 0) {
            mCallback.onSetData(null);
            return;
        }

        MapScriptable mapScriptable = data[0];
        if (mapScriptable == null) {
            mCallback.onSetData(null);
            return;
        }

        EventResultInfo resultInfo = new EventResultInfo();
        String status = null;
        String badge = null;
        if(mapScriptable.containsKey("status")) {
            // Values are converted with toString, so a non-string status or badge arrives as its
            // string form; an absent key leaves that field null.
            status = mapScriptable.get("status").toString();
        }
        if(mapScriptable.containsKey("badge")) {
            badge = mapScriptable.get("badge").toString();
        }
        resultInfo.setStatusText(status);
        resultInfo.setBadgeText(badge);

        mCallback.onSetData(resultInfo);
    }
}
