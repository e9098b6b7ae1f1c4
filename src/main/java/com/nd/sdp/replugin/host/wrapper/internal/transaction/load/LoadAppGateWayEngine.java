/*
 * Loads one plugin through RePlugin for a LoadTask and reports the outcome as a single Progress
 * item on the caller's subject: "Complete" with finished set on success, or "Failed" with the
 * exception attached on failure. The work runs as soon as load is called, and only the result
 * callbacks move to the io scheduler.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.load;

import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.BaseTaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.LoadTask;
import com.qihoo360.replugin.RePlugin;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class LoadAppGateWayEngine extends BaseTaskGateWayEngine<String, Task, LoadTask> {

    @Inject
    public LoadAppGateWayEngine() {
    }

    @Override
    public void load(final LoadTask task, final PublishSubject<Progress<String>> progressSubject, Observable<Boolean> pauseSubject) {
        //进行所有的处理逻辑操作
        Observable.create(new Observable.OnSubscribe<LoadTask>() {
            @Override
            public void call(Subscriber<? super LoadTask> subscriber) {
                // RePlugin.loadPlugin runs on the thread that calls load, since the chain has no
                // subscribeOn; a false result becomes an error rather than an empty completion.
                if (RePlugin.loadPlugin(task.task.pluginName)) {
                    subscriber.onNext(task);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable("Plugin load error"));
                }
            }
        })
                .observeOn(Schedulers.io()).subscribe(new Action1<LoadTask>() {
            @Override
            public void call(LoadTask o) {
                Progress<String> test = new Progress<>(task.getId(), "Complete");
                test.finished = true;
                // Progress is keyed by task.getId(); the onCompleted that follows is ignored by
                // this two-action subscribe.
                progressSubject.onNext(test);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failure does not assign finished, so listeners tell the two outcomes apart by
                // the exception rather than by the finished flag.
                Progress<String> test = new Progress<>(task.getId(), "Failed");
                test.exception = throwable;
                progressSubject.onNext(test);
            }
        });
    }
}
