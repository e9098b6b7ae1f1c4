/*
 * Starts a plugin load for a Task and reports its stages through the task's callback: background
 * loaded on an io thread, then complete on the main thread, or failed.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.IPluginLoadCore;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Replugin 插件执行 实例
 */
public class NDPluginTransactionService implements ITransactionService{

    @Inject
    IPluginLoadCore mLoadCore;
    @Inject
    Context mContext;
    @Inject
    IAppCapability mAppCapability;

    @Inject
    NDPluginTransactionService() {
    }

    @Override
    public synchronized void loadPlugin(final Task task) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "loadPlugin");

        // TextUtils.isEmpty is true for both null and empty names, which fail at once on the
        // calling thread without starting a load.
        if(TextUtils.isEmpty(task.pluginName)){
            LogX.logError("TAG_REPLUGIN_WRAPPER", "basic func parameter is absent");
            task.callback.onPluginLoadedFailed();
        }else {
            // The lock only covers setting up this chain; the load and the callbacks run later on
            // other threads.
            mLoadCore.loadTask(task)
                    .observeOn(Schedulers.io())
                    .doOnNext(new Action1<Task>() {
                        @Override
                        public void call(Task task) {
                            task.callback.onBackgroundPluginLoaded();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( new Action1<Task>() {
                        @Override
                        public void call(Task taskItem) {
                            taskItem.callback.onPluginLoadedComplete();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            // Errors, including one thrown by the background callback earlier in
                            // the chain, arrive on the main thread and are reported through the
                            // original task's callback.
                            task.callback.onPluginLoadedFailed();
                        }
                    });
        }
    }
}
