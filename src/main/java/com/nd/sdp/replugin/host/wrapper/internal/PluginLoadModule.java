/*
 * Declares the Dagger bindings for plugin loading. Each @Provides method takes a concrete class
 * that Dagger builds by itself and returns it under its interface type, so the rest of the graph
 * asks only for interfaces. Most bindings also carry the @PluginLoad qualifier, so consumers must
 * request them with that qualifier; provideContext and provideAppCapability do not carry it.
 * Engines that share a generic interface are told apart further by @EngineName or
 * @GateWayEngineName, keyed by the implementing class. The only state is the Context passed in
 * when the module is created.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import android.content.Context;

import com.nd.sdp.replugin.host.wrapper.capability.AppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.download.IDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.download.NDPluginDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.repo.NDPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.GateWayEngineName;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.NDPluginTransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.PreloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.ProgressiveTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.DownloadAndInstallTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.LoadTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.IPluginLoadCore;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.PluginLoadCore;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.DownloadAndInstallGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.EngineName;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.IPluginFetcherAndInstaller;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.RemotePluginFetcherInstaller;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.IPluginInstallService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.PluginInstallService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.IPluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.LoadAppGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.PluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.IPreloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.NDPluginPreloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.EngineProvider;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.IEngineProvider;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPreloadPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PreloadPackageInfoservice;

import dagger.Provides;

@dagger.Module
public class PluginLoadModule {

    /**
     * Set once in the constructor and never reassigned. It is the only value this module supplies
     * that it does not receive from the graph.
     */
    private Context mContext;

    public PluginLoadModule(Context context) {
        mContext = context;
    }

    /**
     * This binding has no qualifier, so a plain Context request in any component using this module
     * resolves to the context given at construction.
     */
    @Provides
    Context provideContext() {
        return mContext;
    }

    @PluginLoad
    @Provides
    IPluginInfoService providePluginInfoService(NDPluginInfoService nDPluginInfoService) {
        return nDPluginInfoService;
    }

    @PluginLoad
    @Provides
    IPackageInfoService providePluginVersionService(PackageInfoService service) {
        return service;
    }

    @PluginLoad
    @Provides
    IPreloadService providePreloadService(NDPluginPreloadService nDPluginPreloadService) {
        return nDPluginPreloadService;
    }

    /**
     * Binds the general IPluginLoadEngine<Task> to the remote engine.
     * provideInnerRemotePluginEngine below reads this binding back, so the two must stay
     * consistent.
     */
    @PluginLoad
    @Provides
    IPluginLoadEngine<Task> provideRemotePluginEngine(RemotePluginLoadEngine engine) {
        return engine;
    }

    @Provides
    IAppCapability provideAppCapability(AppCapability appCapability) {
        return appCapability;
    }

    @PluginLoad
    @Provides
    ITransactionService provideTransactionService(NDPluginTransactionService nDPluginTransactionService) {
        return nDPluginTransactionService;
    }

    /**
     * The key is TaskGateWayEngine<String, Task, LoadTask> together with both qualifiers. A
     * consumer needs the same generic arguments and the same annotations to receive this engine.
     */
    @GateWayEngineName(LoadAppGateWayEngine.class)
    @PluginLoad
    @Provides
    TaskGateWayEngine<String, Task, LoadTask> provideLoadAppGateWay(LoadAppGateWayEngine engine) {
        return engine;
    }

    @PluginLoad
    @Provides
    IDownloadService provideDownloadService(NDPluginDownloadService downloadService) {
        return downloadService;
    }

    @PluginLoad
    @Provides
    IPluginLoader providePluginLoader(PluginLoader pluginLoader) {
        return pluginLoader;
    }

    /**
     * Exposes the remote engine under its concrete type by going through the
     * IPluginLoadEngine<Task> binding, rather than taking RemotePluginLoadEngine directly.
     */
    @PluginLoad
    @EngineName(RemotePluginLoadEngine.class)
    @Provides
    RemotePluginLoadEngine provideInnerRemotePluginEngine(IPluginLoadEngine<Task> engine) {
        // This cast holds only while provideRemotePluginEngine returns a RemotePluginLoadEngine.
        // If a different engine were bound there, this line would throw ClassCastException when
        // the graph resolves it.
        return (RemotePluginLoadEngine) engine;
    }

    @EngineName(UIPluginLoadEngine.class)
    @PluginLoad
    @Provides
    IPluginLoadEngine<UITask> provideUIEngine(UIPluginLoadEngine engine) {
        return engine;
    }

    @Provides
    @PluginLoad
    IEngineProvider provideEngineProvider(EngineProvider provider) {
        return provider;
    }

    @PluginLoad
    @Provides
    IPluginLoadCore providePluginEngine(PluginLoadCore engine) {
        return engine;
    }


    @PluginLoad
    @Provides
    IPluginFetcherAndInstaller provideFetcherAndInstaller(RemotePluginFetcherInstaller installer) {
        return installer;
    }

    @PluginLoad
    @Provides
    IPluginInstallService provideInstallService(PluginInstallService pluginInstallService) {
        return pluginInstallService;
    }

    @EngineName(ProgressivePluginLoadEngine.class)
    @PluginLoad
    @Provides
    IPluginLoadEngine<ProgressiveTask> provideProgressiveLoadEngine(ProgressivePluginLoadEngine engine) {
        return engine;
    }

    @EngineName(PreloadLoadEngine.class)
    @PluginLoad
    @Provides
    IPluginLoadEngine<PreloadTask> providePreLoadEngine(PreloadLoadEngine engine) {
        return engine;
    }

    /**
     * This gateway is keyed by Period rather than String, so it and the load-app gateway are
     * distinct keys even before the qualifiers are considered.
     */
    @PluginLoad
    @GateWayEngineName(DownloadAndInstallGateWayEngine.class)
    @Provides
    TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>> provideDownloadAndInstallGateWayEngine(DownloadAndInstallGateWayEngine engine) {
        return engine;
    }

    /**
     * Kept separate from providePluginVersionService, because the preload variant is bound through
     * its own interface, IPreloadPackageInfoService.
     */
    @PluginLoad
    @Provides
    IPreloadPackageInfoService providePreloadPluginVersionService(PreloadPackageInfoservice preloadPackageInfoservice) {
        return preloadPackageInfoservice;
    }
}
