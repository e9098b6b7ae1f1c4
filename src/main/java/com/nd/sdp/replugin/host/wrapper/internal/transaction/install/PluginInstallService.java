/*
 * Installs a downloaded plugin file through RePlugin and turns RePlugin's asynchronous install
 * result into an Observable. On subscription it registers a listener with the wrapper event
 * callbacks, verifies the file, uninstalls a replaced older package when one is named, and calls
 * RePlugin.install. The listener then emits or fails the stream and unregisters itself. A
 * following flatMap either preloads the installed plugin or, when an update is pending, registers
 * a screen state receiver, and then emits the caller's NDPluginInfo. A successful install is also
 * registered with the plugin info service.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.install;

import android.text.TextUtils;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.callback.RepluginEventWrapperCallbacks;
import com.nd.sdp.replugin.host.wrapper.constants.InstallCode;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginInstallCallback;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginInstallException;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.screen.ScreenStateManager;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;
import com.nd.sdp.replugin.host.wrapper.utils.QualityUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @Description 安装插件
 */

public class PluginInstallService implements IPluginInstallService {

    @Inject
    IPluginInfoService mPluginInfoService;

    @Inject
    public PluginInstallService() {
    }

    /**
     * src is the downloaded file path. It is compared against failure callbacks to pick this
     * install out of others reported through the same event callbacks.
     */
    @Override
    public Observable<NDPluginInfo> install(final NDPluginInfo ndPluginInfo, final String src) {
        return Observable.create(new Observable.OnSubscribe<PluginInfo>() {
            @Override
            public void call(final Subscriber<? super PluginInfo> subscriber) {
                RePluginEventCallbacks eventCallbacks = RePlugin.getConfig().getEventCallbacks();
                // Install results arrive only through RepluginEventWrapperCallbacks. If the
                // configured callbacks are of any other type, the method returns without starting
                // an install or emitting anything.
                if (!(eventCallbacks instanceof RepluginEventWrapperCallbacks)) {
                    return;
                }
                final RepluginEventWrapperCallbacks repluginEventWrapperCallbacks = (RepluginEventWrapperCallbacks) eventCallbacks;

                final IPluginInstallCallback installCallback = new IPluginInstallCallback() {
                    @Override
                    public void onInstallPluginFailed(String apkFile, final RePluginEventCallbacks.InstallResult installResult) {
                        // Failures are matched by file path. A failure for another file is
                        // ignored, and the listener stays registered.
                        if (!TextUtils.equals(apkFile, src)) {
                            return;
                        }
                        repluginEventWrapperCallbacks.removeInstallListener(this);
                        subscriber.onError(new PluginInstallException(installResult.name()));
                    }

                    @Override
                    public void onInstallPluginSucceed(PluginInfo pluginInfo) {
                        // Success is matched by package name against the plugin's name, not by
                        // path. A success callback for a different package leaves this listener
                        // registered and waiting.
                        if (pluginInfo.getPackageName()
                                .equals(ndPluginInfo.getName())) {
                            List<NDPluginInfo> ndPluginInfoList = new ArrayList();
                            ndPluginInfoList.add(ndPluginInfo);
                            // The plugin info is registered as a one-element list before the
                            // stream emits.
                            mPluginInfoService.registerPluginListInfo(ndPluginInfoList);
                            subscriber.onNext(pluginInfo);
                            subscriber.onCompleted();
                            repluginEventWrapperCallbacks.removeInstallListener(this);
                        }
                    }
                };
                // The listener is registered before verification and before RePlugin.install, so a
                // result reported during install still reaches it. Each path that ends the stream
                // here removes it again.
                repluginEventWrapperCallbacks.addInstallListener(installCallback);
                // 1. 校验下载文件
                InstallCode code = PluginVersionUtil.verifyDownloadFileForCode(ndPluginInfo, src);
                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "InstallObservable: verified code is " + code);

                if (code == InstallCode.SUCCEED) {
                    // 2.检测新插件是否要替换历史插件；如果是，删除历史插件
                    String preId = ndPluginInfo.getOldPackageName();

                    // The old package is uninstalled only when it is set and differs from the new
                    // plugin's name. For example, an old name equal to the new name is left to the
                    // install itself.
                    if (!TextUtils.isEmpty(preId)
                            && !ndPluginInfo.getName().equals(preId)) {

                        //uninstall Plugin
                        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "will uninstall old plugin before CI");
                        if (RePlugin.isPluginInstalled(preId)) {
                            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "Old plugin " + preId + " is installed, will delete it");
                            RePlugin.uninstall(preId);
                        } else {
                            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "Old plugin " + preId + " not installed ");
                        }
                    }

                    LogX.logError("TAG_REPLUGIN_WRAPPER", "Current plugin " + ndPluginInfo.getName() + " , isRunning? " + RePlugin.isPluginRunning(ndPluginInfo.getName()));

                    // 3. 安装插件，结果由安装监听回调
                    RePlugin.install(src);
                } else {
                    // On a verification failure, the code's ordinal is uploaded, the listener is
                    // removed, and the stream fails with that code.
                    QualityUtils.uploadErrorWithTraceId("Android-Plugin", code.ordinal(), "Install error", null, "");
                    repluginEventWrapperCallbacks.removeInstallListener(installCallback);
                    subscriber.onError(new PluginInstallException(code));
                }
            }
        }).flatMap(new Func1<PluginInfo, Observable<NDPluginInfo>>() {

            @Override
            public Observable<NDPluginInfo> call(final PluginInfo info) {
                return Observable.create(new Observable.OnSubscribe<NDPluginInfo>() {
                    @Override
                    public void call(Subscriber<? super NDPluginInfo> subscriber) {
                        // 4. 是否符合预加载机制，如果是，进行preload
                        if (info != null) {
                            // Looks up the installed plugin by name. With no pending update it is
                            // preloaded now; otherwise preload is deferred and a screen state
                            // receiver is registered instead.
                            if (RePlugin.getPluginInfo(info.getName()).getPendingUpdate() == null) {
                                RePlugin.preload(info);
                            } else {
                                // Some Plugin is requesting update preload, add receiver
                                ScreenStateManager.Instance.registerScreenStateReceiver();
                                LogX.logInfo("TAG_REPLUGIN_WRAPPER", "Current plugin has pending update, register restart func");
                            }
                            // Emits the caller's NDPluginInfo rather than RePlugin's PluginInfo.
                            // Downstream, for example the fetcher's delete, gets the same object
                            // that was passed in.
                            subscriber.onNext(ndPluginInfo);
                        } else {
                            subscriber.onError(new PluginInstallException(InstallCode.PRE_LOAD_FAILED));
                        }

                        subscriber.onCompleted();
                    }
                });
            }
        }).doOnNext(new Action1<NDPluginInfo>() {
            @Override
            public void call(NDPluginInfo ndPluginInfo) {
            }
        });
    }
}
