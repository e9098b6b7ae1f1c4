/*
 * Downloads a remote plugin and then installs it, as one RxJava chain. fetchInstall wraps the
 * plugin info in a one-item Observable and flatMaps it into a download stream, which turns the
 * download service's callbacks into emissions. The chain then switches to the io scheduler and
 * flatMaps the downloaded file path into the install service. The caller's listener receives each
 * download callback before the stream reacts to it. One lazily resolved download service is shared
 * by downloading, deleting and cancelling, and any error in the chain cancels that plugin's
 * download task.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;
import com.nd.sdp.replugin.host.wrapper.internal.download.IDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloaListener;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginFetchException;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.IPluginInstallService;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;

import dagger.Lazy;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description 通过远程获取插件方式
 */

public class RemotePluginFetcherInstaller implements IPluginFetcherAndInstaller {

    /**
     * Lazy, so the download service is obtained on the first get() and that same object then
     * serves download, delete and cancel calls.
     */
    @Inject
    Lazy<IDownloadService> mDownloadAndInstallService;

    @Inject
    IPluginInstallService mPluginInstallService;

    @Inject
    RemotePluginFetcherInstaller() {
    }

    /**
     * Builds the step used by fetchInstall: for each plugin info, download it, then install from
     * the downloaded path. observeOn(io) makes the install run on the io scheduler rather than on
     * the thread that delivered the download-complete callback.
     */
    private Func1<NDPluginInfo, Observable<NDPluginInfo>> downloadAndInstall(final IPluginDownloaListener listener) {
        return new Func1<NDPluginInfo, Observable<NDPluginInfo>>() {
            @Override
            public Observable<NDPluginInfo> call(NDPluginInfo ndPluginInfo) {
                return download(ndPluginInfo, listener)
                        .observeOn(Schedulers.io())
                        .flatMap(installPlugin(ndPluginInfo));
            }
        };
    }

    private IDownloadService getDownloadAndInstallService() {
        return mDownloadAndInstallService.get();
    }

    /**
     * 下载
     */
    private Observable<String> download(final NDPluginInfo ndPluginInfo, final IPluginDownloaListener listener) {
        // Nothing starts until subscription, and each subscription issues a new startDownload
        // request. The stream emits the file path when the download completes, or fails through
        // the adapter below.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                getDownloadAndInstallService()
                        .startDownload(ndPluginInfo, getDownloadListener(subscriber, ndPluginInfo, listener));
            }
        });
    }

    /**
     * Adapter that forwards every callback to the caller's listener first and then logs it, using
     * the plugin validator as the task id. Only completion, error and pause affect the subscriber;
     * start, restart and progress are only forwarded.
     */
    private IPluginDownloaListener getDownloadListener(final Subscriber<? super String> subscriber, final NDPluginInfo ndPluginInfo, final IPluginDownloaListener listener) {
        return new IPluginDownloaListener() {
            @Override
            public void onStart(NDPluginInfo info) {
                listener.onStart(info);
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "onStart taskId is " + ndPluginInfo.getValidator());
            }

            @Override
            public void onReStart(NDPluginInfo info) {
                // A restart is reported to the caller's listener as onStart.
                listener.onStart(info);
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "onReStart taskId is " + ndPluginInfo.getValidator());
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
                LogX.logDebug("TAG_REPLUGIN_WRAPPER", "onProgress taskId is " + ndPluginInfo.getValidator() + " ,progress is " + progress);
            }

            @Override
            public void onComplete(String path) {
                listener.onComplete(path);
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "onComplete taskId is " + ndPluginInfo.getValidator());
                // Emitting the path and completing is what triggers installPlugin through the
                // flatMap in downloadAndInstall.
                subscriber.onNext(path);
                subscriber.onCompleted();
            }

            @Override
            public void onError(ErrorType errorType) {
                listener.onError(errorType);
                // Only this exact message maps to NETWORK_ABORT, and every other message becomes
                // DOWNLOAD_INTERNAL_ERROR. Either error also reaches fetchInstall's doOnError,
                // which cancels the task.
                if (errorType.getMessage().equals("Software caused connection abort")) {
                    subscriber.onError(new PluginFetchException(PluginInfoCheckCode.NETWORK_ABORT.name()));
                } else {
                    subscriber.onError(new PluginFetchException(PluginInfoCheckCode.DOWNLOAD_INTERNAL_ERROR.name()));
                }
            }

            @Override
            public void onPause() {
                listener.onPause();
                // A pause ends the stream with an error carrying the EMPTY code, so fetchInstall's
                // doOnError also calls cancelDownloadTask for this plugin.
                subscriber.onError(new PluginFetchException(PluginInfoCheckCode.EMPTY.name()));
            }
        };
    }

    /**
     * 安装
     */
    private Func1<String, Observable<NDPluginInfo>> installPlugin(final NDPluginInfo ndPluginInfo) {
        // Installs from the downloaded path and deletes the downloaded file in both outcomes. On
        // failure the delete uses the info captured here; on success it uses the info emitted by
        // install.
        return new Func1<String, Observable<NDPluginInfo>>() {
            @Override
            public Observable<NDPluginInfo> call(String path) {
                return mPluginInstallService.install(ndPluginInfo, path)
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // 安装失败或者 预加载失败时，删除插件文件
                                getDownloadAndInstallService().delete(ndPluginInfo);
                            }
                        }).doOnNext(new Action1<NDPluginInfo>() {
                    @Override
                    public void call(NDPluginInfo info) {
                        getDownloadAndInstallService().delete(info);
                    }
                });
            }
        };
    }

    @Override
    public Observable<NDPluginInfo> fetchInstall(NDPluginInfo pluginInfo, IPluginDownloaListener listener) {
        // Entry point. An error from download or install passes through doOnError, which cancels
        // the download task before the error reaches the subscriber.
        return Observable.just(pluginInfo)
                .flatMap(downloadAndInstall(listener))
                .doOnError(cancelDownload(pluginInfo));
    }

    /**
     * 停止下载任务
     */
    @Override
    public void pauseDownloadTask(NDPluginInfo pluginInfo) {
        // Pausing is done by cancelling the task in the download service, the same call the error
        // path makes.
        getDownloadAndInstallService().cancelDownloadTask(pluginInfo);
    }

    private Action1<Throwable> cancelDownload(final NDPluginInfo pluginInfo) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                getDownloadAndInstallService().cancelDownloadTask(pluginInfo);
            }
        };
    }

}
