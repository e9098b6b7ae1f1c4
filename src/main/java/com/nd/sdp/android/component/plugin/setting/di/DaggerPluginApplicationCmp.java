/*
 * Dagger component that wires the plugin-setting objects together. The constructor runs
 * initialize, which builds a chain of providers in which each provider receives the ones created
 * before it. Providers wrapped in ScopedProvider hand out one cached instance for the life of this
 * component; the others build through their factory on every get(). fakeProxyCmp opens a child
 * component per FakeProxyModule. That child reuses this component's scoped providers and opens
 * further children that inject DownloadFragment and UpgradeActivity.
 */
package com.nd.sdp.android.component.plugin.setting.di;

import com.nd.sdp.android.component.plugin.setting.PluginApplication;
import com.nd.sdp.android.component.plugin.setting.appfactory.PluginDelegate;
import com.nd.sdp.android.component.plugin.setting.appfactory.PluginDelegate_Factory;
import com.nd.sdp.android.component.plugin.setting.appfactory.PluginDelegate_MembersInjector;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentGenerator_Factory;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoaderDispatcher_Factory;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoader_Factory;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.ComponentLoader_MembersInjector;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentGenerator;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoaderDispatcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay_Factory;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay_MembersInjector;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.FactoryDataProviderImpl_Factory;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IComponentEntryFetcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IFactoryDataProvider;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoaderFactory;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginUpgrader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginVersionChecker;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginLoaderFactory_Factory;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginUpgrader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginUpgrader_Factory;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginUpgrader_MembersInjector;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginVersionChecker_Factory;
import com.nd.sdp.android.component.plugin.setting.view.DownloadFragment;
import com.nd.sdp.android.component.plugin.setting.view.DownloadFragment_MembersInjector;
import com.nd.sdp.android.component.plugin.setting.view.UpgradeActivity;
import com.nd.sdp.android.component.plugin.setting.view.UpgradeActivity_MembersInjector;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;
import com.nd.smartcan.appfactory.component.FakeProxyComponent;
import com.nd.smartcan.appfactory.component.FakeProxyComponent_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerPluginApplicationCmp implements PluginApplicationCmp {
    /**
     * One shared info fetcher, handed to the PluginDelegate, FakeProxyComponent and
     * DownloadFragment injectors, so all of them see the same instance.
     */
    private Provider<IPluginInfoFetcher> providePluginNameFetcherProvider;

    private Provider<IPluginLoaderFactory> providePluginLoaderFactoryProvider;

    private Provider<IPluginLoader> providePluginLoaderProvider;

    /**
     * Sets the info fetcher and plugin loader on a PluginDelegate; it is passed to the delegate
     * factory.
     */
    private MembersInjector<PluginDelegate> pluginDelegateMembersInjector;

    private Provider<PluginDelegate> pluginDelegateProvider;

    /**
     * Not wrapped in ScopedProvider, unlike most providers here, so nothing is cached at this
     * level.
     */
    private Provider<IPluginDelegate> providePluginDelegateProvider;

    private Provider<IPluginVersionChecker> provideVersionCheckerProvider;

    private Provider<IComponentEntryFetcher> provideComponentEntryFetcherProvider;

    private Provider<IComponentGenerator> provideComponentGeneratorProvider;

    private MembersInjector<ComponentLoader> componentLoaderMembersInjector;

    private Provider<ComponentLoader> componentLoaderProvider;

    private Provider<IComponentLoader> provideComponentLoaderProvider;

    private MembersInjector<LoadComponentGateWay> loadComponentGateWayMembersInjector;

    private Provider<LoadComponentGateWay> loadComponentGateWayProvider;

    /**
     * Gateway engine for component load tasks, shared by FakeProxyComponent and DownloadFragment
     * injection.
     */
    private Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> provideComponentGateWayProvider;

    private Provider<IComponentLoaderDispatcher> provideDispatcherProvider;

    /**
     * Private, so instances come only from Builder.build() or create().
     */
    private DaggerPluginApplicationCmp(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build(); no module instance has to be supplied.
     */
    public static PluginApplicationCmp create() {
        return builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Order matters: each create call captures the provider fields already assigned, so moving
        // a line above the field it reads would hand it null.
        this.providePluginNameFetcherProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvidePluginNameFetcherFactory.create());

        this.providePluginLoaderFactoryProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvidePluginLoaderFactoryFactory.create(
                                PluginLoaderFactory_Factory.create()));

        // Built from the scoped loader factory and scoped itself, so every consumer of this
        // provider shares one plugin loader.
        this.providePluginLoaderProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvidePluginLoaderFactory.create(
                                providePluginLoaderFactoryProvider));

        this.pluginDelegateMembersInjector =
                PluginDelegate_MembersInjector.create(
                        providePluginNameFetcherProvider, providePluginLoaderProvider);

        // PluginDelegate itself is unscoped; only the fetcher and loader it receives are shared.
        this.pluginDelegateProvider =
                PluginDelegate_Factory.create(pluginDelegateMembersInjector);

        this.providePluginDelegateProvider =
                PluginApplicationModule_ProvidePluginDelegateFactory.create(pluginDelegateProvider);

        this.provideVersionCheckerProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvideVersionCheckerFactory.create(
                                PluginVersionChecker_Factory.create()));

        // The entry fetcher has no dependencies, so its module factory takes no arguments.
        this.provideComponentEntryFetcherProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvideComponentEntryFetcherFactory.create());

        this.provideComponentGeneratorProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvideComponentGeneratorFactory.create(
                                ComponentGenerator_Factory.create()));

        // ComponentLoader receives the entry fetcher and the component generator; the scoped
        // provideComponentLoaderProvider then caches one loader.
        this.componentLoaderMembersInjector =
                ComponentLoader_MembersInjector.create(
                        provideComponentEntryFetcherProvider, provideComponentGeneratorProvider);

        this.componentLoaderProvider =
                ComponentLoader_Factory.create(componentLoaderMembersInjector);

        this.provideComponentLoaderProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvideComponentLoaderFactory.create(
                                componentLoaderProvider));

        // The gateway depends on the scoped component loader, and the scoped engine built from it
        // means one engine serves all later injections.
        this.loadComponentGateWayMembersInjector =
                LoadComponentGateWay_MembersInjector.create(provideComponentLoaderProvider);

        this.loadComponentGateWayProvider =
                LoadComponentGateWay_Factory.create(loadComponentGateWayMembersInjector);

        this.provideComponentGateWayProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvideComponentGateWayFactory.create(
                                loadComponentGateWayProvider));

        // The dispatcher depends on nothing else here; it is scoped and read only by
        // DownloadFragment injection.
        this.provideDispatcherProvider =
                ScopedProvider.create(
                        PluginApplicationModule_ProvideDispatcherFactory.create(
                                ComponentLoaderDispatcher_Factory.create()));
    }

    @Override
    public void inject(PluginApplication pluginApplication) {
        // PluginApplication has no injected members, so this call sets nothing.
        MembersInjectors.<PluginApplication>noOp().injectMembers(pluginApplication);
    }

    @Override
    public IPluginDelegate pluginDelegate() {
        return providePluginDelegateProvider.get();
    }

    @Override
    public FakeProxyCmp fakeProxyCmp(FakeProxyModule fakeProxyModule) {
        // Returns a new child component on every call, bound to the given module and so to that
        // module's FakeProxyComponent.
        return new FakeProxyCmpImpl(fakeProxyModule);
    }

    /**
     * No module is required, so build() can be called right away.
     */
    public static final class Builder {
        private Builder() {
        }

        public PluginApplicationCmp build() {
            return new DaggerPluginApplicationCmp(this);
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This
         *             method is deprecated and should not be used.
         */
        @Deprecated
        public Builder pluginApplicationModule(PluginApplicationModule pluginApplicationModule) {
            // Only null is rejected; the argument is otherwise ignored, since every provider above
            // is built without a module instance.
            Preconditions.checkNotNull(pluginApplicationModule);
            return this;
        }
    }

    /**
     * Child component for one fake proxy. Its own providers cover the FakeProxyComponent and the
     * data provider, and it reads the scoped providers of the enclosing component.
     */
    private final class FakeProxyCmpImpl implements FakeProxyCmp {
        private final FakeProxyModule fakeProxyModule;

        private Provider<FakeProxyComponent> provideFakeProxyComponentProvider;

        private MembersInjector<FakeProxyComponent> fakeProxyComponentMembersInjector;

        private Provider<IFactoryDataProvider> factoryDataProvider;

        private FakeProxyCmpImpl(FakeProxyModule fakeProxyModule) {

            // A null module fails here, before any provider is built.
            this.fakeProxyModule = Preconditions.checkNotNull(fakeProxyModule);
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            // Unscoped, but the module always returns the one component it built, so every get()
            // in this child yields the same object.
            this.provideFakeProxyComponentProvider =
                    FakeProxyModule_ProvideFakeProxyComponentFactory.create(fakeProxyModule);

            // The proxy component receives the application-wide loader, info fetcher, version
            // checker and gateway engine, which are the same for every child component.
            this.fakeProxyComponentMembersInjector =
                    FakeProxyComponent_MembersInjector.create(
                            providePluginLoaderProvider,
                            providePluginNameFetcherProvider,
                            provideVersionCheckerProvider,
                            provideComponentGateWayProvider);

            // Unscoped: each get() makes a fresh FactoryDataProviderImpl through its enum factory.
            this.factoryDataProvider =
                    FakeProxyModule_FactoryDataProviderFactory.create(
                            FactoryDataProviderImpl_Factory.create());
        }

        @Override
        public FakeProxyComponent fakeProxyComponent() {
            return provideFakeProxyComponentProvider.get();
        }

        @Override
        public void inject(FakeProxyComponent fakeProxyComponent) {
            fakeProxyComponentMembersInjector.injectMembers(fakeProxyComponent);
        }

        @Override
        public LoadFragmentCmp loadFragment() {
            // Builds a new grandchild on every call; it reads providers from both enclosing
            // components, whose constructors have already initialized them.
            return new LoadFragmentCmpImpl();
        }

        private final class LoadFragmentCmpImpl implements LoadFragmentCmp {
            private MembersInjector<DownloadFragment> downloadFragmentMembersInjector;

            private LoadFragmentCmpImpl() {

                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

                // A fragment injected here gets the application-wide loader, fetcher, dispatcher
                // and engine, plus the FakeProxyComponent of the module this child was opened
                // with.
                this.downloadFragmentMembersInjector =
                        DownloadFragment_MembersInjector.create(
                                provideComponentLoaderProvider,
                                providePluginNameFetcherProvider,
                                provideDispatcherProvider,
                                DaggerPluginApplicationCmp.this.provideComponentGateWayProvider,
                                DaggerPluginApplicationCmp.FakeProxyCmpImpl.this
                                        .provideFakeProxyComponentProvider);
            }

            @Override
            public void inject(DownloadFragment downloadFragment) {
                downloadFragmentMembersInjector.injectMembers(downloadFragment);
            }
        }

        @Override
        public UpgradeActivityCmp upgradeActivityCmp() {
            // Returns a new grandchild on every call, and its upgrader chain is rebuilt each time
            // without scoping.
            return new UpgradeActivityCmpImpl();
        }

        private final class UpgradeActivityCmpImpl implements UpgradeActivityCmp {
            private Provider<IPluginUpgrader> providePluginUpgraderProvider;

            private Provider<PluginUpgrader> pluginUpgraderProvider;

            private MembersInjector<PluginUpgrader> pluginUpgraderMembersInjector;

            private MembersInjector<UpgradeActivity> upgradeActivityMembersInjector;

            private UpgradeActivityCmpImpl() {

                initialize();
            }

            @SuppressWarnings("unchecked")
            private void initialize() {

                // Built in dependency order: the upgrader injector needs the data provider, the
                // upgrader factory needs that injector, the module binding needs the factory, and
                // the activity injector needs that binding.
                this.pluginUpgraderMembersInjector =
                        PluginUpgrader_MembersInjector.create(factoryDataProvider);

                this.pluginUpgraderProvider =
                        PluginUpgrader_Factory.create(pluginUpgraderMembersInjector);

                this.providePluginUpgraderProvider =
                        UpgradeActivityModule_ProvidePluginUpgraderFactory.create(
                                pluginUpgraderProvider);

                this.upgradeActivityMembersInjector =
                        UpgradeActivity_MembersInjector.create(providePluginUpgraderProvider);
            }

            @Override
            public void inject(UpgradeActivity upgradeActivity) {
                // Gives the activity an IPluginUpgrader from the chain built in initialize.
                upgradeActivityMembersInjector.injectMembers(upgradeActivity);
            }
        }
    }
}
