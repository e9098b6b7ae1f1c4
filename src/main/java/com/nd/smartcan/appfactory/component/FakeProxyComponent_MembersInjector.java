/*
 * Dagger MembersInjector that fills FakeProxyComponent's four @Inject fields from providers.
 * injectMembers sets all four in one call, while the static inject methods each set a single
 * field. Every assignment calls the provider's get() at that moment, so what comes back depends on
 * the provider's own scoping.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginVersionChecker;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one Provider per injected field of FakeProxyComponent, in the order the fields are
 * declared there.
 */
public final class FakeProxyComponent_MembersInjector implements MembersInjector<FakeProxyComponent> {
  private final Provider<IPluginLoader> mPluginLoaderProvider;

  private final Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider;

  private final Provider<IPluginVersionChecker> mPluginVersionCheckerProvider;

  private final Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider;

  /**
   * Stores the providers without calling them; no provider's get() runs until injection.
   */
  public FakeProxyComponent_MembersInjector(
      Provider<IPluginLoader> mPluginLoaderProvider,
      Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider,
      Provider<IPluginVersionChecker> mPluginVersionCheckerProvider,
      Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider) {
    this.mPluginLoaderProvider = mPluginLoaderProvider;
    this.mPluginInfoFetcherProvider = mPluginInfoFetcherProvider;
    this.mPluginVersionCheckerProvider = mPluginVersionCheckerProvider;
    this.mTaskGateWayEngineProvider = mTaskGateWayEngineProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<FakeProxyComponent> create(
      Provider<IPluginLoader> mPluginLoaderProvider,
      Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider,
      Provider<IPluginVersionChecker> mPluginVersionCheckerProvider,
      Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider) {
    return new FakeProxyComponent_MembersInjector(mPluginLoaderProvider, mPluginInfoFetcherProvider, mPluginVersionCheckerProvider, mTaskGateWayEngineProvider);
  }

  /**
   * Sets the plugin loader, info fetcher, version checker and gateway engine in that order. Each
   * provider's get() is called once per injection.
   */
  @Override
  public void injectMembers(FakeProxyComponent instance) {
    // Fails fast with a message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPluginLoader = mPluginLoaderProvider.get();
    instance.mPluginInfoFetcher = mPluginInfoFetcherProvider.get();
    instance.mPluginVersionChecker = mPluginVersionCheckerProvider.get();
    instance.mTaskGateWayEngine = mTaskGateWayEngineProvider.get();
  }

  /**
   * Sets only the loader field, calling get() on the given provider. This method does not check
   * instance for null.
   */
  public static void injectMPluginLoader(FakeProxyComponent instance,
      Provider<IPluginLoader> mPluginLoaderProvider) {
    instance.mPluginLoader = mPluginLoaderProvider.get();
  }

  public static void injectMPluginInfoFetcher(FakeProxyComponent instance,
      Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider) {
    instance.mPluginInfoFetcher = mPluginInfoFetcherProvider.get();
  }

  public static void injectMPluginVersionChecker(FakeProxyComponent instance,
      Provider<IPluginVersionChecker> mPluginVersionCheckerProvider) {
    instance.mPluginVersionChecker = mPluginVersionCheckerProvider.get();
  }

  public static void injectMTaskGateWayEngine(FakeProxyComponent instance,
      Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider) {
    instance.mTaskGateWayEngine = mTaskGateWayEngineProvider.get();
  }
}
