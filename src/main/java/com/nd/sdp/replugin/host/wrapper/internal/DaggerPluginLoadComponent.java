/*
 * Builds the plugin-loading object graph with Dagger providers and returns it as a
 * PluginLoadComponent. Every dependency gets a Provider, and most shared services are wrapped in
 * ScopedProvider so that one instance is reused per component. MembersInjectors fill @Inject
 * fields after each constructor runs. A Builder must first be given a PluginLoadModule, whose
 * methods supply the interface bindings. initialize then creates providers in dependency order:
 * the Context, then the info, download and install services, the load engines and load core, and
 * finally the transaction and preload services. No service object exists until serviceManager()
 * calls get(), which pulls the needed chain lazily.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import android.content.Context;

import com.nd.sdp.replugin.host.wrapper.capability.AppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.AppCapability_Factory;
import com.nd.sdp.replugin.host.wrapper.capability.AppCapability_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.internal.download.IDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.download.NDPluginDownloadService;
import com.nd.sdp.replugin.host.wrapper.internal.download.NDPluginDownloadService_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.repo.NDPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.repo.NDPluginInfoService_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.NDPluginTransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.NDPluginTransactionService_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.NDPluginTransactionService_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.gatway.DownloadAndInstallTask;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.IPluginLoadCore;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.PluginLoadCore;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.PluginLoadCore_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.core.PluginLoadCore_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.DownloadAndInstallGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.DownloadAndInstallGateWayEngine_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.DownloadAndInstallGateWayEngine_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.IPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.PreloadLoadEngine_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.ProgressivePluginLoadEngine_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.RemotePluginLoadEngine_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.engine.UIPluginLoadEngine_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.IPluginFetcherAndInstaller;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.RemotePluginFetcherInstaller;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.RemotePluginFetcherInstaller_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.fetch.RemotePluginFetcherInstaller_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.IPluginInstallService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.PluginInstallService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.PluginInstallService_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.install.PluginInstallService_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.IPluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.LoadAppGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.LoadAppGateWayEngine_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.PluginLoader;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.load.PluginLoader_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.IPreloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.NDPluginPreloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.NDPluginPreloadService_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.NDPluginPreloadService_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.EngineProvider;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.EngineProvider_Factory;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.EngineProvider_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.provider.IEngineProvider;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.IPreloadPackageInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PreloadPackageInfoservice;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PreloadPackageInfoservice_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Each component instance owns its own ScopedProvider objects, so two components built from the
 * same module keep separate caches.
 */
public final class DaggerPluginLoadComponent implements PluginLoadComponent {
	private MembersInjector<AppCapability> appCapabilityMembersInjector;
	private Provider<AppCapability> appCapabilityProvider;
	private Provider<DownloadAndInstallGateWayEngine> downloadAndInstallGateWayEngineProvider;
	private Provider<EngineProvider> engineProvider;
	private Provider<LoadAppGateWayEngine> loadAppGateWayEngineProvider;
	private Provider<NDPluginDownloadService> nDPluginDownloadServiceProvider;
	private Provider<NDPluginInfoService> nDPluginInfoServiceProvider;
	private Provider<NDPluginPreloadService> nDPluginPreloadServiceProvider;
	private MembersInjector<NDPluginServiceManager> nDPluginServiceManagerMembersInjector;
	/**
	 * Not scoped: every get() constructs a new NDPluginServiceManager and injects it again.
	 */
	private Provider<NDPluginServiceManager> nDPluginServiceManagerProvider;
	private Provider<NDPluginTransactionService> nDPluginTransactionServiceProvider;
	private Provider<PluginInstallService> pluginInstallServiceProvider;
	private Provider<PluginLoadCore> pluginLoadCoreProvider;
	private Provider<PluginLoader> pluginLoaderProvider;
	private Provider<PreloadLoadEngine> preloadLoadEngineProvider;
	private Provider<PreloadPackageInfoservice> preloadPackageInfoserviceProvider;
	private Provider<ProgressivePluginLoadEngine> progressivePluginLoadEngineProvider;
	/**
	 * Not wrapped in ScopedProvider, so every object that asks for IAppCapability causes a fresh
	 * call through the module factory.
	 */
	private Provider<IAppCapability> provideAppCapabilityProvider;
	/**
	 * Also unscoped: each get() asks the module for the Context again.
	 */
	private Provider<Context> provideContextProvider;
	private Provider<TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>> provideDownloadAndInstallGateWayEngineProvider;
	private Provider<IDownloadService> provideDownloadServiceProvider;
	private Provider<IEngineProvider> provideEngineProvider;
	private Provider<IPluginFetcherAndInstaller> provideFetcherAndInstallerProvider;
	private Provider<RemotePluginLoadEngine> provideInnerRemotePluginEngineProvider;
	private Provider<IPluginInstallService> provideInstallServiceProvider;
	private Provider<IPluginLoadCore> providePluginEngineProvider;
	private Provider<IPluginInfoService> providePluginInfoServiceProvider;
	private Provider<IPluginLoader> providePluginLoaderProvider;
	private Provider<IPreloadPackageInfoService> providePreloadPluginVersionServiceProvider;
	private Provider<IPreloadService> providePreloadServiceProvider;
	private Provider<IPluginLoadEngine<Task>> provideRemotePluginEngineProvider;
	private Provider<ITransactionService> provideTransactionServiceProvider;
	private MembersInjector<RemotePluginFetcherInstaller> remotePluginFetcherInstallerMembersInjector;
	private Provider<RemotePluginFetcherInstaller> remotePluginFetcherInstallerProvider;
	private MembersInjector<RemotePluginLoadEngine> remotePluginLoadEngineMembersInjector;
	private Provider<RemotePluginLoadEngine> remotePluginLoadEngineProvider;
	private MembersInjector<UIPluginLoadEngine> uIPluginLoadEngineMembersInjector;
	private Provider<UIPluginLoadEngine> uIPluginLoadEngineProvider;
	private MembersInjector<PluginLoadCore> pluginLoadCoreMembersInjector;
	private MembersInjector<NDPluginPreloadService> nDPluginPreloadServiceMembersInjector;
	private MembersInjector<NDPluginTransactionService> nDPluginTransactionServiceMembersInjector;
	private MembersInjector<PluginInstallService> pluginInstallServiceMembersInjector;
	private MembersInjector<DownloadAndInstallGateWayEngine> downloadAndInstallGateWayEngineMembersInjector;
	private MembersInjector<EngineProvider> engineProviderMembersInjector;
	private MembersInjector<PreloadLoadEngine> preloadLoadEngineMembersInjector;
	private MembersInjector<ProgressivePluginLoadEngine> progressivePluginLoadEngineMembersInjector;

	/**
	 * Private, so the only way in is Builder.build(), which has already rejected a missing module.
	 * Only provider objects are created here, not services.
	 */
	private DaggerPluginLoadComponent(Builder builder) {
		initialize(builder);
	}

	/**
	 * Callers chain pluginLoadModule(...) on the returned builder and then call build().
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Order matters. Factories capture provider references when they are created, so each provider
	 * must be assigned before any factory it is passed to. Moving a step above its dependency
	 * would hand that factory a null field.
	 */
	private void initialize(final Builder builder) {
		// The Context provider is assigned inside this expression. It therefore exists before the
		// info-service factory and every later factory that captures it.
		this.nDPluginInfoServiceProvider =NDPluginInfoService_Factory.create(this.provideContextProvider = PluginLoadModule_ProvideContextFactory.create(builder.pluginLoadModule));
		// ScopedProvider caches the first result of get(). The install service, the
		// download-and-install engine, the preload service and the manager all receive this
		// provider, so they share one IPluginInfoService instance.
		this.providePluginInfoServiceProvider =ScopedProvider.create(PluginLoadModule_ProvidePluginInfoServiceFactory.create(builder.pluginLoadModule, this.nDPluginInfoServiceProvider));
		// LoadAppGateWayEngine gets a no-op MembersInjector, so nothing is injected after its
		// constructor runs.
		this.loadAppGateWayEngineProvider =LoadAppGateWayEngine_Factory.create(MembersInjectors.<LoadAppGateWayEngine>noOp());
		// PluginLoader takes the gateway engine through its factory. The engine provider is
		// unscoped, but the scoped IPluginLoader binding below means one loader is built per
		// component.
		this.pluginLoaderProvider =PluginLoader_Factory.create(this.loadAppGateWayEngineProvider);
		this.providePluginLoaderProvider =ScopedProvider.create(PluginLoadModule_ProvidePluginLoaderFactory.create(builder.pluginLoadModule, this.pluginLoaderProvider));
		this.nDPluginDownloadServiceProvider =NDPluginDownloadService_Factory.create(this.provideContextProvider);
		this.provideDownloadServiceProvider =ScopedProvider.create(PluginLoadModule_ProvideDownloadServiceFactory.create(builder.pluginLoadModule, this.nDPluginDownloadServiceProvider));
		// The install service is constructed first and then receives the shared info service in
		// its fields. The module method decides which IPluginInstallService is bound, and that
		// result is cached.
		this.pluginInstallServiceMembersInjector =PluginInstallService_MembersInjector.create(this.providePluginInfoServiceProvider);
		this.pluginInstallServiceProvider =PluginInstallService_Factory.create(this.pluginInstallServiceMembersInjector);
		this.provideInstallServiceProvider =ScopedProvider.create(PluginLoadModule_ProvideInstallServiceFactory.create(builder.pluginLoadModule, this.pluginInstallServiceProvider));
		// The fetcher-installer is injected with the scoped download and install services, so it
		// works with the cached instances of both bindings.
		this.remotePluginFetcherInstallerMembersInjector =RemotePluginFetcherInstaller_MembersInjector.create(this.provideDownloadServiceProvider, this.provideInstallServiceProvider);
		this.remotePluginFetcherInstallerProvider =RemotePluginFetcherInstaller_Factory.create(this.remotePluginFetcherInstallerMembersInjector);
		this.provideFetcherAndInstallerProvider =ScopedProvider.create(PluginLoadModule_ProvideFetcherAndInstallerFactory.create(builder.pluginLoadModule, this.remotePluginFetcherInstallerProvider));
		// The download-and-install gateway needs the fetcher-installer and the info service. It is
		// exposed as TaskGateWayEngine<Period, Task, DownloadAndInstallTask<Task>>, the type the
		// remote engine's injector is given.
		this.downloadAndInstallGateWayEngineMembersInjector =DownloadAndInstallGateWayEngine_MembersInjector.create(this.provideFetcherAndInstallerProvider, this.providePluginInfoServiceProvider);
		this.downloadAndInstallGateWayEngineProvider =DownloadAndInstallGateWayEngine_Factory.create(this.downloadAndInstallGateWayEngineMembersInjector);
		this.provideDownloadAndInstallGateWayEngineProvider =ScopedProvider.create(PluginLoadModule_ProvideDownloadAndInstallGateWayEngineFactory.create(builder.pluginLoadModule, this.downloadAndInstallGateWayEngineProvider));
		this.remotePluginLoadEngineMembersInjector =RemotePluginLoadEngine_MembersInjector.create(this.provideDownloadAndInstallGateWayEngineProvider);
		this.remotePluginLoadEngineProvider =RemotePluginLoadEngine_Factory.create(this.remotePluginLoadEngineMembersInjector);
		// The raw Provider cast skips compile-time generic checking between the
		// RemotePluginLoadEngine provider and the module factory's parameter type.
		this.provideRemotePluginEngineProvider =ScopedProvider.create(PluginLoadModule_ProvideRemotePluginEngineFactory.create(builder.pluginLoadModule, (Provider) this.remotePluginLoadEngineProvider));
		// The module produces the inner RemotePluginLoadEngine binding from the scoped
		// IPluginLoadEngine<Task> provider, not from the plain factory, and the result is cached
		// again.
		this.provideInnerRemotePluginEngineProvider =ScopedProvider.create(PluginLoadModule_ProvideInnerRemotePluginEngineFactory.create(builder.pluginLoadModule, this.provideRemotePluginEngineProvider));
		this.appCapabilityMembersInjector =AppCapability_MembersInjector.create(this.provideContextProvider);
		this.appCapabilityProvider =AppCapability_Factory.create(this.appCapabilityMembersInjector);
		// No ScopedProvider here, so each injection that needs IAppCapability goes through the
		// module factory and the AppCapability factory again.
		this.provideAppCapabilityProvider =PluginLoadModule_ProvideAppCapabilityFactory.create(builder.pluginLoadModule, this.appCapabilityProvider);
		// The UI engine receives the Context, the inner remote engine and an app capability. The
		// preload and progressive engines below receive only the inner remote engine, so all three
		// are given the same cached inner remote engine.
		this.uIPluginLoadEngineMembersInjector =UIPluginLoadEngine_MembersInjector.create(this.provideContextProvider, this.provideInnerRemotePluginEngineProvider, this.provideAppCapabilityProvider);
		this.uIPluginLoadEngineProvider =UIPluginLoadEngine_Factory.create(this.uIPluginLoadEngineMembersInjector);
		this.preloadLoadEngineMembersInjector =PreloadLoadEngine_MembersInjector.create(this.provideInnerRemotePluginEngineProvider);
		this.preloadLoadEngineProvider =PreloadLoadEngine_Factory.create(this.preloadLoadEngineMembersInjector);
		this.progressivePluginLoadEngineMembersInjector =ProgressivePluginLoadEngine_MembersInjector.create(this.provideInnerRemotePluginEngineProvider);
		this.progressivePluginLoadEngineProvider =ProgressivePluginLoadEngine_Factory.create(this.progressivePluginLoadEngineMembersInjector);
		// EngineProvider is injected from unscoped factories, so every engine it obtains is newly
		// built rather than cached. Its remote engine comes from the plain factory and is a
		// different object from the cached IPluginLoadEngine<Task>.
		this.engineProviderMembersInjector =EngineProvider_MembersInjector.create(this.uIPluginLoadEngineProvider, this.preloadLoadEngineProvider, (Provider) this.progressivePluginLoadEngineProvider, this.remotePluginLoadEngineProvider);
		this.engineProvider =EngineProvider_Factory.create(this.engineProviderMembersInjector);
		this.provideEngineProvider =ScopedProvider.create(PluginLoadModule_ProvideEngineProviderFactory.create(builder.pluginLoadModule, this.engineProvider));
		// PluginLoadCore is injected with the scoped loader and the scoped engine provider. It is
		// reached only through the scoped IPluginLoadCore binding, so the transaction service gets
		// a single cached core.
		this.pluginLoadCoreMembersInjector =PluginLoadCore_MembersInjector.create(this.providePluginLoaderProvider, this.provideEngineProvider);
		this.pluginLoadCoreProvider =PluginLoadCore_Factory.create(this.pluginLoadCoreMembersInjector);
		this.providePluginEngineProvider =ScopedProvider.create(PluginLoadModule_ProvidePluginEngineFactory.create(builder.pluginLoadModule, this.pluginLoadCoreProvider));
		// The transaction service is cached, and both the preload service and the manager receive
		// this one provider, so they work with the same instance.
		this.nDPluginTransactionServiceMembersInjector =NDPluginTransactionService_MembersInjector.create(this.providePluginEngineProvider, this.provideContextProvider, this.provideAppCapabilityProvider);
		this.nDPluginTransactionServiceProvider =NDPluginTransactionService_Factory.create(this.nDPluginTransactionServiceMembersInjector);
		this.provideTransactionServiceProvider =ScopedProvider.create(PluginLoadModule_ProvideTransactionServiceFactory.create(builder.pluginLoadModule, this.nDPluginTransactionServiceProvider));
		// PreloadPackageInfoservice uses a no-op injector and takes nothing from this graph. Its
		// module binding is cached like the other services.
		this.preloadPackageInfoserviceProvider =PreloadPackageInfoservice_Factory.create(MembersInjectors.<PreloadPackageInfoservice>noOp());
		this.providePreloadPluginVersionServiceProvider =ScopedProvider.create(PluginLoadModule_ProvidePreloadPluginVersionServiceFactory.create(builder.pluginLoadModule, this.preloadPackageInfoserviceProvider));
		// The preload service has the most dependencies. The Context, info service, transaction
		// service, preload version service and app capability providers must all exist before this
		// point.
		this.nDPluginPreloadServiceMembersInjector =NDPluginPreloadService_MembersInjector.create(this.provideContextProvider, this.providePluginInfoServiceProvider, this.provideTransactionServiceProvider, this.providePreloadPluginVersionServiceProvider, this.provideAppCapabilityProvider);
		this.nDPluginPreloadServiceProvider =NDPluginPreloadService_Factory.create(this.nDPluginPreloadServiceMembersInjector);
		this.providePreloadServiceProvider =ScopedProvider.create(PluginLoadModule_ProvidePreloadServiceFactory.create(builder.pluginLoadModule, this.nDPluginPreloadServiceProvider));
		// The manager is the root of the graph. Its factory is unscoped, so a new manager is built
		// on each request, while its three injected services stay the shared cached ones.
		this.nDPluginServiceManagerMembersInjector =NDPluginServiceManager_MembersInjector.create(this.providePreloadServiceProvider, this.provideTransactionServiceProvider, this.providePluginInfoServiceProvider);
		this.nDPluginServiceManagerProvider =NDPluginServiceManager_Factory.create(this.nDPluginServiceManagerMembersInjector);
	}

	/**
	 * Example: two calls return two distinct managers whose mTransactionService fields refer to
	 * the same cached object, because only the manager provider is unscoped.
	 */
	@Override
	public NDPluginServiceManager serviceManager() {
		return  this.nDPluginServiceManagerProvider.get();
	}

	/**
	 * Holds the required PluginLoadModule. initialize passes the module reference into each module
	 * factory, so later calls on this builder do not change an already built component.
	 */
	public static final class Builder {
		private PluginLoadModule pluginLoadModule;

		private Builder() {
		}

		public PluginLoadComponent build() {
			// Fails fast with IllegalStateException when pluginLoadModule(...) was never called,
			// before any factory receives a null module.
			if (this.pluginLoadModule == null) {
				throw new IllegalStateException(PluginLoadModule.class.getCanonicalName() + " must be set");
			}
			return new DaggerPluginLoadComponent(this);
		}

		public Builder pluginLoadModule(PluginLoadModule pluginLoadModule) {
			// checkNotNull throws NullPointerException on null right away. A second call replaces
			// the earlier module, and returning this allows chaining before build().
			this.pluginLoadModule = Preconditions.checkNotNull(pluginLoadModule);
			return this;
		}
	}
}
