/*
 * Assigns PluginDelegate's two injected fields from the providers given at creation. injectMembers
 * sets both in one call, while each static method sets one field from a provider passed in. Every
 * assignment asks its provider again, so whether instances are shared depends on how those
 * providers are scoped.
 */
package com.nd.sdp.android.component.plugin.setting.appfactory;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PluginDelegate_MembersInjector implements MembersInjector<PluginDelegate> {
  private final Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider;
  private final Provider<IPluginLoader> mPluginLoaderProvider;

  public PluginDelegate_MembersInjector(
      Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider,
      Provider<IPluginLoader> mPluginLoaderProvider) {
    this.mPluginInfoFetcherProvider = mPluginInfoFetcherProvider;
    this.mPluginLoaderProvider = mPluginLoaderProvider;
  }

  public static MembersInjector<PluginDelegate> create(
      Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider,
      Provider<IPluginLoader> mPluginLoaderProvider) {
    return new PluginDelegate_MembersInjector(mPluginInfoFetcherProvider, mPluginLoaderProvider);
  }

  @Override
  public void injectMembers(PluginDelegate instance) {
    // A null target fails fast with a NullPointerException before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fetcher is assigned before the loader. Both must be present before
    // PluginDelegate.getClassInstance reaches its try block.
    instance.mPluginInfoFetcher = mPluginInfoFetcherProvider.get();
    instance.mPluginLoader = mPluginLoaderProvider.get();
  }

  public static void injectMPluginInfoFetcher(
      PluginDelegate instance, Provider<IPluginInfoFetcher> mPluginInfoFetcherProvider) {
    instance.mPluginInfoFetcher = mPluginInfoFetcherProvider.get();
  }

  public static void injectMPluginLoader(
      PluginDelegate instance, Provider<IPluginLoader> mPluginLoaderProvider) {
    instance.mPluginLoader = mPluginLoaderProvider.get();
  }
}
