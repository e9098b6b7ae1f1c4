/*
 * Decides which plugins to download ahead of use and hands each one to the transaction service.
 * preload reads the local plugin info list. preloadInneer then checks the list, download
 * permission and network, and fetches the remote version list. It keeps android-plugin entries
 * that are installed or flagged for preload and are missing or older locally, looks up download
 * information for each, and starts a PreloadTask for every entry whose info passes validation. The
 * injected services must be set before preload is called; per-plugin failures are skipped, while a
 * failed version fetch ends the run.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.preload;

import android.content.Context;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginInfoException;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.PreloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPreloadPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginDLBean;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;
import com.nd.sdp.replugin.host.wrapper.utils.RxUtils;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.utils.ReflectUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class NDPluginPreloadService implements IPreloadService {

    /**
     * Filled by the members injector after construction; read both for the initial list and for
     * per-plugin lookups by package name.
     */
    @Inject
    IPluginInfoService mPluginInfoService;
    @Inject
    Context mContext;
    @Inject
    ITransactionService mTransactionService;
    @Inject
    IPreloadPackageInfoService mPluginVersionService;
    @Inject
    IAppCapability mAppCapability;

    /**
     * Holds the subscription for the info-list read so its onCompleted can release it; each
     * preload call overwrites it.
     */
    Subscription sub;

    @Inject
    NDPluginPreloadService() {
    }

    /**
     * 预下载插件
     */
    @Override
    public void preload() {

        sub = Observable
                .create(new Observable.OnSubscribe<List<NDPluginInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<NDPluginInfo>> subscriber) {
                        // getAllList runs inside the subscription, so a thrown exception reaches
                        // onError instead of the caller of preload.
                        List<NDPluginInfo> infoList = mPluginInfoService.getAllList();
                        subscriber.onNext(infoList);
                        subscriber.onCompleted();
                    }
                })
                .compose(RxUtils.<List<NDPluginInfo>>io_main())
                .subscribe(new Subscriber<List<NDPluginInfo>>() {
                    @Override
                    public void onCompleted() {
                        // Release happens only on completion; the error path leaves sub as it is.
                        RxUtils.releaseObservable(sub);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed read ends preload here with no retry; preloadInneer is never
                        // reached.
                        LogX.logError("TAG_REPLUGIN_WRAPPER", "Preload -before get preload inner logic, get getAllList information failed");
                    }

                    @Override
                    public void onNext(List<NDPluginInfo> infoList) {
                        NDPluginPreloadService.this.preloadInneer(infoList);
                    }
                });
    }

    /**
     * Returns early, without loading anything, on a null or empty list, on missing download
     * permission, or when there is no Wi-Fi and cellular downloads are not enabled. The list's
     * contents are not used beyond that; each plugin is looked up again by package name in the
     * filters.
     */
    private void preloadInneer(List<NDPluginInfo> pluginInfoList) {
        // 插件列表为空时直接返回
        if (pluginInfoList == null || pluginInfoList.size() == 0) {
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "preloadPluginList plugin list is empty");
            return;
        }
        // 下载 check
        if (mAppCapability.lacksDownloadPermissions()) {
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "download permission checked failed");
            return;
        }
        // 当前是否允许流量下载
        boolean downloadByTraffic = false;
        // Reads the cellular-download setting reflectively; any failure, including a missing class
        // or a null result failing to unbox, leaves downloadByTraffic false so only Wi-Fi allows
        // the download.
        try {
            Class c = ReflectUtils.getClass("com.nd.sdp.android.component.plugin.setting" +
                    ".appfactory.config.CellularDownloadablePref");
            // Needs an accessible no-argument constructor, since the method is invoked on a fresh
            // instance.
            downloadByTraffic = (Boolean) ReflectUtils.getMethod(c, "isCellularDownloadable").invoke(c.newInstance());

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, Wi-Fi off with the setting true continues; Wi-Fi off with the setting false
        // or unreadable returns; Wi-Fi on always continues.
        if (!mAppCapability.isWifiConnected() && !downloadByTraffic) {
            LogX.logInfo("TAG_REPLUGIN_WRAPPER", "preloadPluginList not Wifi-Network");
            return;
        }
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "preloadPluginList pluginInfoList size is " + pluginInfoList.size());
        mPluginVersionService.fetchVersionList().flatMap(new Func1<List<PluginDLBean>, Observable<PluginDLBean>>() {
            @Override
            public Observable<PluginDLBean> call(List<PluginDLBean> pluginDLBeen) {
                // Flattens the remote list so each filter sees one plugin; an empty list ends the
                // chain without loading anything.
                return Observable.from(pluginDLBeen);
            }
        })
                .filter(new Func1<PluginDLBean, Boolean>() {
                    @Override
                    public Boolean call(PluginDLBean pluginDlBean) {
                        // Only entries whose component type is exactly android-plugin go on; other
                        // component types are dropped silently.
                        return pluginDlBean.getComponentType().equals("android-plugin");
                    }
                })
                //仅保留已安装或需要预加载的插件
                .filter(new Func1<PluginDLBean, Boolean>() {
                    @Override
                    public Boolean call(PluginDLBean pluginDlBean) {
                        String pluginName = pluginDlBean.getPackageName();
                        NDPluginInfo ndPluinInfoByName = mPluginInfoService.getNDPluinInfoByName(pluginName);
                        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "Plugin " + pluginName + " need to preload or it is installed: " +
                                (RePlugin.isPluginInstalled(pluginName) || (ndPluinInfoByName != null && ndPluinInfoByName.isPreload())));
                        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin " + pluginName + " need to preload ? : " +
                                (ndPluinInfoByName != null && ndPluinInfoByName.isPreload()));
                        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "Plugin " + pluginName + " is installed ? : " + RePlugin.isPluginInstalled(pluginName));
                        // For example, an installed plugin passes whatever its preload flag, while
                        // an uninstalled one passes only if local info exists and isPreload is
                        // true.
                        return RePlugin.isPluginInstalled(pluginName) || (ndPluinInfoByName != null && ndPluinInfoByName.isPreload());
                    }
                })
                //仅当插件未安装或者本地更新时间早于云端时才预下载
                .filter(new Func1<PluginDLBean, Boolean>() {
                    @Override
                    public Boolean call(PluginDLBean pluginDlBean) {
                        String pluginName = pluginDlBean.getPackageName();
                        NDPluginInfo ndPluinInfoByName = mPluginInfoService.getNDPluinInfoByName(pluginName);
                        Boolean shouldAdd = true;
                        // An installed plugin with local info is downloaded only if its local
                        // update time is strictly earlier than the remote one; equal times are
                        // skipped. Uninstalled plugins, and those without local info or local
                        // update time, always pass.
                        if (RePlugin.isPluginInstalled(pluginName) && ndPluinInfoByName != null
                                && ndPluinInfoByName.getUpdateTime() != null) {
                            shouldAdd = ndPluinInfoByName.getUpdateTime().compareTo(pluginDlBean.getUpdateTime()) >= 0 ? false : true;
                        }
                        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "preload plugin " + pluginDlBean.getPackageName() + " ," +
                                "compare result is " + shouldAdd);
                        return shouldAdd;
                    }
                })
                //获取插件下载信息
                .flatMap(new Func1<PluginDLBean, Observable<NDPluginInfo>>() {
                    @Override
                    public Observable<NDPluginInfo> call(PluginDLBean pluginDLBean) {
                        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "Will preload plugin " + pluginDLBean.getPackageName());
                        // Download information is fetched per plugin from its package name and
                        // version URL; a failed lookup skips only this plugin.
                        return mPluginVersionService.getDownloadInformation(pluginDLBean.getPackageName(), pluginDLBean.getVersionUrl())
                                .onErrorResumeNext(Observable.<NDPluginInfo>empty());
                    }
                })
                .flatMap(downloadNeedPreloadPlugin())
                .compose(RxUtils.<NDPluginInfo>io_main())
                .subscribe(new Action1<NDPluginInfo>() {
                    @Override
                    public void call(NDPluginInfo ndPluginInfo) {
                        // Logged after startLoad has already been called for this plugin, since
                        // the inner observable calls it before onNext.
                        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "preload start:" + ndPluginInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when the version fetch or a later stage fails outside the
                        // per-plugin fallback; the whole run ends and the error is only printed.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 校验插件信息，有效则开始预加载，无效则跳过
     */
    private Func1<NDPluginInfo, Observable<NDPluginInfo>> downloadNeedPreloadPlugin() {
        // Invalid info is skipped instead of loaded, so the remaining plugins still go on.
        return new Func1<NDPluginInfo, Observable<NDPluginInfo>>() {
            @Override
            public Observable<NDPluginInfo> call(final NDPluginInfo ndPluginInfo) {
                // The body runs when flatMap subscribes to it, once per plugin that reaches this
                // stage.
                return Observable.create(new Observable.OnSubscribe<NDPluginInfo>() {
                    @Override
                    public void call(Subscriber<? super NDPluginInfo> subscriber) {
                        try {
                            PluginVersionUtil.checkNDPluginInfoValid(ndPluginInfo);
                        } catch (PluginInfoException e) {
                            e.printStackTrace();
                            // Completing without onNext gives an empty inner stream, so nothing is
                            // logged for this plugin at the end of the chain.
                            subscriber.onCompleted();
                            return;
                        }
                        // startLoad comes before onNext, so the hand-off to the transaction
                        // service does not depend on downstream processing.
                        startLoad(ndPluginInfo);
                        subscriber.onNext(ndPluginInfo);
                        subscriber.onCompleted();
                    }
                });
            }
        };
    }

    /**
     * Wraps the validated info in a PreloadTask and passes it to mTransactionService.loadPlugin;
     * nothing here reads a result from that call.
     */
    private void startLoad(NDPluginInfo info) {
        PreloadTask task = new PreloadTask(info);
        mTransactionService.loadPlugin(task);
    }
}
