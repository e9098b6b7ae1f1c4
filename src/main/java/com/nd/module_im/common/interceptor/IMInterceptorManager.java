/*
 * Holds a process-wide switch that turns IM features off and back on. startIntercepted sets the
 * flag, makes push enablement report false, unbinds push and sends im_switch_connect with state 0.
 * stopIntercepted sets the flag back, reads push enablement from the system-message notify
 * setting, binds push and sends state 1. interceptorActivity is called when an activity is
 * created. While the flag is set, only activities implementing IActivityInterceptor are toasted
 * and finished.
 */
package com.nd.module_im.common.interceptor;

import android.app.Activity;
import android.content.Context;

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.android.coresdk.push.IMThirdPushReceiver;
import com.nd.android.coresdk.push.IPushEnableListener;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.CommonConfig;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * IM功能拦截器管理器
 */

public enum IMInterceptorManager {
    INSTANCE;

    public boolean interceptorActivity(Activity activity) {
        if (activity instanceof IActivityInterceptor) {
            if (isIMFunctionIntercepted()) {
                // The toast uses the application context because the activity is finished right
                // after.
                interruptToast(activity.getApplication());
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * A static AtomicBoolean, so a change made on one thread is seen by reads on any other.
     */
    private static AtomicBoolean mImFunctionIntercepted = new AtomicBoolean(false);

    public boolean isIMFunctionIntercepted() {
        return mImFunctionIntercepted.get();
    }

    public void startIntercepted(final Context context) {
        mImFunctionIntercepted.set(true);
        IMThirdPushReceiver.enablePush(new IPushEnableListener() {
            @Override
            public Observable<Boolean> getPushEnable(Context context) {
                // While intercepted, push always reports disabled, whatever the user setting is.
                return Observable.just(false);
            }
        });
        IMThirdPushReceiver.unbindPush(context);
        setIMCoreConnect(context, 0);
    }

    public void stopIntercepted(final Context context) {
        mImFunctionIntercepted.set(false);
        IMThirdPushReceiver.enablePush(new IPushEnableListener() {
            @Override
            public Observable<Boolean> getPushEnable(Context context) {
                // The user's notify preference is read on the IO scheduler.
                return CommonConfig.getInstance().getSystemMsgNotify(context).subscribeOn(ImComExecutor.getInstance().getIoScheduler());
            }
        });
        IMThirdPushReceiver.bindPush(context);
        setIMCoreConnect(context, 1);
    }

    public void interruptToast(final Context ctx) {
        if (ctx == null) {
            return;
        }
        // The string is loaded on the calling thread; only the toast is posted to the main thread,
        // and errors are ignored.
        Observable.just(ctx.getResources().getString(R.string.im_function_is_unwork))
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                RemindUtils.instance.showMessage(ctx, s);
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                //顺便吃异常，不管
                            }
                        }
                );
    }

    public void setIMCoreConnect(Context context, int state) {
        MapScriptable<String, Object> params = new MapScriptable<String, Object>();
        // startIntercepted passes 0 and stopIntercepted passes 1.
        params.put("state", state);
        AppFactory.instance().triggerEvent(context, "im_switch_connect", params);
    }
}
