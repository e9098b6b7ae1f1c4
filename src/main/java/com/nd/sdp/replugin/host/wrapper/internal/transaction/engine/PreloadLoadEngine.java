/*
 * Loads a preloaded plugin by handing its task to the remote download-and-install engine. Two
 * things are supplied from here instead of the defaults: the version source and a control signal
 * that fires by itself. start builds two BehaviorSubjects. Progress reports from the remote engine
 * flow into one. When a CHECK_DOWNLOAD report arrives, a listener on the IO scheduler waits one
 * second and pushes true into the other. The nested service answers version lookups with the
 * task's stored plugin info.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.PreloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPackageInfoService;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 预加载的引擎
 */
public class PreloadLoadEngine implements IPluginLoadEngine<PreloadTask> {

    @Inject
    @EngineName(RemotePluginLoadEngine.class)
    RemotePluginLoadEngine mRemotePluginLoadEngine;

    @Inject
    public PreloadLoadEngine() {
    }

    @Override
    public Observable<PreloadTask> start(final PreloadTask task) {
        // Starts with no value, so a subscriber sees nothing until the first CHECK_DOWNLOAD report
        // leads to a true.
        final BehaviorSubject<Boolean> controlSubject = BehaviorSubject.create();
        BehaviorSubject<Progress<Period>> progress = BehaviorSubject.create();
        // observeOn moves the handler to an IO thread, so the one-second sleep below does not hold
        // up whoever publishes progress.
        progress.observeOn(Schedulers.io()).subscribe(new Action1<Progress<Period>>() {
            @Override
            public void call(Progress<Period> mPeriodProgress) {
                if (mPeriodProgress.period == Period.CHECK_DOWNLOAD) {
                    try {
                        Thread.sleep(1000L);
                        controlSubject.onNext(true);
                    } catch (InterruptedException e) {
                        // An interrupted sleep only prints its trace, and no true is emitted for
                        // that report.
                        e.printStackTrace();
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        Observable<Task> remoteTaskObservable = mRemotePluginLoadEngine.start(task, new PreloadPackageInfoService(task), progress, controlSubject);
        // Fails with a ClassCastException through onError if the emitted Task is not a
        // PreloadTask.
        return remoteTaskObservable.<PreloadTask>cast(PreloadTask.class);
    }

    private static class PreloadPackageInfoService implements IPackageInfoService {

        private final PreloadTask mTask;

        PreloadPackageInfoService(PreloadTask task) {
            mTask = task;
        }

        @Override
        public Observable<NDPluginInfo> fetchVersion(String id) {
            // The id argument is ignored; the result is whatever plugin info the task holds at the
            // moment of the call.
            return Observable.just(mTask.ndPluginInfo);
        }
    }
}
