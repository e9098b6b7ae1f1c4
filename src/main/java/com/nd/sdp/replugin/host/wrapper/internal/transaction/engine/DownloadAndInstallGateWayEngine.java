/*
 * Fetches a plugin's version info, checks it, waits for the control observable to allow
 * downloading, then downloads and installs the plugin. Each stage is reported as a Progress on the
 * given subject. load builds one Rx chain on io schedulers, and each helper function adds a stage
 * and publishes its own Progress events. A successful run publishes READY_START_DOWNLOAD, then
 * CHECK_DOWNLOAD, then the download listener's PROGRESS and INSTALL events, and finally COMPLETE.
 * An error ends the chain and is published as a FAILED progress carrying the throwable.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloaListener;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginFetchException;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginInfoException;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.BaseTaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.DownloadAndInstallTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.IPluginFetcherAndInstaller;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;
import com.nd.sdp.replugin.host.wrapper.utils.QualityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class DownloadAndInstallGateWayEngine extends BaseTaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>> {

    @Inject
    IPluginFetcherAndInstaller mFetcherAndInstaller;

    @Inject
    IPluginInfoService infoService;

    @Inject
    public DownloadAndInstallGateWayEngine() {
    }

    @Override
    public void load(DownloadAndInstallTask<Task> wrapperTask, PublishSubject<Progress<Period>> progressPublishSubject, Observable<Boolean> controlSub) {
        // These final locals let the anonymous callbacks below capture the task, the service, the
        // control observable and the subject.
        final Task task = wrapperTask.task;
        final IPackageInfoService packageInfoService = wrapperTask.packageInfoService;
        final Observable<Boolean> finalControlSubject = controlSub;
        final PublishSubject<Progress<Period>> finalSubject = progressPublishSubject;
        // The info from fetchVersion is announced, validated, gated by the control observable, and
        // then fetched and installed, in that order. Invalid info errors out before the control
        // gate is subscribed, so no CHECK_DOWNLOAD event is published for it.
        packageInfoService.fetchVersion(task.pluginName)
                .doOnNext(readyStart(task, finalSubject))
                .flatMap(filterInvalidPluginInfo())
                .flatMap(controlDownload(task, finalControlSubject, finalSubject))
                .subscribeOn(Schedulers.io())
                .flatMap(remoteDownloadAndInstall(task, finalSubject))
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task t) {
                        // Uses the emitted task's name. mapToTask always emits the same task
                        // object, so this equals task.pluginName.
                        final Progress<Period> progress = new Progress<>(t.pluginName, Period.COMPLETE);
                        // Completion is marked as 100 percent and finished, so listeners need not
                        // infer it from the last PROGRESS value.
                        progress.progress = 100;
                        progress.finished = true;
                        finalSubject.onNext(progress);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from every stage arrive here: a fetchVersion failure, a
                        // PluginInfoException from validation, a control error, or a download
                        // error.
                        throwable.printStackTrace();
                        final Progress<Period> progress = new Progress<>(task.pluginName, Period.FAILED);

                        // The throwable travels on the FAILED progress for subscribers to inspect.
                        progress.exception = throwable;
                        finalSubject.onNext(progress);
                    }
                });
    }

    /**
     * Publishes that the plugin info was fetched and the download is ready to start.
     */
    private Action1<NDPluginInfo> readyStart(final Task task, final PublishSubject<Progress<Period>> finalSubject) {
        return new Action1<NDPluginInfo>() {
            @Override
            public void call(NDPluginInfo ndPluginInfo) {
                // Extras carry the fetched info and the task under fixed keys, so subscribers can
                // read them off the event.
                Progress<Period> progress = new Progress<>(task.pluginName, Period.READY_START_DOWNLOAD);
                progress.extras.put("PLUGIN_INFO", ndPluginInfo);
                progress.extras.put("PLUGIN_TASK", task);
                finalSubject.onNext(progress);
            }
        };
    }

    /**
     * Lets the download go on as the control observable emits; on error the download task is
     * paused and the error is passed on.
     */
    private Func1<NDPluginInfo, Observable<NDPluginInfo>> controlDownload(final Task task, final Observable<Boolean> finalControlSubject, final PublishSubject<Progress<Period>> finalSubject) {
        return new Func1<NDPluginInfo, Observable<NDPluginInfo>>() {
            @Override
            public Observable<NDPluginInfo> call(final NDPluginInfo ndPluginInfo) {
                // combineLatest emits nothing before the control observable first emits true or
                // null (no control). After that it emits the info once; false and repeated
                // emissions are dropped, so a single fetchInstall starts in remoteDownloadAndInstall.
                return Observable.combineLatest(finalControlSubject.filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return !Boolean.FALSE.equals(aBoolean);
                    }
                }).distinctUntilChanged(), Observable.just(ndPluginInfo), new Func2<Boolean, NDPluginInfo, NDPluginInfo>() {
                    @Override
                    public NDPluginInfo call(Boolean aBoolean, NDPluginInfo ndPluginInfo) {
                        // The control value is dropped; only the plugin info continues downstream.
                        return ndPluginInfo;
                    }
                })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only errors from the control observable pass this point. Download
                            // errors arise in a later stage and do not run this pause.
                            mFetcherAndInstaller.pauseDownloadTask(ndPluginInfo);
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Published on subscribe, before the control observable lets anything
                            // through, so subscribers see CHECK_DOWNLOAD even while the download
                            // is held back.
                            Progress<Period> progress = new Progress<>(task.pluginName, Period.CHECK_DOWNLOAD);
                            progress.extras.put("PLUGIN_INFO", ndPluginInfo);
                            progress.extras.put("PLUGIN_TASK", task);
                            finalSubject.onNext(progress);
                        }
                    });
            }
        };
    }

    /**
     * Downloads the plugin from remote and installs it.
     */
    private Func1<NDPluginInfo, Observable<Task>> remoteDownloadAndInstall(final Task task, final PublishSubject<Progress<Period>> finalSubject) {
        return new Func1<NDPluginInfo, Observable<Task>>() {
            @Override
            public Observable<Task> call(final NDPluginInfo ndPluginInfo) {
                // A new download listener is made for each info, tying its events to this task's
                // name and subject.
                return mFetcherAndInstaller.fetchInstall(ndPluginInfo, progressListener(ndPluginInfo, task, finalSubject))
                    .map(mapToTask(task));
            }
        };
    }

    private static IPluginDownloaListener progressListener(final NDPluginInfo ndPluginInfo, final Task task, final PublishSubject<Progress<Period>> finalSubject) {
        return new IPluginDownloaListener() {
            @Override
            public void onStart(NDPluginInfo info) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin name " + ndPluginInfo.getName() + " ,on onStart ");
                // A start is reported as a PROGRESS event with no progress value assigned.
                Progress<Period> progress = new Progress<>(task.pluginName, Period.PROGRESS);
                finalSubject.onNext(progress);
            }

            @Override
            public void onReStart(NDPluginInfo info) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin name " + ndPluginInfo.getName() + " ,on onReStart ");
                // A restart is reported exactly like a first start.
                onStart(info);
            }

            @Override
            public void onProgress(int progress) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin name " + ndPluginInfo.getName() + " ,on Progress " + progress);
                Progress<Period> progressPeriod = new Progress<>(task.pluginName, Period.PROGRESS);
                // The downloader's int is passed on unchanged; no range is checked here.
                progressPeriod.progress = progress;
                finalSubject.onNext(progressPeriod);
            }

            @Override
            public void onComplete(String destinationPath) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin name " + ndPluginInfo.getName() + " ,on onComplete, dest path is " + destinationPath);
                // The finished download is reported as the INSTALL stage. COMPLETE follows only
                // when fetchInstall emits and the subscriber in load runs.
                Progress<Period> progress = new Progress<>(task.pluginName, Period.INSTALL);
                finalSubject.onNext(progress);
            }

            @Override
            public void onError(ErrorType errorType) {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin name " + ndPluginInfo.getName() + " ,on onError " + errorType.getMessage());
                Progress<Period> progress = new Progress<>(task.pluginName, Period.FAILED);
                // Only this exact message counts as a network abort. Any other message, such as a
                // timeout text, maps to DOWNLOAD_INTERNAL_ERROR.
                if (errorType.getMessage().equals("Software caused connection abort")) {
                    // The exception message is the enum constant's name, and the uploaded code is
                    // its ordinal.
                    progress.exception = new PluginFetchException(PluginInfoCheckCode.NETWORK_ABORT.name());
                    QualityUtils.uploadErrorWithTraceId("Android-Plugin", PluginInfoCheckCode.NETWORK_ABORT.ordinal(), "Download network error", null,"");
                } else {
                    progress.exception = new PluginFetchException(PluginInfoCheckCode.DOWNLOAD_INTERNAL_ERROR.name());
                    QualityUtils.uploadErrorWithTraceId("Android-Plugin", PluginInfoCheckCode.DOWNLOAD_INTERNAL_ERROR.ordinal(), "Download network error", null,"");
                }
                finalSubject.onNext(progress);
            }

            @Override
            public void onPause() {
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin name " + ndPluginInfo.getName() + " ,on onPause ");
                // A pause becomes a PAUSE event; a later resume arrives through onReStart as a
                // fresh start.
                Progress<Period> progress = new Progress<>(task.pluginName, Period.PAUSE);
                finalSubject.onNext(progress);
            }
        };

    }

    /**
     * Ignores whatever fetchInstall emits and returns the captured task, so later stages always
     * see the original task.
     */
    private static Func1<NDPluginInfo, Task> mapToTask(final Task task) {
        return new Func1<NDPluginInfo, Task>() {
            @Override
            public Task call(NDPluginInfo ndPluginInfo) {
                return task;
            }
        };
    }

    /**
     * Checks that the plugin info is valid.
     */
    private static Func1<NDPluginInfo, Observable<NDPluginInfo>> filterInvalidPluginInfo() {
        return new Func1<NDPluginInfo, Observable<NDPluginInfo>>() {
            @Override
            public Observable<NDPluginInfo> call(NDPluginInfo ndPluginInfo) {
                // A PluginInfoException becomes an error in the stream rather than a thrown
                // exception, so it reaches the error callback in load.
                try {
                    PluginVersionUtil.checkNDPluginInfoValid(ndPluginInfo);
                    return Observable.just(ndPluginInfo);
                } catch (PluginInfoException e) {
                    return Observable.error(e);
                }
            }
        };
    }

}
