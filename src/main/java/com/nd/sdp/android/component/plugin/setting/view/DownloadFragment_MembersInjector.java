/*
 * Fills the five dependency fields of a DownloadFragment from Provider objects held since
 * construction, and implements dagger's MembersInjector for that fragment type. create is a static
 * factory that only forwards to the constructor. injectMembers rejects a null target, then pulls
 * one value from each provider and writes it directly into the fragment's fields, so those fields
 * must be reachable from this package. The static injectM… methods each set a single field from a
 * provider the caller passes in, without needing an injector instance. Whether get() yields a new
 * object or a shared one depends on how each provider was bound.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoader;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.IComponentLoaderDispatcher;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.smartcan.appfactory.component.FakeProxyComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  /**
   * Each provider is final and set once by the constructor, and injectMembers reads all five on
   * every call.
   */
  private final Provider<IComponentLoader> mComponentLoaderProvider;

  private final Provider<IPluginInfoFetcher> mPluginNameFetcherProvider;

  private final Provider<IComponentLoaderDispatcher> mComponentLoaderDispatcherProvider;

  private final Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider;

  private final Provider<FakeProxyComponent> mFakeProxyComponentProvider;

  public DownloadFragment_MembersInjector(
      Provider<IComponentLoader> mComponentLoaderProvider, Provider<IPluginInfoFetcher> mPluginNameFetcherProvider, Provider<IComponentLoaderDispatcher> mComponentLoaderDispatcherProvider, Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider, Provider<FakeProxyComponent> mFakeProxyComponentProvider) {  
    this.mComponentLoaderProvider = mComponentLoaderProvider;
    this.mPluginNameFetcherProvider = mPluginNameFetcherProvider;
    this.mComponentLoaderDispatcherProvider = mComponentLoaderDispatcherProvider;
    this.mTaskGateWayEngineProvider = mTaskGateWayEngineProvider;
    this.mFakeProxyComponentProvider = mFakeProxyComponentProvider;
  }

  /**
   * The five parameter types are all different, so passing them in the wrong order fails to
   * compile rather than miswiring a field.
   */
  public static MembersInjector<DownloadFragment> create(Provider<IComponentLoader> mComponentLoaderProvider, Provider<IPluginInfoFetcher> mPluginNameFetcherProvider, Provider<IComponentLoaderDispatcher> mComponentLoaderDispatcherProvider, Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider, Provider<FakeProxyComponent> mFakeProxyComponentProvider) {  
      return new DownloadFragment_MembersInjector(mComponentLoaderProvider, mPluginNameFetcherProvider, mComponentLoaderDispatcherProvider, mTaskGateWayEngineProvider, mFakeProxyComponentProvider);
  }

  /**
   * <p>Injects the given fields and methods on the specified instance of {@link DownloadFragment}.
   */
  @Override
  public void injectMembers(DownloadFragment instance) {  
    // The check runs before any provider is called, so injecting into null triggers no provider
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }    
    // Fields are written in this fixed order; if one get() throws, the fields above it are already
    // set and the ones below keep their old values.
    instance.mComponentLoader = mComponentLoaderProvider.get();    
    instance.mPluginNameFetcher = mPluginNameFetcherProvider.get();    
    instance.mComponentLoaderDispatcher = mComponentLoaderDispatcherProvider.get();    
    instance.mTaskGateWayEngine = mTaskGateWayEngineProvider.get();    
    instance.mFakeProxyComponent = mFakeProxyComponentProvider.get();  
  }

  /**
   * Unlike injectMembers, this has no null check on instance, so a null fragment throws
   * NullPointerException on the field write, after get() has already run.
   */
  public static void injectMComponentLoader(DownloadFragment instance, Provider<IComponentLoader> mComponentLoaderProvider) {    
    instance.mComponentLoader = mComponentLoaderProvider.get();  
  }

  public static void injectMPluginNameFetcher(DownloadFragment instance, Provider<IPluginInfoFetcher> mPluginNameFetcherProvider) {    
    instance.mPluginNameFetcher = mPluginNameFetcherProvider.get();  
  }

  public static void injectMComponentLoaderDispatcher(DownloadFragment instance, Provider<IComponentLoaderDispatcher> mComponentLoaderDispatcherProvider) {    
    instance.mComponentLoaderDispatcher = mComponentLoaderDispatcherProvider.get();  
  }

  /**
   * The provider's three type arguments must match the fragment field's exact generic type for the
   * assignment to compile.
   */
  public static void injectMTaskGateWayEngine(DownloadFragment instance, Provider<TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask>> mTaskGateWayEngineProvider) {    
    instance.mTaskGateWayEngine = mTaskGateWayEngineProvider.get();  
  }

  public static void injectMFakeProxyComponent(DownloadFragment instance, Provider<FakeProxyComponent> mFakeProxyComponentProvider) {    
    instance.mFakeProxyComponent = mFakeProxyComponentProvider.get();  
  }
}
